package com.bellerio.appwidget;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.bellerio.R;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.lunar.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date, lunar date and current city in one widget.
 */
public class MixAppWidget extends BaseAppWidget {

    @Override
    protected RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout_mix);
        Calendar calendar = Calendar.getInstance();
        views.setTextViewText(R.id.tv_weekday, new SimpleDateFormat("M/d EEEE", Locale.CHINA).format(calendar.getTime()));
        views.setTextViewText(R.id.tv_lunar_date, LunarCalendar.formatLunarDateText(calendar, false));
        views.setTextViewText(R.id.tv_lunar_extra_view, LunarCalendar.formatLunarDateText(calendar, true));
        CommonCity city = CityPrefs.getCurrentCity(context);
        views.setViewVisibility(R.id.tv_city_no_data, city == null ? View.VISIBLE : View.GONE);
        views.setTextViewText(R.id.tv_city, city == null ? "" : city.getCityZh());
        return views;
    }
}
