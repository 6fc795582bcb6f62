/*
 * Presents a bottom-anchored, full-screen-width dialog holding a grid of strings from which one
 * entry can be picked. Callers configure it through the setters, then call show(). The dialog's
 * onCreate, run on the first show, applies the button texts, touch-outside behaviour, adapter and
 * listeners, so those setters must be called first. Tapping a cell only moves selectedIndex and
 * repaints the grid. Confirm reports the current index and item, cancel reports onCancel, and
 * every way of closing reaches onDismiss through the dismiss listener.
 */
package com.bellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellerio.R;
import com.bellerio.utils.ClickThrottle;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.hs.calendar.utils.OnLimitClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the shared click handler for both buttons, telling them apart by view id in onClick.
 */
public class GridPicker implements
        OnLimitClickListener {
    private Dialog dialog;
    private View contentView;
    private GridView gridView;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Defaults to true in the constructor; back-key handling reads it on every press, while
     * touch-outside uses the value present at onCreate.
     */
    private boolean cancelable;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private OnPickerAction pickerAction;
    private GridItemAdapter adapter;
    /**
     * Starts at 0, so the first item is highlighted unless setSelectedIndex is called; an index
     * outside the list highlights nothing.
     */
    private int selectedIndex;
    private int dialogWidth;

    public interface OnPickerAction {
        void onConfirm(int position, String item);

        void onCancel();

        void onDismiss();
    }

    public GridPicker(Context context) {
        dialog = new Dialog(context, R.style.PopupDialogAlertPick) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contentView);
                if (getWindow() != null) {
                    // Anchors the dialog to the bottom of the screen, and the width below is the
                    // full screen width captured in the constructor.
                    getWindow().setGravity(Gravity.BOTTOM);
                }
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = dialogWidth;
                getWindow().setAttributes(params);

                // Empty texts were already rejected by the setters, so unset texts leave the
                // layout's own button labels in place.
                if (!TextUtils.isEmpty(confirmText)) {
                    confirmButton.setText(confirmText);
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    cancelButton.setText(cancelText);
                }
                confirmButton.setOnClickListener(new DebouncedClickListener(GridPicker.this));
                cancelButton.setOnClickListener(new DebouncedClickListener(GridPicker.this));

                setCanceledOnTouchOutside(cancelable);

                setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (pickerAction != null) {
                            pickerAction.onDismiss();
                        }
                    }
                });
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Rapid repeat taps are dropped so one quick double tap cannot change the
                        // selection twice.
                        if (ClickThrottle.isRapidCall()) {
                            return;
                        }
                        selectedIndex = position;
                        // Forces getView to rerun for visible cells, which moves the highlight to
                        // the new position.
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Back only closes the dialog when it is cancelable; otherwise the key is
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_grid_picker, null);
        gridView = contentView.findViewById(R.id.grid_picker_grid_view);
        confirmButton = contentView.findViewById(R.id.grid_picker_button_confirm);
        cancelButton = contentView.findViewById(R.id.grid_picker_button_cancel);
        adapter = new GridItemAdapter(context);
        cancelable = true;
        dialogWidth = DensityUtils.getScreenWidth();
    }

    /**
     * 设置取消按钮文本
     */
    public GridPicker setCancelText(CharSequence cancelText) {
        // Null or empty text is ignored, keeping any earlier value.
        if (!TextUtils.isEmpty(cancelText)) {
            this.cancelText = cancelText;
        }
        return this;
    }

    /**
     * 设置确定按钮的文本
     */
    public GridPicker setConfirmText(CharSequence confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            this.confirmText = confirmText;
        }
        return this;
    }

    /**
     * 设置是否可取消
     */
    public GridPicker setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 设置actions点击事件监听
     */
    public void setPickerAction(OnPickerAction pickerAction) {
        this.pickerAction = pickerAction;
    }

    /**
     * 设置picker显示数据
     */
    public void setItems(String[] items) {
        // A null array is ignored; a non-null one is wrapped by Arrays.asList as a fixed-size list
        // backed by that array.
        if (adapter != null && items != null) {
            adapter.setItems(Arrays.asList(items));
        }
    }


    /**
     * 设置picker显示数据
     */
    public void setItems(List<String> items) {
        // A null list is passed on, but the adapter ignores it and keeps its previous items.
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    /**
     * 设置选择项
     *
     * @param selectedIndex 选中位置
     */
    public void setSelectedIndex(int selectedIndex) {
        // Not range-checked; the value is used as given by getView for highlighting and by
        // confirm.
        this.selectedIndex = selectedIndex;
    }

    /**
     * 显示picker
     */
    public void show() {
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.grid_picker_button_confirm) {
            // With 3 items and selectedIndex 5, getItem returns null, so onConfirm receives (5,
            // null).
            dialog.dismiss();
            if (pickerAction != null) {
                pickerAction.onConfirm(selectedIndex, adapter.getItem(selectedIndex));
            }
        } else if (v.getId() == R.id.grid_picker_button_cancel) {
            // cancel() closes the dialog like dismiss(), so onDismiss also fires after onCancel.
            dialog.cancel();
            if (pickerAction != null) {
                pickerAction.onCancel();
            }
        }
    }

    /**
     * Keeps its own copy of the item list reference and reads selectedIndex from the outer picker
     * to decide which cell is highlighted.
     */
    private class GridItemAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;

        public GridItemAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }


        public void setItems(List<String> items) {
            if (items != null) {
                this.items = items;
            }
        }


        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public String getItem(int position) {
            // Out-of-range positions return null rather than throwing, which lets confirm pass a
            // null item for an invalid selection.
            if (items == null || position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Recycled views carry their holder in the tag, so findViewById runs only when a cell
            // is first inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_grid_picker, null);

                TextView nameView = convertView.findViewById(R.id.grid_picker_item_name_view);

                holder = new ItemViewHolder();
                holder.nameView = nameView;

                convertView.setTag(holder);

            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            String item = getItem(position);
            // A null item shows as an empty cell instead of the text "null".
            holder.nameView.setText(item == null ? "" : item);

            // Both branches set background and text colour, because recycled views may still carry
            // the other state.
            if (position == selectedIndex) {
                holder.nameView.setBackgroundResource(R.drawable.reminder_bg_btn_red);
                holder.nameView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.reminder_bg_btn_white);
                holder.nameView.setTextColor(Color.parseColor("#666666"));
            }

            return convertView;
        }


        private class ItemViewHolder {
            TextView nameView;
        }
    }
}
