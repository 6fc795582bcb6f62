/*
 * Pager adapter over a fixed list of prebuilt views: instantiateItem adds a view to the container
 * and returns the view itself as the page key, so isViewFromObject is an identity check, and
 * destroyItem removes that view again. Positions beyond the list yield null and remove nothing.
 */
package com.bellerio.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.hs.calendar.utils.ListUtils;

import java.util.List;

public class CalendarPagerAdapter<T extends View> extends PagerAdapter {
    private List<T> items;

    public CalendarPagerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return ListUtils.sizeOf(items);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (items != null && position < items.size()) {
            View mPageView = items.get(position);
            if (mPageView.getParent() != null && container != null) {
                container.removeView(mPageView);
            }
        }
    }

    /**
     * 将要显示页面，将布局添加在Layout中
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container == null) {
            return null;
        }
        if (items != null && position < items.size()) {
            View mPageView = items.get(position);
            // A view still attached to another parent is detached first, since addView throws for
            // a child that already has a parent.
            if (mPageView.getParent() != null) {
                container.removeView(mPageView);
            }
            container.addView(mPageView, 0);
            return mPageView;
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the first title and every other position the second, matching the two
        // pages built by the lucky-day screen.
        if (position == 0) {
            return "宜";
        }
        return "忌";
    }
}
