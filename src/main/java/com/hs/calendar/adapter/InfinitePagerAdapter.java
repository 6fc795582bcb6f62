/*
 * Wraps another PagerAdapter so a ViewPager appears to loop. getCount reports many virtual pages,
 * and position-based calls map a virtual position to a real one with modulo. Most other calls,
 * including observer registration and saved state, pass straight to the wrapped adapter.
 */
package com.hs.calendar.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

    /**
     * Multiplier for the virtual page count so the pager appears to loop endlessly.
     */
    public static final int LOOP_FACTOR = 40000;

    private PagerAdapter wrappedAdapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.wrappedAdapter = adapter;
    }

    /**
     * Number of pages the wrapped adapter really has; the modulo calls below use it as the
     * divisor.
     */
    public int getRealCount() {
        return this.wrappedAdapter.getCount();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Virtual to real mapping, e.g. with 5 real pages, position 400003 maps to 3.
        position = position % getRealCount();
        this.wrappedAdapter.destroyItem(container, position, object);
        // With three or fewer real pages, the real page just destroyed is instantiated again right
        // away at the same real position.
        if (getRealCount() <= 3) {
            instantiateItem(container, position);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        this.wrappedAdapter.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // A single page is not looped; otherwise 5 real pages give 5 * 2 * 40000 = 400000 virtual
        // pages.
        return (getRealCount() == 1) ? 1 : getRealCount() * 2 * LOOP_FACTOR;
    }

    @Override
    public int getItemPosition(Object object) {
        return this.wrappedAdapter.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        position = position % getRealCount();
        return this.wrappedAdapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return this.wrappedAdapter.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = position % getRealCount();
        return this.wrappedAdapter.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return this.wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The wrapped adapter is notified first, then this adapter's own notification runs.
        this.wrappedAdapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the wrapped adapter, so change notifications reach them
        // through it.
        this.wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        this.wrappedAdapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return this.wrappedAdapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.wrappedAdapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        this.wrappedAdapter.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        this.wrappedAdapter.unregisterDataSetObserver(observer);
    }

}
