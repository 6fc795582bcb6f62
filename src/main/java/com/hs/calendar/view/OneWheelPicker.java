/*
 * Shows a bottom-anchored dialog with a single wheel for picking one string from an array and
 * reports the choice through listener callbacks. The constructor wraps each string with its array
 * index, repeating the array until the wheel has more than five rows, and then builds the dialog.
 * Callers then chain the title, button text and cancelable setters and call show(). The dialog's
 * onCreate reads those fields on first show and loads the wheel. onValueChange keeps selectedIndex
 * in step with the wheel, and the confirm button resolves it back to a string.
 */
package com.hs.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.bean.TinyPickerValue;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

import java.util.ArrayList;
import java.util.List;

public class OneWheelPicker implements OnLimitClickListener, TinyNumberPicker.OnValueChangeListener<TinyPickerValue> {

    private Dialog dialog;
    private int dialogWidth;
    private boolean cancelable;

    private View contentView;
    private TextView titleText;
    private TextView confirmButton;
    private TextView cancelButton;
    private TinyNumberPicker<TinyPickerValue> wheelPicker;

    private OnPickerDismissListener dismissListener;
    private OnPickerCancelListener cancelListener;
    private OnDataPickerListener dataPickListener;

    private CharSequence title;
    private CharSequence cancelText;
    private CharSequence confirmText;

    /**
     * Holds an index into the original data array, not a wheel row; it is set in onCreate and by
     * onValueChange.
     */
    private int selectedIndex;
    /**
     * Only values of zero or more are stored here; onCreate later resets anything past the end of
     * the list to 0.
     */
    private int initialIndex = 0;
    private List<TinyPickerValue> values = new ArrayList<>();
    public OneWheelPicker(Context context, String[] data) {
        this(context, data, -1);
    }

