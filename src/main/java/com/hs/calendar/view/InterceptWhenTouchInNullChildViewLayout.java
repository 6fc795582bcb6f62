/*
 * A linear layout whose onTouchEvent returns true for every event, so a touch on its background,
 * where no child takes it, ends here and never reaches the views behind it.
 */
package com.hs.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 点击到空白区域消费掉事件，不传给底层View
 */
public class InterceptWhenTouchInNullChildViewLayout extends LinearLayout {

    public InterceptWhenTouchInNullChildViewLayout(Context context) {
        super(context);
    }

    public InterceptWhenTouchInNullChildViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptWhenTouchInNullChildViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN also makes this view the target for the rest of the
        // gesture.
        return true;
    }
}
