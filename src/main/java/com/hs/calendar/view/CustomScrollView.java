/*
 * Extends ScrollView to report scroll offsets, the end of a touch, and the end of the scrolling
 * that follows it. When a touch ends, a poll starts that checks every 200 ms, by reflection on
 * ScrollView's scroller, whether the fling has finished. Only then is onScrollingEnd called.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomScrollView extends ScrollView {
    private ScrollListener scrollListener = null;
    private CustomListener customListener = null;

    public CustomScrollView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    /**
     * The private mScroller field of ScrollView is read by reflection. Any failure returns true,
     * so the end checker stops repolling and reports the end of scrolling.
     */
    public boolean isScrollerFinished() {
        boolean result = false;
        try {
            Class<?> parent = ScrollView.class;

            Field mScrollerField = parent.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            Object scroller = mScrollerField.get(this);
            Class<?> scrollerClass = mScrollerField.getType();

            Method mIsFinished = scrollerClass.getMethod("isFinished");
            mIsFinished.setAccessible(true);
            result = (boolean) mIsFinished.invoke(scroller);
        } catch (Throwable t) {
            t.printStackTrace();
            result = true;
        }
        return result;
    }

    /**
     * Removes any queued copy of itself first, so repeated touch ends leave a single pending
     * check. Example: for a fling lasting 500 ms after lift-off, checks run at about 200, 400 and
     * 600 ms, and onScrollingEnd fires at the 600-ms check.
     */
    private Runnable scrollEndChecker = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(scrollEndChecker);
            if (isScrollerFinished()) {
                if (customListener != null) {
                    customListener.onScrollingEnd();
                }
            } else {
                postDelayed(scrollEndChecker, 200);
            }
        }
    };

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Forwards every offset change with the new and old positions, whether it comes from
        // dragging, flinging or scrollTo.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev != null) {
            // Lift and cancel both end the touch: onTouchEnd fires at once and the end-of-scroll
            // check starts 200 ms later. The event still goes on to ScrollView's own handling.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (customListener != null) {
                    customListener.onTouchEnd();
                }
                postDelayed(scrollEndChecker, 200);
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setCustomListener(CustomListener customListener) {
        this.customListener = customListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public interface CustomListener {
        void onTouchEnd();

        void onScrollingEnd();
    }
}
