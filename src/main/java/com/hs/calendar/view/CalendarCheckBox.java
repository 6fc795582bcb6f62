/*
 * Check box that can change its checked state silently: it keeps its own copy of the listener so
 * setChecked(checked, false) can detach it, change the state and reattach it.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box whose state can also be set without notifying its listener.
 */
public class CalendarCheckBox extends AppCompatCheckBox {
    private CompoundButton.OnCheckedChangeListener listener;

    public CalendarCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
            return;
        }
        // Detaching through super keeps the stored copy, so the next calls can restore it; without
        // this the listener would fire as if the user tapped.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
