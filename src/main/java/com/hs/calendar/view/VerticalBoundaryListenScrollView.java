/*
 * Tracks whether the scroll view sits at its top edge, its bottom edge or in between, and reports
 * each scroll change to a listener. onScrollChanged recomputes both flags from the current offset
 * and then calls notifyScrollState. isAtTop and isAtBottom return the most recently computed
 * flags.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 描述：垂直边界监听的滚动条
 */

public class VerticalBoundaryListenScrollView extends ScrollView {
    /**
     * Starts at the top before any scrolling, and the flags change only in onScrollChanged.
     */
    private boolean atTop = true;
    private boolean atBottom = false;

    public VerticalBoundaryListenScrollView(Context context) {
        super(context);
    }

    public VerticalBoundaryListenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalBoundaryListenScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ISmartScrollChangedListener scrollListener;

    private void notifyScrollState() {
        if (scrollListener != null) {
            // At the top the listener receives onScrolling as well as onScrolledToTop; at the
            // bottom it receives only onScrolledToBottom.
            if (atTop) {
                scrollListener.onScrolledToTop();
                scrollListener.onScrolling();
            } else if (atBottom) {
                scrollListener.onScrolledToBottom();
            } else {
                scrollListener.onScrolling();
            }
        }
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    public boolean isAtTop() {
        return atTop;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getScrollY() == 0) {
            atTop = true;
            atBottom = false;
        } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
            atBottom = true;
            atTop = false;
        } else {
            atTop = false;
            atBottom = false;
        }
        notifyScrollState();
    }

    public void setSmartScrollChangedListener(ISmartScrollChangedListener sscListener) {
        scrollListener = sscListener;
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToTop();

        void onScrolledToBottom();

        void onScrolling();
    }
}
