/*
 * Feeds a ViewPager with pages that are already-built Views. The same View objects are attached in
 * instantiateItem and detached in destroyItem, and each page View serves as its own key.
 */
package com.hs.calendar.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class RollPicturePageAdapter<T extends View> extends PagerAdapter {
    private List<T> pages;

    public RollPicturePageAdapter(List<T> pages) {
        this.pages = pages;
    }

    public void setPages(List<T> pages) {
        // A null or empty list is ignored, so this method can't clear the pager; the old pages
        // stay shown.
        if (pages == null || pages.size() <= 0) {
            return;
        }
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes views while the position is still within the current list.
        if (container != null && pages != null && pages.size() > position && object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container == null || pages == null || pages.size() <= position) {
            return null;
        }
        View child = pages.get(position);
        // A View can have only one parent, so an attached page is first removed from the container
        // before it is added again.
        if (child.getParent() != null) {
            container.removeView(child);
        }
        container.addView(child, 0);

        return child;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key, so identity comparison is
        // enough.
        return view == object;
    }
}
