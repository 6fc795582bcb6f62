/*
 * A dialog around a single TinyNumberPicker wheel that lets the user choose one string from a
 * list. The constructor builds the Dialog, inflates its content and converts the string array into
 * TinyPickerValue items. The dialog's onCreate, which Android runs on the first show, copies the
 * title, labels, values and initial index into the views, so the fluent setters only affect that
 * first display. Wheel movement updates selectedIndex through onValueChange. Confirm dismisses the
 * dialog and reports the name at that index, cancel cancels it and notifies the cancel listener,
 * and the dismiss listener runs on every dismissal.
 */
package com.bellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellerio.R;
import com.bellerio.bean.TinyPickerValue;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.OnLimitClickListener;

import java.util.ArrayList;
import java.util.List;

public class OneWheelPicker implements OnLimitClickListener, TinyNumberPicker.OnValueChangeListener<TinyPickerValue> {
    private View contentView;

    /**
     * Set to the screen width in createDialog and applied to the window in onCreate.
     */
    private int dialogWidth;

    private Dialog dialog;
    /**
     * The item index reported on confirm; it is kept in step with the wheel by onValueChange.
     */
    private int selectedIndex;
    /**
     * The requested starting item; onCreate resets it to 0 when it is outside the value list.
     */
    private int initialIndex = 0;

    private CharSequence title;
    private CharSequence confirmLabel;
    private CharSequence cancelLabel;

    private TextView titleView;
    private TextView cancelButton;
    private TinyNumberPicker<TinyPickerValue> wheelPicker;

    private TextView confirmButton;

    private List<TinyPickerValue> values = new ArrayList<>();

    /**
     * Controls both closing on an outside touch and whether key code 4 is swallowed; it defaults
     * to true.
     */
    private boolean cancelable;

    private OnPickerCancelListener cancelListener;
    private OnDataPickerListener dataPickListener;
    private OnPickerDismissListener dismissListener;

    public interface OnPickerCancelListener {
        void onCancel(OneWheelPicker picker);
    }

    public interface OnDataPickerListener {
        void onDataPick(OneWheelPicker picker, String value);
    }

    public interface OnPickerDismissListener {
        void onDismiss(OneWheelPicker picker);
    }

    public OneWheelPicker(Context context, String[] data) {
        // -1 means no preselection, so initialIndex keeps its default of 0.
        this(context, data, -1);
    }

    public OneWheelPicker(Context context, String[] data, int selectedIndex) {
        // createDialog must run first, because setValues reads the wheel's item count.
        this.createDialog(context);
        this.setValues(data, selectedIndex);
    }

