/*
 * Defers a scroll request until the next layout pass, then moves the list so the target row sits
 * about a third of the way down, either by jumping or by animating. requestScrollTo stores the
 * target and mode and asks for layout. layoutChildren runs the normal layout first so visible
 * positions are current, then uses up the pending target exactly once.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class AutoScrollListView extends ListView {

    /**
     * Fraction of the list height used as the target row's offset from the top.
     */
    private static final float HEIGHT_RATIO = 0.33f;
    /**
     * INVALID_POSITION means no request is pending.
     */
    private int pendingPosition = AbsListView.INVALID_POSITION;
    private boolean smoothScroll;

    public AutoScrollListView(Context context) {
        super(context);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void requestScrollTo(int position, boolean smoothScroll) {
        pendingPosition = position;
        this.smoothScroll = smoothScroll;
        requestLayout();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        int pos = pendingPosition;
        if (pos == AbsListView.INVALID_POSITION) {
            return;
        }
        // Cleared before any scrolling, so each request scrolls at most once even though the steps
        // below lay out again.
        pendingPosition = AbsListView.INVALID_POSITION;
        // Adding 1 treats the first visible row, which may be partly clipped, as not visible, so a
        // target equal to it still scrolls.
        int first = getFirstVisiblePosition() + 1;
        int last = getLastVisiblePosition();
        if (pos >= first && pos <= last) {
            // visible
            return;
        }
        // For example, a list 900px high gives an offset of 270px.
        int top = (int) (getHeight() * HEIGHT_RATIO);
        if (!smoothScroll) {
            setSelectionFromTop(pos, top);
            // A second layout pass applies the new selection at once.
            super.layoutChildren();
        } else {  // smoothScroll
            // A far target is first jumped to within twice the visible span, then animated. For
            // example, first 11 and last 20 give 18: a target of 100 jumps to 82 and animates from
            // there, while a target of 2 gives 20, which is not before 11, so it animates without
            // a jump.
            int smoothMinThreshold = (last - first) * 2;
            if (pos < first) {  // before visible
                int closePos = pos + smoothMinThreshold;
                if (closePos >= getCount()) {
                    closePos = getCount() - 1;
                }
                if (closePos < first) {
                    setSelection(closePos);
                    super.layoutChildren();
                }
            } else { // after visible
                int closePos = pos - smoothMinThreshold;
                if (closePos < 0) {
                    closePos = 0;
                }
                if (closePos > last) {
                    setSelection(closePos);
                    super.layoutChildren();
                }
            }
            smoothScrollToPositionFromTop(pos, top);
        }
    }
    
}
