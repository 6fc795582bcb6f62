/*
 * Horizontal strip of equal-width text tabs built from a ViewPager adapter's page titles.
 * setViewPager registers a page listener that records the scroll position for drawing, bolds and
 * centers the selected tab and forwards each event to the optional page listener, then builds the
 * tabs. notifyDataSetChanged rebuilds the tabs from the adapter and must be called when the pages
 * change. onDraw paints the underline, sliding it between tabs as the pager scrolls.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab row for a ViewPager: one tab per page title, the current one bold and underlined.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabEventListener {
        /**
         * @return true when the tap is handled here and the page must not change
         */
        boolean onTabSelected(int index);

        void onTabReselected(int index);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private OnTabEventListener tabEventListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the weighted tabs share the full width; without willNotDraw
        // false the scroll view would skip onDraw and no underline would appear.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#C6864F"));
    }

    public void setOnTabEventListener(OnTabEventListener listener) {
        this.tabEventListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the selected tab is centered: e.g. tab left 400, width 100, strip
                    // width 360 gives a scroll x of 400 - 130 = 270.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab only reports a reselect; for another tab the
                    // listener may return true to keep the page, otherwise the pager moves.
                    if (pager.getCurrentItem() == index) {
                        if (tabEventListener != null) {
                            tabEventListener.onTabReselected(index);
                        }
                    } else if (tabEventListener == null || !tabEventListener.onTabSelected(index)) {
                        pager.setCurrentItem(index);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The current item is recorded so the underline starts under it before any scroll event
        // arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Every child is a TextView because notifyDataSetChanged creates only those.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No tab at the position, such as with no adapter, draws nothing beyond the base.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0) {
            // Mid-swipe the edges move linearly toward the next tab's edges: e.g. current 0 to
            // 120, next 120 to 240, offset 0.5 gives 60 to 180.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        float height = 3 * getResources().getDisplayMetrics().density;
        // The bar is 3 dp tall at the bottom, inset a quarter of its span on each side; for 60 to
        // 180 the inset is 30, drawing 90 to 150.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - height, right - inset, getHeight(), indicatorPaint);
    }
}
