/*
 * RelativeLayout that keeps its own checked flag, reports state_checked in its drawable state for
 * state-based drawables, and copies that flag to the Checkable leaf views below it. Changing the
 * flag through setChecked or toggle updates the flag, then the drawable state, then the children.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private boolean checked;
    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Descends through nested ViewGroups and sets only non-group Checkable views, so a Checkable
     * ViewGroup nested inside is skipped while its own leaves are still set.
     */
    private void setChildrenChecked(View view, boolean checked) {
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                setChildrenChecked(container.getChildAt(i), checked);
            }
        } else if (view instanceof Checkable) {
            Checkable checkable = (Checkable) view;
            checkable.setChecked(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds the state_checked entry that mergeDrawableStates adds when the flag
        // is set.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Without this refresh, backgrounds would keep showing the old state until some other
        // state change.
        refreshDrawableState();
        setChildrenChecked(this, checked);
    }

    @Override
    public void toggle() {
        // Flips the flag through setChecked, so the drawable state and the children update too.
        setChecked(!checked);
    }
}
