/*
 * Draws a centered row of dots for the attached ViewPager's pages. setViewPager records the
 * current page and registers a page listener that stores each newly selected position and
 * invalidates. onDraw reads the adapter's count on every draw.
 */
package com.hs.calendar.wish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the current one filled.
 */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // With no pager, no adapter or a single page, nothing is drawn.
        if (count <= 1) {
            return;
        }
        // The radius is 3dp and centers sit 12dp apart, and x is the first center so the row is
        // centered. For example, width 300px at density 2 gives radius 6 and spacing 24, so for 5
        // dots x = (300 - 96) / 2 = 102 and the centers run from 102 to 198.
        float radius = 3 * getResources().getDisplayMetrics().density;
        float spacing = radius * 4;
        float x = (getWidth() - spacing * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Unselected dots are white at alpha 0x66.
            paint.setColor(i == current ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x + i * spacing, y, radius, paint);
        }
    }
}