    /**
     * A negative initialIndex keeps the default of 0, which is what the two-argument constructor
     * relies on by passing -1.
     */
    public OneWheelPicker(Context context, String[] data, int initialIndex) {
        if (initialIndex >= 0) {
            this.initialIndex = initialIndex;
        }

        ArrayList<TinyPickerValue> list = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                list.add(new TinyPickerValue(data[i], i));
            }
            // Repeat the entries so the wheel has enough rows to scroll
            while (data.length > 0 && list.size() <= 5) {
                for (int i = 0; i < data.length; i++) {
                    list.add(new TinyPickerValue(data[i], i));
                }
            }
        }

        createDialog(context, list);
    }

    /**
     * The dialog object is always created, but an empty list returns before the layout is
     * inflated, so contentView and wheelPicker stay null. In that case updateValues and
     * setWrapEnabled have nothing to act on.
     */
    public void createDialog(Context context, ArrayList<TinyPickerValue> list) {
        dialog = new Dialog(context, R.style.PopupDialogAlertPick) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contentView);
                if (getWindow() != null) {
                    getWindow().setGravity(Gravity.BOTTOM);
                }
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = dialogWidth;
                getWindow().setAttributes(params);
                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
                if (!TextUtils.isEmpty(confirmText)) {
                    confirmButton.setText(confirmText);
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    cancelButton.setText(cancelText);
                }
                confirmButton.setOnClickListener(new LimitClickWrapper(OneWheelPicker.this));
                cancelButton.setOnClickListener(new LimitClickWrapper(OneWheelPicker.this));
                setCanceledOnTouchOutside(cancelable);
                // The dismiss listener also fires after cancel(), because cancelling a dialog
                // dismisses it.
                setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss(OneWheelPicker.this);
                        }
                    }
                });

                wheelPicker.setMaxValue(values.size() - 1);
                wheelPicker.setMinValue(0);
                wheelPicker.setDisplayedValues(values);
                // This clamps an out-of-range index against the padded list. For three strings
                // padded to 6 rows, an index of 4 is kept and names the second copy of data[1].
                if (initialIndex < 0 || initialIndex >= values.size()) {
                    initialIndex = 0;
                }
                selectedIndex = initialIndex;
                wheelPicker.setValue(initialIndex);
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // When the dialog is not cancelable, the back key is consumed, so it neither
                // closes nor cancels the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!cancelable) {
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);
            }
        };

        if (list == null || list.size() == 0) {
            return;
        }
        values = list;

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_one_wheel_picker, null);
        titleText = (TextView) contentView.findViewById(R.id.popup_title_text);
        confirmButton = (TextView) contentView.findViewById(R.id.popup_button_confirm);
        cancelButton = (TextView) contentView.findViewById(R.id.popup_button_cancel);
        wheelPicker = (TinyNumberPicker<TinyPickerValue>) contentView.findViewById(R.id.popup_content_wheel);
        wheelPicker.setOnValueChangedListener(this);

        // These defaults are set when the dialog is built; setCancelable can change cancelable
        // until the first show.
        cancelable = true;
        dialogWidth = DisplayUtils.getScreenWidth();
    }

    public OneWheelPicker setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OneWheelPicker setTitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            title = text;
        }
        return this;
    }

    public OneWheelPicker setCancelText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            cancelText = text;
        }
        return this;
    }

    public OneWheelPicker setConfirmText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            confirmText = text;
        }
        return this;
    }

    public void setOnDataPickListener(OnDataPickerListener listener) {
        dataPickListener = listener;
    }

    /**
     * Unlike the constructor, this does not repeat short arrays, and null or empty input leaves
     * the current values unchanged.
     */
    public void setData(String[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        ArrayList<TinyPickerValue> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            list.add(new TinyPickerValue(data[i], i));
        }
        updateValues(list);
    }

    /**
     * This replaces the wheel's rows without touching selectedIndex. selectedIndex changes again
     * only when the wheel reports a new value through onValueChange.
     */
    public void updateValues(ArrayList<TinyPickerValue> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (wheelPicker == null) {
            return;
        }
        values = list;
        wheelPicker.setMaxValue(values.size() - 1);
        wheelPicker.setMinValue(0);
        wheelPicker.setDisplayedValues(values);
        wheelPicker.setValue(values.get(0).getName());
    }

    public void setWrapEnabled(boolean enabled) {
        if (wheelPicker != null) {
            wheelPicker.setWrapSelectorWheel(enabled);
        }
    }
    /**
     * If called after the first show, this has no effect on the wheel, because the index is
     * applied only in onCreate.
     */
    public void setInitialIndex(int index) {
        if (index >= 0) {
            this.initialIndex = index;
        }
    }

    public void setOnDismissListener(OnPickerDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnCancelListener(OnPickerCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Exceptions from show() are printed rather than thrown.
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
        // The selected string is looked up by position in values. This works because the first
        // copy of the data sits at rows 0 to n-1 with matching indices. For example, picking the
        // second copy of data[1] gives selectedIndex 1, and values.get(1) is data[1].
        if (v.getId() == R.id.popup_button_confirm) {
            dialog.dismiss();
            if (dataPickListener != null) {
                dataPickListener.onDataPick(this, values.get(selectedIndex).getName());
            }
        } else if (v.getId() == R.id.popup_button_cancel) {
            dialog.cancel();
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            }
        }
    }

    @Override
    public void onValueChange(TinyNumberPicker picker, TinyPickerValue oldVal, TinyPickerValue newVal) {
        // newVal.getValue() is the original array index stored in TinyPickerValue, not the wheel
        // row.
        if (newVal != null) {
            selectedIndex = newVal.getValue();
        }
    }

    public interface OnDataPickerListener {
        void onDataPick(OneWheelPicker picker, String data);
    }

    public interface OnPickerDismissListener {
        void onDismiss(OneWheelPicker picker);
    }

    public interface OnPickerCancelListener {
        void onCancel(OneWheelPicker picker);
    }
}
