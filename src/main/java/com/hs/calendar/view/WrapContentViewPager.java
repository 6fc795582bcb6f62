/*
 * ViewPager whose height follows the height of the current page instead of filling the space given
 * to it. Callers register each page's view with putPageView and report the active page with
 * setCurrentPage; onMeasure then measures that page with no height limit and forces its own height
 * to the result. A scrollable flag can turn off swiping while still blocking touches from passing
 * through the pager.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapContentViewPager extends ViewPager {
    private int currentPage;
    /**
     * Keys are page indexes; insertion order is kept, but lookups are by key only.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();
    private int pageHeight = 0;
    private boolean scrollable = true;
    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * The check compares the number of stored pages with the index, not whether that index was
     * stored.
     */
    public void setCurrentPage(int page) {
        this.currentPage = page;
        if (pageViews.size() > page) {
            // The cast requires the pager's layout params to be LinearLayout.LayoutParams, that
            // is, a LinearLayout parent.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight);
            } else {
                layoutParams.height = pageHeight;
            }
            // The height applied is the last measured one; setting the params requests a layout,
            // and onMeasure then measures the page now current.
            setLayoutParams(layoutParams);
        }
    }

    public void putPageView(View pageView, int page) {
        pageViews.put(page, pageView);
    }

    /**
     * Any exception while measuring the page is printed, and the pager falls back to the incoming
     * height spec.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            if (pageViews.size() > currentPage) {
                View view = pageViews.get(currentPage);
                if (view != null) {
                    // Measuring with an unspecified height lets the page report its full content
                    // height at the pager's width.
                    view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    pageHeight = view.getMeasuredHeight();
                    // The measured page height becomes an exact spec, so the ViewPager sizes
                    // itself and its children to that height.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * When scrolling is off every touch is consumed without paging.
     */
    @Override public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return true;
        } else
            return super.onTouchEvent(ev);
    }

    /**
     * When scrolling is off, touches are never intercepted, so children still receive them.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
