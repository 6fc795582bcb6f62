/*
 * Section entry that is either a header built from a title string or an item wrapping a value of
 * type T.
 */
package com.hs.calendar.app.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;

public abstract class CalendarSectionEntity<T> extends SectionEntity<T> {

    public CalendarSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CalendarSectionEntity(T t) {
        super(t);
    }
}
