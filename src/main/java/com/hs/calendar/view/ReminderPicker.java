/*
 * Shows a bottom-anchored dialog with a grid of reminder types and lets the user pick from one to
 * three of them, or the single "no reminder" type on its own. Callers set texts, the offered
 * types, the initial selection and a listener, then call show(). The dialog's onCreate applies
 * those settings and wires the grid and buttons, so settings it reads there must be in place
 * before the first show(). The grid's tap handler edits the shared selectedTypes list, the adapter
 * reads it through isSelected() to style each cell, and the confirm button hands that same list to
 * the listener.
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
import com.bellerio.event.ReminderHelper;
import com.bellerio.event.ReminderHelper.ReminderType;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.rj.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReminderPicker implements OnLimitClickListener {
    private Dialog dialog;
    private View contentView;
    private GridView gridView;
    private TextView confirmButton;
    private TextView cancelButton;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private OnPickerAction listener;
    /**
     * One flag drives two behaviours: outside-touch cancelling, set in onCreate, and the back key,
     * checked on every press in onKeyDown.
     */
    private boolean cancelableOnTouchOutside;
    private int width;
    /**
     * Live selection, shared by the tap handler, the adapter's styling and onConfirm. onConfirm
     * passes this list object itself, not a copy.
     */
    private List<ReminderType> selectedTypes = new ArrayList<>();
    private ReminderAdapter adapter;

    public ReminderPicker(Context context) {
        // Dialog.onCreate runs once, on the first show, so the width, button texts and
        // outside-touch flag are read only then. Changing them after the dialog has been created
        // does not re-apply them.
        dialog = new Dialog(context, R.style.PopupDialogAlertPick) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contentView);
                if (getWindow() != null) {
                    getWindow().setGravity(Gravity.BOTTOM);
                }
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = width;
                getWindow().setAttributes(params);
                if (!TextUtils.isEmpty(confirmText)) {
                    confirmButton.setText(confirmText);
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    cancelButton.setText(cancelText);
                }
                // Both buttons share one wrapped listener, and onClick tells them apart by view
                // id.
                confirmButton.setOnClickListener(new LimitClickWrapper(ReminderPicker.this));
                cancelButton.setOnClickListener(new LimitClickWrapper(ReminderPicker.this));
                setCanceledOnTouchOutside(cancelableOnTouchOutside);
                // This runs on every dismissal: confirm, cancel, back key and outside touch. Back
                // key and outside touch produce only onDismiss, because no cancel listener is set.
                setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (null != listener) {
                            listener.onDismiss();
                        }
                    }
                });

                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Ignores rapid repeated taps, so a double tap cannot toggle an item on
                        // and then off again.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        ReminderType item = adapter.getItem(i);
                        if (item != null) {
                            // "No reminder" is exclusive: tapping it replaces the whole selection
                            // with itself. Tapping any other type first drops "no reminder" and
                            // then toggles the tapped type.
                            if (item == ReminderType.RT_NOT_REMIND) {
                                selectedTypes.clear();
                                selectedTypes.add(item);
                            } else {
                                selectedTypes.remove(ReminderType.RT_NOT_REMIND);
                                if (selectedTypes.contains(item)) {
                                    // 如果已经选中，则取消选中
                                    // 如果是最后一个选中项目，则不允许删除
                                    if (selectedTypes.size() <= 1) {
                                        return;
                                    } else {
                                        selectedTypes.remove(item);
                                    }
                                } else {
                                    // 新增则判断最大个数
                                    if (selectedTypes.size() >= 3) {
                                        ToastUtils.showText("最多支持3个提醒");
                                        return;
                                    } else {
                                        selectedTypes.add(item);
                                    }
                                }
                            }
                        }

                        // Redraws every cell so each one restyles itself from the updated
                        // selection.
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // When outside-touch cancelling is off, the back key is consumed, so the dialog
                // can then close only through its buttons.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!cancelableOnTouchOutside) {
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);
            }
        };

        // The content view is built after the anonymous Dialog object exists. This still works
        // because onCreate only uses contentView later, at show time.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_reminder_picker, null);
        gridView = contentView.findViewById(R.id.reminder_picker_grid_view);
        confirmButton = contentView.findViewById(R.id.reminder_picker_button_confirm);
        cancelButton = contentView.findViewById(R.id.reminder_picker_button_cancel);

        adapter = new ReminderAdapter(context);
        // Defaults: the dialog can be cancelled by outside touch or back, and it spans the full
        // screen width.
        cancelableOnTouchOutside = true;
        width = DisplayUtils.getScreenWidth();
    }

    /**
     * A null type counts as not selected, so a cell with no item is drawn in the unselected style.
     */
    public boolean isSelected(ReminderType type) {
        return null != type && selectedTypes.contains(type);
    }

    public ReminderPicker setCanceledOnTouchOutside2(boolean cancel) {
        cancelableOnTouchOutside = cancel;
        return this;
    }

    /**
     * Null or empty text is ignored, so a text cannot be cleared back to the layout's own default
     * once set.
     */
    public ReminderPicker setCancelText(CharSequence cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            this.cancelText = cancelText;
        }
        return this;
    }

    public ReminderPicker setConfirmText(CharSequence confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            this.confirmText = confirmText;
        }
        return this;
    }

    public void setListener(OnPickerAction listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the internal list, so later changes to the caller's list do not
     * affect the picker. A null argument leaves the current selection untouched.
     */
    public void setSelectedTypes(List<ReminderType> types) {
        if (null != types) {
            if (null == selectedTypes) {
                selectedTypes = new ArrayList<>();
            }
            selectedTypes.clear();
            selectedTypes.addAll(types);
        }
    }

    /**
     * A null array is ignored. The adapter is not notified here.
     */
    public void setTypes(ReminderType[] types) {
        if (null != adapter) {
            adapter.setTypes(types);
        }
    }

    /**
     * Any exception thrown by dialog.show() is printed and swallowed, so show() itself never
     * throws.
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
        // The dismiss callback fires as well, so the listener receives both onDismiss and
        // onConfirm with the current selection.
        if (v.getId() == R.id.reminder_picker_button_confirm) {
            dialog.dismiss();
            if (null != listener) {
                listener.onConfirm(selectedTypes);
            }
        } else if (v.getId() == R.id.reminder_picker_button_cancel) {
            // cancel() also dismisses the dialog, so the listener receives both onDismiss and
            // onCancel.
            dialog.cancel();
            if (null != listener) {
                listener.onCancel();
            }
        }
    }

    /**
     * Grid adapter over an array of types, initially ReminderHelper.getAllTypes(). It styles each
     * cell from the picker's selection.
     */
    private class ReminderAdapter extends BaseAdapter {
        private Context context;
        private ReminderType[] types;

        public ReminderAdapter(Context context) {
            this.context = context;
            types = ReminderHelper.getAllTypes();
        }

        /**
         * Out-of-range positions and a null array return null rather than throwing. Callers check
         * for null.
         */
        @Override
        public ReminderType getItem(int i) {
            if (types == null || i < 0 || i >= types.length) {
                return null;
            }
            return types[i];
        }

        public void setTypes(ReminderType[] types) {
            if (null != types) {
                this.types = types;
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getCount() {
            return types == null ? 0 : types.length;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ReminderItemHolder holder;
            if (view == null) {

                view = View.inflate(context, R.layout.item_reminder_picker, null);

                TextView nameView = view.findViewById(R.id.reminder_picker_item_name_view);

                holder = new ReminderItemHolder();
                holder.nameView = nameView;

                view.setTag(holder);
            } else {
                holder = (ReminderItemHolder) view.getTag();
            }

            ReminderType item = getItem(i);
            // A null item gets an empty label, so a reused cell does not keep the previous item's
            // name.
            holder.nameView.setText(item == null ? "" : item.getName());

            // Selected cells get the red background and unselected cells the white one. Both
            // branches set the background, so recycled views are always restyled.
            if (isSelected(item)){
                holder.nameView.setBackgroundResource(R.drawable.reminder_bg_btn_red);
                holder.nameView.setTextColor(Color.parseColor(""));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.reminder_bg_btn_white);
                holder.nameView.setTextColor(Color.parseColor(""));
            }

            return view;
        }

        private class ReminderItemHolder {
            TextView nameView;
        }
    }

    public interface OnPickerAction {
        void onCancel();

        void onConfirm(List<ReminderType> types);

        void onDismiss();
    }
}
