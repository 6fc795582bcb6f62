/*
 * LinearLayout that keeps its own checked flag and adds state_checked to its drawable state, so
 * state-based backgrounds follow it. It also passes the same flag down to the Checkable views in
 * its subtree. setChecked stores the flag, refreshes the drawable state and then updates the
 * children.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private boolean checked;
    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Recurses into every ViewGroup. A ViewGroup is never set directly, even one that is
     * Checkable, because the ViewGroup branch is tested first, but its leaf children are still
     * reached.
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
        // One extra slot is reserved so that mergeDrawableStates has room to write state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Refreshing makes onCreateDrawableState run again with the new flag.
        refreshDrawableState();
        setChildrenChecked(this, checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
