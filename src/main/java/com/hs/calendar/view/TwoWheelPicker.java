/*
 * Shows a dialog with two linked value wheels and reports the names picked on both when the
 * confirm button is pressed. Callers build it from lists or string arrays, then set title, button
 * texts, start indices and listeners, and call show(). The dialog's onCreate, which runs when the
 * dialog is first shown, applies all of those settings, so they must be set before show(). Both
 * wheels report changes to onValueChange, which keeps selectedIndex1 and selectedIndex2 current.
 * When the first wheel moves onto or off value 24, onValueChange also swaps the second wheel
 * between the regular and extended lists, and onClick reads the two indices to build the result.
 */
package com.hs.calendar.view;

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

import com.hs.calendar.R;
import com.hs.calendar.bean.TinyPickerValue;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

import java.util.ArrayList;
import java.util.List;

public class TwoWheelPicker implements
        OnLimitClickListener ,TinyNumberPicker.OnValueChangeListener<TinyPickerValue>{
    private Dialog dialog;
    private View contentView;
    private TextView titleText;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Both wheels come from the layout inflated in init and stay null when init had no values; the
     * wrap and update methods check for that.
     */
    private TinyNumberPicker<TinyPickerValue> firstWheel;
    private TinyNumberPicker<TinyPickerValue> secondWheel;
    private OnDataPickerListener dataPickListener;
    private OnPickerCancelListener cancelListener;
    private OnPickerDismissListener dismissListener;
    private CharSequence titleValue;
    private CharSequence confirmValue;
    private CharSequence cancelValue;
    private boolean cancelableOnTouchOutside;
    private List<TinyPickerValue> firstValues = new ArrayList<>();
    private List<TinyPickerValue> secondValues = new ArrayList<>();
    /**
     * Copies of the second and third constructor lists; refreshSecondWheel refills secondValues
     * from one of them, so secondValues is the working list while these two keep the originals.
     */
    private List<TinyPickerValue> regularSecondValues = new ArrayList<>();
    private List<TinyPickerValue> extendedSecondValues = new ArrayList<>();
    /**
     * Start positions applied in onCreate; both default to the first entry and change only through
     * setSelectedIndices.
     */
    private int initialIndex1 = 0;
    private int initialIndex2 = 0;
    /**
     * Current positions, updated in onValueChange and used by onClick as indexes into firstValues
     * and secondValues, so they rely on each entry's value equalling its list position, as the
     * array constructor and setValues build them.
     */
    private int selectedIndex1;
    private int selectedIndex2;
    private int width;

    public TwoWheelPicker(Context context, ArrayList<TinyPickerValue> values1, ArrayList<TinyPickerValue> values2, ArrayList<TinyPickerValue> values3) {
        init(context, values1, values2, values3);
    }

    /**
     * Wraps each string in a TinyPickerValue whose value is its array position, so an array of
     * three strings gives values 0, 1 and 2; a null array becomes an empty list.
     */
    public TwoWheelPicker(Context context, String[] values1, String[] values2, String[] values3) {
        ArrayList<TinyPickerValue> tinyValues1 = new ArrayList();
        if (values1 != null) {
            for(int i = 0; i < values1.length; ++i) {
                tinyValues1.add(new TinyPickerValue(values1[i], i));
            }
        }

        ArrayList<TinyPickerValue> tinyValues2 = new ArrayList();
        if (values2 != null) {
            for(int i = 0; i < values2.length; ++i) {
                tinyValues2.add(new TinyPickerValue(values2[i], i));
            }
        }

        ArrayList<TinyPickerValue> tinyValues3 = new ArrayList();
        if (values3 != null) {
            for(int i = 0; i < values3.length; ++i) {
                tinyValues3.add(new TinyPickerValue(values3[i], i));
            }
        }

        this.init(context, tinyValues1, tinyValues2, tinyValues3);
    }

    // Swaps the second wheel between the regular and the extended value list
    private void refreshSecondWheel(boolean isExtended) {
        this.secondValues.clear();
        // The extended list records selection 0 and the regular list records its last index, so a
        // regular list of 60 entries records 59; the wheel itself is moved to the last position in
        // both cases.
        if (isExtended) {
            this.secondValues.addAll(this.extendedSecondValues);
            this.selectedIndex2 = 0;
        } else {
            this.secondValues.addAll(regularSecondValues);
            this.selectedIndex2 = this.secondValues.size() - 1;
        }

        // Range, labels and position are all reset because the new list may differ in length from
        // the old one; secondMax is -1 if the chosen list is empty.
        int secondMax = this.secondValues.size() - 1;
        this.secondWheel.setMinValue(0);
        this.secondWheel.setMaxValue(secondMax);
        this.secondWheel.setDisplayedValues(this.secondValues);
        this.secondWheel.setValue(secondMax);
        // postInvalidate schedules a redraw and may be called from any thread.
        this.secondWheel.postInvalidate();
    }

    public TwoWheelPicker setCanceledOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public void init(Context context, ArrayList<TinyPickerValue> values1, ArrayList<TinyPickerValue> values2, ArrayList<TinyPickerValue> values3) {
        // The dialog is subclassed so that all view setup runs in onCreate; the fields read there
        // take their values from init and from setters called before the first show().
        this.dialog = new Dialog(context, R.style.PopupDialogAlertPick) {
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                this.setContentView(contentView);
                if (this.getWindow() != null) {
                    this.getWindow().setGravity(80);
                }

                WindowManager.LayoutParams params = this.getWindow().getAttributes();
                // The width stored in init is the screen width, so the dialog spans the full
                // width.
                params.width = width;
                this.getWindow().setAttributes(params);
                // Empty texts leave the layout's own labels in place.
                if (!TextUtils.isEmpty(titleValue)) {
                    titleText.setText(titleValue);
                }

                if (!TextUtils.isEmpty(confirmValue)) {
                    confirmButton.setText(confirmValue);
                }

                if (!TextUtils.isEmpty(cancelValue)) {
                    cancelButton.setText(cancelValue);
                }

                // Both buttons share this object's onClick, which tells them apart by view id.
                confirmButton.setOnClickListener(new LimitClickWrapper(TwoWheelPicker.this));
                cancelButton.setOnClickListener(new LimitClickWrapper(TwoWheelPicker.this));
                this.setCanceledOnTouchOutside(cancelableOnTouchOutside);
                this.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss(TwoWheelPicker.this);
                        }

                    }
                });
                firstWheel.setMaxValue(firstValues.size() - 1);
                firstWheel.setMinValue(0);
                firstWheel.setDisplayedValues(firstValues);
                secondWheel.setMaxValue(secondValues.size() - 1);
                secondWheel.setMinValue(0);
                secondWheel.setDisplayedValues(secondValues);
                // setValue takes positions, so initialIndex1 and initialIndex2 are expected to lie
                // between 0 and each list's last index.
                firstWheel.setValue(initialIndex1);
                secondWheel.setValue(initialIndex2);
                selectedIndex1 = initialIndex1;
                selectedIndex2 = initialIndex2;
                // A start position of 24 switches the second wheel to the extended list, just as
                // onValueChange does when the user scrolls there; this replaces the recorded
                // second index with 0.
                if (selectedIndex1 == 24) {
                    refreshSecondWheel(true);
                }

            }

            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // When touch-outside cancelling is off, key code 4 is consumed here and never
                // reaches the base handling.
                return keyCode == 4 && !cancelableOnTouchOutside ? true : super.onKeyDown(keyCode, event);
            }
        };
        // Views are inflated and listeners attached only when at least one of the first two lists
        // is non-empty; otherwise contentView and both wheels stay null.
        if (values1 != null && values1.size() != 0 || values2 != null && values2.size() != 0) {
            firstValues.addAll(values1);
            secondValues.addAll(values2);
            regularSecondValues.addAll(values2);
            extendedSecondValues.addAll(values3);
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_two_wheel_picker, null);
            titleText = contentView.findViewById(R.id.popup_title_text);
            confirmButton = contentView.findViewById(R.id.popup_button_confirm);
            cancelButton = contentView.findViewById(R.id.popup_button_cancel);
            firstWheel = contentView.findViewById(R.id.popup_content_wheel1);
            secondWheel = contentView.findViewById(R.id.popup_content_wheel2);
            firstWheel.setOnValueChangedListener(this);
            secondWheel.setOnValueChangedListener(this);
            // Touch-outside cancelling is on unless setCanceledOnTouchOutside is called after
            // construction.
            cancelableOnTouchOutside = true;
            width = DisplayUtils.getScreenWidth();
        }
    }

    public TwoWheelPicker setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            this.titleValue = title;
        }

        return this;
    }

    /**
     * Replaces each wheel's list only when the new list is non-empty and the wheel exists, then
     * moves that wheel to its first entry by name. firstValues and secondValues become new copies,
     * while the regular and extended lists keep their originals, so a later switch on the first
     * wheel refills the second wheel from those. selectedIndex1 and selectedIndex2 are left
     * unchanged.
     */
    public void updateValues(ArrayList<TinyPickerValue> tinyValues1, ArrayList<TinyPickerValue> tinyValues2) {
        if (tinyValues1 != null && tinyValues1.size() != 0 && firstWheel != null) {
            firstValues = new ArrayList<>(tinyValues1);
            firstWheel.setMaxValue(firstValues.size() - 1);
            firstWheel.setMinValue(0);
            firstWheel.setDisplayedValues(firstValues);
            firstWheel.setValue(firstValues.get(0).getName());
        }

        if (tinyValues2 != null && tinyValues2.size() != 0 && secondWheel != null) {
            secondValues = new ArrayList<>(tinyValues2);
            secondWheel.setMaxValue(secondValues.size() - 1);
            secondWheel.setMinValue(0);
            secondWheel.setDisplayedValues(secondValues);
            secondWheel.setValue(secondValues.get(0).getName());
        }

    }

    public TwoWheelPicker setConfirmText(CharSequence confirmLabel) {
        if (!TextUtils.isEmpty(confirmLabel)) {
            this.confirmValue = confirmLabel;
        }

        return this;
    }

    /**
     * Builds value lists the same way as the array constructor; a null or empty array gives an
     * empty list, which updateValues ignores, so that wheel keeps its current values.
     */
    public void setValues(String[] values1, String[] values2) {
        ArrayList<TinyPickerValue> tinyValues1 = new ArrayList();
        int i;
        if (values1 != null && values1.length != 0) {
            for(i = 0; i < values1.length; ++i) {
                tinyValues1.add(new TinyPickerValue(values1[i], i));
            }
        }

        ArrayList<TinyPickerValue> tinyValues2 = new ArrayList();
        if (values2 != null && values2.length != 0) {
            for(i = 0; i < values2.length; ++i) {
                tinyValues2.add(new TinyPickerValue(values2[i], i));
            }
        }

        this.updateValues(tinyValues1, tinyValues2);
    }

    public void setWrapFirstWheel(boolean isWrap) {
        if (firstWheel != null) {
            firstWheel.setWrapSelectorWheel(isWrap);
        }

    }

    /**
     * Only stores start positions for onCreate, and a negative argument keeps the previous value;
     * calls made after the first show() have no visible effect.
     */
    public void setSelectedIndices(int selectedIndex1, int selectedIndex2) {
        if (selectedIndex1 >= 0) {
            this.initialIndex1 = selectedIndex1;
        }

        if (selectedIndex2 >= 0) {
            this.initialIndex2 = selectedIndex2;
        }

    }

    public void setOnDataPickListener(OnDataPickerListener onDataPickListener) {
        this.dataPickListener = onDataPickListener;
    }

    public void setOnCancelListener(OnPickerCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    public void show() {
        // Exceptions from showing the dialog are printed and not rethrown.
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnDismissListener(OnPickerDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public void setWrapSecondWheel(boolean isWrap) {
        if (secondWheel != null) {
            secondWheel.setWrapSelectorWheel(isWrap);
        }

    }

    public TwoWheelPicker setCancelText(CharSequence cancelLabel) {
        if (!TextUtils.isEmpty(cancelLabel)) {
            this.cancelValue = cancelLabel;
        }

        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.popup_button_confirm) {
            // The names are read at the recorded indices of the current lists; for example,
            // selectedIndex1 2 and selectedIndex2 0 give the third name of firstValues and the
            // first name of secondValues.
            dialog.dismiss();
            if (dataPickListener != null) {
                dataPickListener.onDataPick(this, firstValues.get(selectedIndex1).getName(), secondValues.get(selectedIndex2).getName());
            }
        } else if (view.getId() == R.id.popup_button_cancel) {
            // cancel() also dismisses the dialog, so the dismiss listener runs as well as the
            // cancel listener.
            dialog.cancel();
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            }
        }

    }

    @Override
    public void onValueChange(TinyNumberPicker picker, TinyPickerValue oldVal, TinyPickerValue newVal) {
        if (newVal == null) {
            return;
        }
        try {
            if (picker == firstWheel) {
                // The second wheel is swapped only when the first wheel moves onto or off 24: 23
                // to 24 switches to the extended list, 24 to 25 switches back, and 22 to 23
                // changes nothing. The check compares against the old selectedIndex1, so it must
                // run before the assignment below.
                if (newVal.getValue() == 24 && selectedIndex1 != 24 || selectedIndex1 == 24 && newVal.getValue() != 24) {
                    this.refreshSecondWheel(newVal.getValue() == 24);
                }

                selectedIndex1 = newVal.getValue();
            } else if (picker == secondWheel) {
                // The value is used directly as a position in secondValues.
                selectedIndex2 = newVal.getValue();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public interface OnDataPickerListener {
        void onDataPick(TwoWheelPicker picker, String firstName, String secondName);
    }

    public interface OnPickerDismissListener {
        void onDismiss(TwoWheelPicker picker);
    }

    public interface OnPickerCancelListener {
        void onCancel(TwoWheelPicker picker);
    }
}
