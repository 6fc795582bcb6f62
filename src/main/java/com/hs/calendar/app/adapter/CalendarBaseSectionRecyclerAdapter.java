/*
 * Base section adapter that binds rows through CalendarBaseViewHolder; subclasses must implement
 * convertHead for header rows and convert for item rows, using the layouts passed in.
 */
package com.hs.calendar.app.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import java.util.List;

public abstract class CalendarBaseSectionRecyclerAdapter<T extends CalendarSectionEntity> extends BaseSectionQuickAdapter<T, CalendarBaseViewHolder> {

    public CalendarBaseSectionRecyclerAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected abstract void convertHead(CalendarBaseViewHolder helper, T item);

    @Override
    protected abstract void convert(CalendarBaseViewHolder helper, T item);
}
