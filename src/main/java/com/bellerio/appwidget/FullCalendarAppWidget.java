package com.bellerio.appwidget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bellerio.R;
import com.hs.calendar.home.policy.TabType;
import com.hs.calendar.lunar.LunarCalendar;

import java.util.Calendar;

/**
 * Month header and week-day row (the clock views keep their own time), and this month's days with their lunar day
 * or solar term in the grid.
 */
public class FullCalendarAppWidget extends BaseAppWidget {

    @Override
    protected String getSourceFrom() {
        return "source_from_full_calendar_appwidget";
    }

    @Override
    protected int getIndicator() {
        return TabType.CALENDAR;
    }

    @Override
    protected RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout_full_calendar);
        // A grid of items needs Android 12's RemoteCollectionItems; before it the widget shows the header alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setRemoteAdapter(R.id.gv, buildMonth(context));
        }
        return views;
    }

    /** Blank cells up to the month's first week day (Sunday first), then one cell a day. */
    private static RemoteViews.RemoteCollectionItems buildMonth(Context context) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH);
        RemoteViews.RemoteCollectionItems.Builder items = new RemoteViews.RemoteCollectionItems.Builder();
        for (int blank = 1; blank < day.get(Calendar.DAY_OF_WEEK); blank++) {
            items.addItem(-blank, new RemoteViews(context.getPackageName(), R.layout.full_calendar_app_widget_item));
        }
        for (int date = 1; date <= day.getActualMaximum(Calendar.DAY_OF_MONTH); date++) {
            RemoteViews item = new RemoteViews(context.getPackageName(), R.layout.full_calendar_app_widget_item);
            String term = LunarCalendar.getSolarTermNameOnDay(year, month, date);
            item.setTextViewText(R.id.tv_day, String.valueOf(date));
            item.setTextViewText(R.id.tv_festival_1, !TextUtils.isEmpty(term) ? term
                    : LunarCalendar.formatLunarDayShort(LunarCalendar.solarToLunar(year, month, date)));
            items.addItem(date, item);
        }
        return items.build();
    }
}
