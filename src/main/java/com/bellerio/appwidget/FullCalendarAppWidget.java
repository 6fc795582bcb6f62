package com.bellerio.appwidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.bellerio.R;

/**
 * Month header and week-day row; the clock views keep their own time.
 */
public class FullCalendarAppWidget extends BaseAppWidget {

    @Override
    protected RemoteViews buildViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.appwidget_layout_full_calendar);
    }
}
