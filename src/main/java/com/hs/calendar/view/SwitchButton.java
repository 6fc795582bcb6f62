/*
 * Extends SwitchCompat so code can change the checked state without firing the change listener.
 * The override remembers each listener it is given. setCheckedImmediatelyNoEvent detaches that
 * listener, sets the state, skips the thumb animation, then reattaches the same listener.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch whose state can also be set without notifying its listener.
 */
public class SwitchButton extends SwitchCompat {
    /**
     * Kept so setCheckedImmediatelyNoEvent can reattach it afterwards; only a listener set through
     * the override below is tracked.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedImmediatelyNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        // Ends the running thumb transition so the new state shows at once instead of animating.
        jumpDrawablesToCurrentState();
        super.setOnCheckedChangeListener(listener);
    }
}
