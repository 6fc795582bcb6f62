/*
 * Wraps NumberPicker so each wheel position maps, by its offset from the minimum value, to one
 * item of a TinyPickerValue list. setDisplayedValues copies the list and shows its names, padded
 * with blanks to cover the whole min..max range. setValue(String) and getCurrentValue translate
 * between names, positions and items. The typed listener turns NumberPicker's integer change into
 * the old and new items.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.hs.calendar.bean.TinyPickerValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel over a list of picker values; reports changes with the old and new value objects.
 */
public class TinyNumberPicker<T extends TinyPickerValue> extends NumberPicker {

    public interface OnValueChangeListener<T> {
        void onValueChange(TinyNumberPicker picker, T oldVal, T newVal);
    }

    private final List<T> values = new ArrayList<>();

    public TinyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps focus away from the inner edit field, so the wheel is scrolled rather than typed
        // into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setDisplayedValues(List<T> displayedValues) {
        values.clear();
        if (displayedValues != null) {
            values.addAll(displayedValues);
        }
        // The name array must cover every position from min to max, or NumberPicker rejects it;
        // e.g. min 0, max 11 and 5 items gives 12 names, the last 7 blank.
        String[] names = new String[Math.max(values.size(), getMaxValue() - getMinValue() + 1)];
        for (int i = 0; i < names.length; i++) {
            names[i] = i < values.size() ? values.get(i).getName() : "";
        }
        super.setDisplayedValues(null);
        super.setDisplayedValues(names);
    }

    @Override
    public void setMaxValue(int maxValue) {
        String[] displayed = getDisplayedValues();
        // When the new range is longer than the current names, the names are dropped first so no
        // position is left without one; setDisplayedValues must then be called again.
        if (displayed != null && maxValue - getMinValue() + 1 > displayed.length) {
            super.setDisplayedValues(null);
        }
        super.setMaxValue(maxValue);
    }

    public void setValue(String name) {
        // The first item whose name matches wins; items with null names never match, and an
        // unknown name leaves the wheel where it is.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getName() != null && values.get(i).getName().equals(name)) {
                // Item index i sits at position i + min, e.g. min 1 and index 2 gives position 3.
                setValue(i + getMinValue());
                return;
            }
        }
    }

    public T getCurrentValue() {
        int index = getValue() - getMinValue();
        // Null when the position has no item, such as a blank padding slot.
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    public void setOnValueChangedListener(final OnValueChangeListener<T> listener) {
        // A null listener clears the underlying NumberPicker listener.
        setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Either item is null when its position is a blank padding slot.
                listener.onValueChange(TinyNumberPicker.this, valueAt(oldVal), valueAt(newVal));
            }
        });
    }

    private T valueAt(int index) {
        int i = index - getMinValue();
        return i >= 0 && i < values.size() ? values.get(i) : null;
    }
}
