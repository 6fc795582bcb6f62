/*
 * Extends CustomViewPager to scroll an InfinitePagerAdapter: setCurrentItem moves a requested page
 * to a large offset that is a multiple of the adapter's real count, and toPageIndex maps a virtual
 * position back to the real page with a modulo. Every method except getOffsetAmount needs an
 * adapter to be set.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import com.hs.calendar.adapter.InfinitePagerAdapter;

/**
 * 无限循环的ViewPager，起始位置向后偏移，要求永远取不到头
 */
public class RollPictureViewPager extends CustomViewPager {

    public RollPictureViewPager(Context context) {
        super(context);
        init();
    }

    public RollPictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public int toPageIndex(int index) {
        if (getAdapter().getCount() == 0) {
            return 0;
        }
        // Example: real count 5 and virtual index 200003 give 200003 % 5 = 3. For other adapters
        // the index is returned unchanged.
        return getAdapter() instanceof InfinitePagerAdapter ? index % ((InfinitePagerAdapter) getAdapter()).getRealCount() : index;
    }

    public void setAdapterAndPosition(PagerAdapter adapter, int pos) {
        super.setAdapter(adapter);
        this.setCurrentItem(pos);
    }

    public int getOffsetAmount() {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return 0;
        }
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
            // Example: a real count of 5 gives an offset of 200000. Because the offset is a
            // multiple of the real count, offset + k maps back to page k.
            return infAdapter.getRealCount() * 40000;
        } else {
            return 0;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (getAdapter().getCount() == 0) {
            super.setCurrentItem(item, smoothScroll);
        } else if (getAdapter().getCount() == 1) {
            super.setCurrentItem(item, smoothScroll);
        } else {
            // Set chosen index at the first big page
            int bigIndex = getOffsetAmount() + (item % getAdapter().getCount());
            super.setCurrentItem(bigIndex, smoothScroll);
        }
    }
}
