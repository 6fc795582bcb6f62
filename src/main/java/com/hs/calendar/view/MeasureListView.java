/*
 * ListView that measures to the full height of all its items so it can sit inside a scrolling
 * parent, and that answers every requestFocus call with true without taking focus.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

public class MeasureListView extends ListView {


    public MeasureListView(Context context) {
        super(context);
    }

    public MeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unbounded height so every item is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size given to makeMeasureSpec must fit in the 30 bits below the two mode bits;
        // Integer.MAX_VALUE >> 2 (536870911) does, and AT_MOST lets the list report the sum of its
        // item heights.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * The superclass is never called, so the list never takes focus through this path, while
     * callers still see success.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return true;
    }
}
