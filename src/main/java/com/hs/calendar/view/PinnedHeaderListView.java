/*
 * Draws an extra header view pinned over the top edge of a list and fades or pushes it as sections
 * scroll. The header is not a child of the list. It is measured in onMeasure, placed at the top in
 * onLayout, drawn after the rows in dispatchDraw, and given first claim on touches in its area.
 * The adapter must implement PinnedHeaderAdapter; updatePinnedHeader asks it for the state at a
 * position and then positions and configures the header. updatePinnedHeader is public and also
 * runs on every layout with the first visible position.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;


public class PinnedHeaderListView extends AutoScrollListView {

    /**
     * setAdapter casts every adapter to this interface, so an adapter without it fails with a
     * ClassCastException.
     */
    public interface PinnedHeaderAdapter {
        /**
         * Gone pinned header
         **/
        public static final int PINNED_HEADER_GONE = 0;

        /**
         * Visible pinned header
         */
        public static final int PINNED_HEADER_VISIBLE = 1;

        /**
         * Pushing up pinned header
         */
        public static final int PINNED_HEADER_PUSHED_UP = 2;

        /**
         *
         * @param position
         * @return {@link #PINNED_HEADER_GONE},
         *         {@link #PINNED_HEADER_VISIBLE}, {@link #PINNED_HEADER_PUSHED_UP}
         */
        public int getPinnedHeaderState(int position);

        /**
         * configure pinned header view. Adjust pinned view alignment
         * using desiredPosition and alpha parameter.
         *
         * @param header
         *            Pinned header view
         * @param position
         *            position of first visible visible item
         * @param alpha
         *            value 0~255, manage the visibility of pinned-header view
         */
        public void configurePinnedHeader(View header, int position, int alpha);
    };

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter pinnedAdapter;
    private View pinnedHeaderView;
    private boolean headerVisible; // 是否需要显示Header

    /**
     * The header's measured size, cached in onMeasure and used both for laying it out and for
     * hit-testing touches.
     */
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both a header view and an adapter are set. In the GONE state it only
     * stops the header being drawn and leaves its layout unchanged.
     */
    public void updatePinnedHeader(int position) {
        if (null == pinnedHeaderView) {
            return;
        }

        if (null == pinnedAdapter) {
            return;
        }
        int state = pinnedAdapter.getPinnedHeaderState(position);
        switch (state) {
        case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
            headerVisible = false;
            break;
        }

        case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
            pinnedAdapter.configurePinnedHeader(pinnedHeaderView, position,
                    MAX_ALPHA);
            // The header is laid out again only when it has moved, which avoids a layout on every
            // call while it sits at the top.
            if (pinnedHeaderView.getTop() != 0) {
                pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
            break;
        }
        case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
            // When the first visible row's bottom is above the header's bottom, the header is
            // shifted up by the gap and faded. For example, with a header height of 60 and a
            // bottom of 45, y = -15 and alpha = 255 * 45 / 60 = 191 under integer division. With
            // no child, bottom is 0, giving y = -60 and alpha 0.
            View firstView = getChildAt(0);
            int bottom = 0;
            if (firstView != null) {
                bottom = firstView.getBottom();
            }
            // This local holds the header's current laid-out height and shadows the measured
            // field, which is used for the bottom edge further down.
            int headerHeight = pinnedHeaderView.getHeight();
            int y;
            int alpha;
            if (bottom < headerHeight) {
                y = (bottom - headerHeight);
                alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
            } else {
                y = 0;
                alpha = MAX_ALPHA;
            }
            pinnedAdapter.configurePinnedHeader(pinnedHeaderView, position,
                    alpha);
            if (pinnedHeaderView.getTop() != y) {
                pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
            }
            headerVisible = true;

            break;
        }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so it paints over them.
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // While the header is shown, touches inside its measured rectangle from the top-left
        // corner go only to the header and are consumed. The test ignores any pushed-up offset.
        if (headerVisible && pinnedHeaderView != null) {
            if (ev.getX() > headerWidth || ev.getY() > headerHeight) {
                return super.dispatchTouchEvent(ev);
            }
            pinnedHeaderView.dispatchTouchEvent(ev);
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout pass resets the header to the top and then recomputes its state, so no stale
        // offset from an earlier scroll survives a relayout.
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (pinnedHeaderView != null) {
            // The header is measured with the list's own specs, since it is not a child that the
            // ListView would measure itself.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeaderView.getMeasuredWidth();
            headerHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    /**
     * Sets the pinned header view
     *
     * @param view
     */
    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        // Fadingedge is unnecessary
        if (pinnedHeaderView != null) {
            setFadingEdgeLength(0);
        }
        // The layout request makes onMeasure and onLayout size and place the new header.
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    public void setSelectionFromTop(int position, int y) {
        super.setSelectionFromTop(position, y);
    }
}
