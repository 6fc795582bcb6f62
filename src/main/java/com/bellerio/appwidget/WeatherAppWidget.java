package com.bellerio.appwidget;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.bellerio.R;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.lunar.LunarCalendar;

import java.util.Calendar;

/**
 * Clock, lunar date and current city.
 */
public class WeatherAppWidget extends BaseAppWidget {

    @Override
    protected RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout_weather);
        views.setTextViewText(R.id.tv_mix_date, LunarCalendar.formatLunarDateText(Calendar.getInstance(), false));
        CommonCity city = CityPrefs.getCurrentCity(context);
        views.setViewVisibility(R.id.tv_no_data, city == null ? View.VISIBLE : View.GONE);
        views.setTextViewText(R.id.tv_city, city == null ? "" : city.getCityZh());
        return views;
    }
}
