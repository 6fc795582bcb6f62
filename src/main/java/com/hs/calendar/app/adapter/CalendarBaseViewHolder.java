/*
 * View holder for the app's section adapters, adding nothing to the library base holder.
 */
package com.hs.calendar.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CalendarBaseViewHolder extends BaseViewHolder {

    public CalendarBaseViewHolder(View view) {
        super(view);
    }
}