    private void setValues(String[] data, int selectedIndex) {
        // A negative index is ignored and the previous initialIndex is kept.
        if (selectedIndex >= 0) {
            this.initialIndex = selectedIndex;
        }

        List<TinyPickerValue> tempValue = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length; ++i) {
                // Each item carries its position in the source array, which onValueChange later
                // stores as selectedIndex.
                TinyPickerValue value = new TinyPickerValue(data[i], i);
                tempValue.add(value);
            }
            // Appends whole copies of the data until there are more items than the wheel's item
            // count, e.g. 3 strings with a count of 5 grow 3 → 6 and stop. Copies keep their
            // source indexes, so every copy maps back to its first occurrence. The length check
            // prevents an endless loop on an empty array.
            while (data.length > 0 && tempValue.size() <= this.wheelPicker.getWheelItemCount()) {
                for (int i = 0; i < data.length; ++i) {
                    TinyPickerValue value = new TinyPickerValue(data[i], i);
                    tempValue.add(value);
                }
            }
        }
        // A null or empty array leaves values unchanged, which at construction is the initial
        // empty list.
        if (tempValue.size() == 0) {
            return;
        }
        this.values = tempValue;
    }

    public void createDialog(Context context) {
        this.dialog = new Dialog(context, R.style.PopupDialogAlertPick) {
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // contentView is assigned after the Dialog is created but before it is shown, so
                // it is set by the time onCreate runs.
                this.setContentView(OneWheelPicker.this.contentView);
                if (this.getWindow() != null) {
                    this.getWindow().setGravity(80);
                }

                android.view.WindowManager.LayoutParams params = this.getWindow().getAttributes();
                params.width = OneWheelPicker.this.dialogWidth;
                this.getWindow().setAttributes(params);
                if (!TextUtils.isEmpty(OneWheelPicker.this.title)) {
                    OneWheelPicker.this.titleView.setText(OneWheelPicker.this.title);
                }

                if (!TextUtils.isEmpty(OneWheelPicker.this.confirmLabel)) {
                    OneWheelPicker.this.confirmButton.setText(OneWheelPicker.this.confirmLabel);
                }

                if (!TextUtils.isEmpty(OneWheelPicker.this.cancelLabel)) {
                    OneWheelPicker.this.cancelButton.setText(OneWheelPicker.this.cancelLabel);
                }

                // Both buttons are wrapped in DebouncedClickListener, which passes clicks to this
                // object's onClick.
                OneWheelPicker.this.confirmButton.setOnClickListener(new DebouncedClickListener(OneWheelPicker.this));
                OneWheelPicker.this.cancelButton.setOnClickListener(new DebouncedClickListener(OneWheelPicker.this));
                this.setCanceledOnTouchOutside(OneWheelPicker.this.cancelable);
                this.setOnDismissListener(new OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        if (OneWheelPicker.this.dismissListener != null) {
                            OneWheelPicker.this.dismissListener.onDismiss(OneWheelPicker.this);
                        }
                    }
                });
                OneWheelPicker.this.wheelPicker.setMaxValue(OneWheelPicker.this.values.size() - 1);
                OneWheelPicker.this.wheelPicker.setMinValue(0);
                OneWheelPicker.this.wheelPicker.setDisplayedValues(OneWheelPicker.this.values);
                // Clamps an out-of-range start, e.g. initialIndex 7 with 6 values becomes 0.
                if (OneWheelPicker.this.initialIndex < 0 || OneWheelPicker.this.initialIndex >= OneWheelPicker.this.values.size()) {
                    OneWheelPicker.this.initialIndex = 0;
                }

                OneWheelPicker.this.selectedIndex = OneWheelPicker.this.initialIndex;
                OneWheelPicker.this.wheelPicker.setValue(OneWheelPicker.this.initialIndex);
            }

            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Key code 4 is consumed when the picker is not cancelable, and passed to the
                // Dialog otherwise.
                return keyCode == 4 && !OneWheelPicker.this.cancelable ? true : super.onKeyDown(keyCode, event);
            }
        };
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_one_wheel_picker, null);
        this.titleView = (TextView) this.contentView.findViewById(R.id.popup_title_text);
        this.confirmButton = (TextView) this.contentView.findViewById(R.id.popup_button_confirm);
        this.cancelButton = (TextView) this.contentView.findViewById(R.id.popup_button_cancel);
        this.wheelPicker = (TinyNumberPicker) this.contentView.findViewById(R.id.popup_content_wheel);
        this.wheelPicker.setOnValueChangedListener(this);
        // Defaults applied before any setter runs: cancelable, and full screen width.
        this.cancelable = true;
        this.dialogWidth = DensityUtils.getScreenWidth();
    }

    public OneWheelPicker setCancelText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.cancelLabel = text;
        }

        return this;
    }

    public OneWheelPicker setCancelable(boolean yesOrNo) {
        this.cancelable = yesOrNo;
        return this;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex >= 0) {
            this.initialIndex = selectedIndex;
        }

    }

    /**
     * Rebinds the wheel at once, unlike the first binding in onCreate, and moves it to the first
     * item by name. Unlike setValues, it does not pad the list with repeats.
     */
    public void updateValues(ArrayList<TinyPickerValue> newValues) {
        if (newValues != null && newValues.size() != 0 && this.wheelPicker != null) {
            this.values = newValues;
            this.wheelPicker.setMaxValue(this.values.size() - 1);
            this.wheelPicker.setMinValue(0);
            this.wheelPicker.setDisplayedValues(this.values);
            this.wheelPicker.setValue(this.values.get(0).getName());
        }
    }

    public OneWheelPicker setConfirmText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.confirmLabel = text;
        }

        return this;
    }

    public void setItems(String[] datas) {
        // Null or empty input is ignored; each item's value is its index in the new array.
        if (datas != null && datas.length != 0) {
            ArrayList<TinyPickerValue> tempValue = new ArrayList<>();

            for (int i = 0; i < datas.length; ++i) {
                TinyPickerValue value = new TinyPickerValue(datas[i], i);
                tempValue.add(value);
            }

            this.updateValues(tempValue);
        }
    }

    public void setWrapSelector(boolean wrap) {
        if (this.wheelPicker != null) {
            this.wheelPicker.setWrapSelectorWheel(wrap);
        }

    }

    public void setOnCancelListener(OnPickerCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnDataPickListener(OnDataPickerListener listener) {
        this.dataPickListener = listener;
    }

    public void setOnDismissListener4(OnPickerDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show() {
        // Any exception thrown by show is caught and printed, so the caller sees no failure.
        try {
            if (this.dialog != null) {
                this.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OneWheelPicker setTitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.title = text;
        }

        return this;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.popup_button_confirm) {
            // The dialog closes before the listener runs; the reported string is the name at
            // selectedIndex.
            this.dialog.dismiss();
            if (this.dataPickListener != null) {
                this.dataPickListener.onDataPick(this, this.values.get(this.selectedIndex).getName());
            }
        } else if (v.getId() == R.id.popup_button_cancel) {
            // cancel also dismisses the dialog, so the dismiss listener runs as well as the cancel
            // listener.
            this.dialog.cancel();
            if (this.cancelListener != null) {
                this.cancelListener.onCancel(this);
            }
        }

    }

    public void onValueChange(TinyNumberPicker picker, TinyPickerValue oldVal, TinyPickerValue newVal) {
        // Stores the item's source index; a null new value leaves the previous selection in place.
        if (newVal != null) {
            this.selectedIndex = newVal.getValue();
        }

    }
}
