/*
 * Keeps the checked flag in one field that setChecked, toggle and isChecked all go through. A
 * change swaps the typeface style and calls refreshDrawableState, which makes Android call
 * onCreateDrawableState again to add or drop state_checked.
 */
package com.hs.calendar.wish.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A checkable text view drawn bold while checked; its state drawables follow the checked state.
 */
public class CheckedBoldTextView extends AppCompatTextView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public CheckedBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value returns early, so repeated calls neither reset the typeface nor
        // rebuild the drawable state.
        if (this.checked != checked) {
            this.checked = checked;
            setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested because mergeDrawableStates writes state_checked into the
        // array's free space; without it the checked state would not fit.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
