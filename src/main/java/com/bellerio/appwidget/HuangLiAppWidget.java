/*
 * Draws the almanac widget each time BaseAppWidget updates it, reading the current time at that
 * moment. A tap opens the HuangLi home tab.
 */
package com.bellerio.appwidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.bellerio.R;
import com.hs.calendar.home.policy.TabType;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.notification.ResidentNotification;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Today's date, lunar date with its year, and the day's yi and ji from the almanac.
 */
public class HuangLiAppWidget extends BaseAppWidget {

    @Override
    protected String getSourceFrom() {
        // Also the PendingIntent request code through its hashCode, so each widget keeps its own
        // click intent.
        return "source_from_huangli_appwidget";
    }

    @Override
    protected int getIndicator() {
        return TabType.HUANGLI;
    }

    @Override
    protected RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout_huang_li);
        Calendar calendar = Calendar.getInstance();
        // Locale.CHINA prints a Chinese weekday whatever the device language, for example "3/5
        // 星期二".
        views.setTextViewText(R.id.tv_weekday, new SimpleDateFormat("M/d EEEE", Locale.CHINA).format(calendar.getTime()));
        views.setTextViewText(R.id.tv_lunar_date, LunarCalendar.formatLunarDateText(calendar, true));
        // Index 0 holds the yi text and index 1 the ji text, so the array needs at least two
        // entries.
        String[] yiJi = ResidentNotification.getDayLuckTexts(context);
        views.setTextViewText(R.id.tv_yi, "宜 " + yiJi[0]);
        views.setTextViewText(R.id.tv_ji, "忌 " + yiJi[1]);
        return views;
    }
}
