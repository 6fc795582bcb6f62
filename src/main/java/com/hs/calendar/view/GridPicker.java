/*
 * Presents a bottom-anchored, full-screen-width dialog holding a grid of string items plus confirm
 * and cancel buttons. Tapping a grid cell stores its position in selectedIndex and redraws the
 * grid, so the adapter highlights that cell. Confirm dismisses the dialog and reports the selected
 * index and item. Cancel cancels the dialog and reports onCancel. Texts, the cancelable flag and
 * the adapter are applied in the dialog's onCreate, which runs on the first show, so configuration
 * belongs before show(). Every way of closing, including back key and outside touch, ends in the
 * dismiss listener's onDismiss.
 */
package com.hs.calendar.view;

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

import com.hs.calendar.R;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The configuration setters store values in fields for onCreate to read later; setCancelable and
 * the text setters return this for chaining.
 */
public class GridPicker implements OnLimitClickListener {

    private Dialog dialog;
    private View contentView;
    private GridView gridView;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Governs the back key (see onKeyDown) and outside touches; defaults to true.
     */
    private boolean cancelable;

    private CharSequence confirmText;

    private CharSequence cancelText;

    /**
     * Defaults to 0, so the first item is highlighted until a tap or setSelectedIndex changes it.
     */
    private int selectedIndex;

    /**
     * Set to the full screen width in the constructor.
     */
    private int dialogWidth;

    private OnPickerAction pickerAction;

    private GridPickerAdapter adapter;

    public GridPicker(Context context) {
        dialog = new Dialog(context, R.style.PopupDialogAlertPick) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contentView);
                if (this.getWindow() != null) {
                    // Gravity pins the dialog to the bottom edge of the screen.
                    this.getWindow().setGravity(Gravity.BOTTOM);
                }
                WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = dialogWidth;
                this.getWindow().setAttributes(p);     //设置生效
                // Empty texts leave the labels from the layout untouched.
                if (!TextUtils.isEmpty(confirmText)) {
                    confirmButton.setText(confirmText);
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    cancelButton.setText(cancelText);
                }
                confirmButton.setOnClickListener(new LimitClickWrapper(GridPicker.this));
                cancelButton.setOnClickListener(new LimitClickWrapper(GridPicker.this));
                setCanceledOnTouchOutside(cancelable);
                // Fires for every dismissal, so onDismiss is also delivered after confirm and
                // cancel; back key and outside touch produce onDismiss without onCancel.
                setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (pickerAction != null) {
                            pickerAction.onDismiss();
                        }
                    }
                });

                // The adapter is attached here, so items passed to setItems before the first show
                // appear when the dialog opens.
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Taps are ignored whenever ClickGuard.isLimited() returns true.
                        if (ClickGuard.isLimited()) {
                            return;
                        }
                        selectedIndex = position;
                        // Redrawing lets getView move the highlight to the newly tapped cell.
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Consuming the back key when not cancelable leaves only the buttons to close the
                // picker.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!GridPicker.this.cancelable) {
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_grid_picker, null);
        gridView = contentView.findViewById(R.id.grid_picker_grid_view);
        confirmButton = contentView.findViewById(R.id.grid_picker_button_confirm);
        cancelButton = contentView.findViewById(R.id.grid_picker_button_cancel);
        adapter = new GridPickerAdapter(context);
        cancelable = true;
        // The dialog spans the whole screen width.
        dialogWidth = DisplayUtils.getScreenWidth();
    }

    public GridPicker setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GridPicker setCancelText(CharSequence cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            this.cancelText = cancelText;
        }
        return this;
    }

    public GridPicker setConfirmText(CharSequence confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            this.confirmText = confirmText;
        }
        return this;
    }

    /**
     * A null list is ignored by the adapter and keeps the current items.
     */
    public void setItems(List<String> items) {
        if (adapter != null) {
            adapter.setData(items);
        }
    }

    public void setPickerAction(OnPickerAction pickerAction) {
        this.pickerAction = pickerAction;
    }

    /**
     * Wraps the array as a list, and a null array is ignored.
     */
    public void setItemsArray(String[] items) {
        if (adapter != null && items != null) {
            adapter.setData(Arrays.asList(items));
        }
    }

    /**
     * Only stores the index; the grid reflects it when it next draws its cells.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Exceptions from showing are printed and swallowed.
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
            dialog.dismiss();
            if (pickerAction != null) {
                // getItem returns null for an index outside the list, e.g. index 5 with 3 items
                // reports (5, null).
                pickerAction.onConfirm(selectedIndex, adapter.getItem(selectedIndex));
            }
        } else if (v.getId() == R.id.grid_picker_button_cancel) {
            // cancel() closes the dialog; onCancel is then called directly because no cancel
            // listener is registered.
            dialog.cancel();
            if (pickerAction != null) {
                pickerAction.onCancel();
            }
        }
    }

    /**
     * Picker callbacks; onDismiss follows any close, while onConfirm and onCancel come only from
     * the buttons.
     */
    public interface OnPickerAction {

        void onConfirm(int index, String item);

        void onCancel();

        void onDismiss();

    }

    /**
     * Grid adapter that reads the outer selectedIndex to decide which cell is highlighted.
     */
    private class GridPickerAdapter extends BaseAdapter {

        private Context context;
        private List<String> items;

        public GridPickerAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        public void setData(List<String> list) {
            if (list != null) {
                // Keeps a reference to the caller's list instead of copying it.
                this.items = list;
            }
        }

        @Override
        public String getItem(int position) {
            // Bounds check turns any invalid position, including negatives, into null instead of
            // an exception.
            if (items == null || !(position >= 0 && position < items.size())) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles views: a new cell stores its TextView in a ViewHolder tag, and reused cells
            // read it back instead of searching again.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_grid_picker, null);
                TextView nameView = convertView.findViewById(R.id.grid_picker_item_name_view);

                holder = new ViewHolder();
                holder.nameView = nameView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String item = getItem(position);
            // Missing items show as blank cells.
            holder.nameView.setText(item == null ? "" : item);

            // Only the selected position gets the red background; every other cell is reset to
            // white, because recycled views may carry the old highlight.
            if (position == selectedIndex) {
                holder.nameView.setBackgroundResource(R.drawable.reminder_bg_btn_red);
                holder.nameView.setTextColor(Color.parseColor(""));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.reminder_bg_btn_white);
                holder.nameView.setTextColor(Color.parseColor(""));
            }

            return convertView;
        }

        private class ViewHolder {

            TextView nameView;

        }

    }

}
