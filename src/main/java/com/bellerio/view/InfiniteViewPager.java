/*
 * Lets callers address pages by real index: both setCurrentItem overrides add the offset, and
 * toRealPosition folds a virtual position back to a real one. The offset is read from the current
 * adapter, so setupAdapter sets the adapter before it moves. onMeasure forces an exact height when
 * one has been set.
 */
package com.bellerio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.adapter.InfinitePagerAdapter;

/**
 * A ViewPager over an InfinitePagerAdapter. Items passed to setCurrentItem count from the middle
 * of the virtual range (getOffsetAmount), and the height can be fixed with setRealHeight.
 */
public class InfiniteViewPager extends ViewPager {

    /**
     * Fixed height in pixels. A value of 0 or below leaves measuring to ViewPager.
     */
    private int realHeight;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupAdapter(PagerAdapter adapter, int item) {
        // The adapter must be in place first, because getOffsetAmount reads it. Moving before
        // setAdapter would add no offset.
        setAdapter(adapter);
        setCurrentItem(item, false);
    }

    public int getOffsetAmount() {
        PagerAdapter adapter = getAdapter();
        // With zero or one real page no offset is added, so a single page is never started inside
        // the loop. With 7 real pages, the offset is 7 × LOOP_FACTOR.
        if (adapter instanceof InfinitePagerAdapter && ((InfinitePagerAdapter) adapter).getRealCount() > 1) {
            return ((InfinitePagerAdapter) adapter).getRealCount() * InfinitePagerAdapter.LOOP_FACTOR;
        }
        return 0;
    }

    public int toRealPosition(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfinitePagerAdapter && ((InfinitePagerAdapter) adapter).getRealCount() > 0) {
            // The guard avoids a division by zero. With 7 real pages, virtual position 23 maps to
            // 2.
            return position % ((InfinitePagerAdapter) adapter).getRealCount();
        }
        return position;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(getOffsetAmount() + item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(getOffsetAmount() + item, smoothScroll);
    }

    public int getRealHeight() {
        return realHeight;
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (realHeight > 0) {
            // Only the height spec is replaced. With realHeight 600, the pager is exactly 600 px
            // tall whatever the parent allows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
