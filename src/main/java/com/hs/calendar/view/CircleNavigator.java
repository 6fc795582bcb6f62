/*
 * Draws a row of rounded bars, one per page, with the current page drawn at indicatorWidth in
 * indicatorColor and the rest at normalWidth in the fill color with an optional outline. A pager
 * host drives it through onPageSelected and onPageScrolled, which update currentIndex and request
 * a redraw. Sizes, colors and the count are plain fields read by onMeasure and onDraw; the setters
 * neither remeasure nor redraw, so notifyDataSetChanged must follow changes to the count or sizes.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Page indicator for MagicIndicator: one small rounded bar per page, the current page drawn wider
 * in the indicator color.
 */
public class CircleNavigator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int circleCount;
    private int currentIndex;
    private float offset;
    /**
     * When true, a drag moves the highlight to the page at the scroll's left position before the
     * page is selected.
     */
    private boolean followTouch = true;
    private int indicatorColor;
    private int indicatorWidth;
    private int indicatorCorners;
    private int circleHeight;
    private int normalFillColor;
    private int normalStrokeColor;
    private int normalCorners;
    private int normalWidth;
    private int circleSpacing;

    public CircleNavigator(Context context) {
        super(context);
    }

    public void onAttachToIndicator() {
        requestLayout();
    }

    public void onDetachFromIndicator() {
    }

    public void onPageSelected(int position) {
        // Selecting a page settles the highlight on it and clears any scroll fraction.
        currentIndex = position;
        offset = 0;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch) {
            currentIndex = position;
            offset = positionOffset;
            invalidate();
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Resets the highlight to the first page when the count shrank below it, then remeasures and
     * redraws.
     */
    public void notifyDataSetChanged() {
        if (currentIndex >= circleCount) {
            currentIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is one selected bar plus a normal bar and gap for each other page; e.g. 4 pages,
        // indicator 20, normal 8, spacing 6 give 20 + 14 × 3 = 62 px before padding.
        int width = indicatorWidth + (normalWidth + circleSpacing) * Math.max(circleCount - 1, 0);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(circleHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) {
            return;
        }
        int current = circleCount > 0 ? currentIndex % circleCount : 0;
        float total = indicatorWidth + normalWidth * (circleCount - 1) + circleSpacing * (circleCount - 1);
        // Centers the row horizontally and the bars vertically inside the view; the total leaves
        // out padding, so padding only affects the measured size.
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - circleHeight) / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == current;
            float width = selected ? indicatorWidth : normalWidth;
            rect.set(x, top, x + width, top + circleHeight);
            float corner = selected ? indicatorCorners : normalCorners;
            // A corner radius of zero or less falls back to half the bar height, giving fully
            // rounded ends.
            if (corner <= 0) {
                corner = circleHeight / 2f;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(selected ? indicatorColor : normalFillColor);
            canvas.drawRoundRect(rect, corner, corner, paint);
            // The outline is drawn over the fill only for unselected bars and only when its color
            // differs, so equal colors draw a single fill.
            if (!selected && normalStrokeColor != normalFillColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(normalStrokeColor);
                canvas.drawRoundRect(rect, corner, corner, paint);
            }
            // Advances by the width just drawn, so the wider selected bar pushes later bars right.
            x += width + circleSpacing;
        }
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public boolean isFollowTouch() {
        return followTouch;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    public void setIndicatorCorners(int indicatorCorners) {
        this.indicatorCorners = indicatorCorners;
    }

    public int getCircleHeight() {
        return circleHeight;
    }

    public void setCircleHeight(int circleHeight) {
        this.circleHeight = circleHeight;
    }

    public void setNormalFillColor(int normalFillColor) {
        this.normalFillColor = normalFillColor;
    }

    public void setNormalStrokeColor(int normalStrokeColor) {
        this.normalStrokeColor = normalStrokeColor;
    }

    public void setNormalCorners(int normalCorners) {
        this.normalCorners = normalCorners;
    }

    public void setNormalWidth(int normalWidth) {
        this.normalWidth = normalWidth;
    }

    public int getCircleSpacing() {
        return circleSpacing;
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
    }
}
