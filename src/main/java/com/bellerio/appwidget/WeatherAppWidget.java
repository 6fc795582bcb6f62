/*
 * Draws the weather widget from the current city and its cached weather for today, and a tap opens
 * the weather tab. A missing city or missing weather leaves blank texts and shows the no-data hint
 * instead of failing. Each update rebuilds everything from the stored data; nothing is fetched
 * here.
 */
package com.bellerio.appwidget;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.bellerio.R;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.home.policy.TabType;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.weather.WeatherManager;

import java.util.Calendar;

/**
 * Clock, lunar date, current city and its cached weather of today.
 */
public class WeatherAppWidget extends BaseAppWidget {

    @Override
    protected String getSourceFrom() {
        return "source_from_weather_appwidget";
    }

    @Override
    protected int getIndicator() {
        // Passed by BaseAppWidget to HomeActivity, which opens the weather tab on a tap.
        return TabType.WEATHER;
    }

    @Override
    protected RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout_weather);
        // The same false form that MixAppWidget uses for its main lunar line.
        views.setTextViewText(R.id.tv_mix_date, LunarCalendar.formatLunarDateText(Calendar.getInstance(), false));
        CommonCity city = CityPrefs.getCurrentCity(context);
        views.setTextViewText(R.id.tv_city, city == null ? "" : city.getCityZh());
        // Looks up only today's entry; other cached days are ignored.
        WeatherDetailEntity.DailyWeather weather = WeatherManager.INSTANCE.findDailyWeather(city,
                CalendarUtils.toDateInt(Calendar.getInstance()));
        // Visible only when the lookup found nothing.
        views.setViewVisibility(R.id.tv_no_data, weather == null ? View.VISIBLE : View.GONE);
        views.setTextViewText(R.id.tv_weather, weather == null ? "" : weather.getWeatherCondition());
        views.setTextViewText(R.id.tv_temperature_range, weather == null ? "" : weather.getTempRange());
        views.setImageViewResource(R.id.iv_weather_icon,
                WeatherManager.INSTANCE.getDailyWeatherIconId(weather, WeatherManager.STYLE_DEFAULT));
        return views;
    }
}
