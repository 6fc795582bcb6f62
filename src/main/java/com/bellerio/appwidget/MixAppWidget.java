/*
 * Draws the mixed widget from one Calendar taken at build time. It shows dates, the current city,
 * the cached daily weather for that city and date, and today's fortune. Missing city, weather or
 * fortune data leaves the matching text blank instead of failing. There is no getIndicator
 * override, so a tap keeps the current home tab, and FortuneAppWidget reuses this drawing under
 * its own source.
 */
package com.bellerio.appwidget;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.bellerio.R;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.http.entity.tab.fortune.FortunePage;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.weather.WeatherManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date, lunar date, current city with its cached weather of today, and the user's fortune of today in one widget.
 */
public class MixAppWidget extends BaseAppWidget {

    @Override
    protected String getSourceFrom() {
        // FortuneAppWidget overrides this, which gives it its own click intent and its own
        // reported source.
        return "source_from_mix_appwidget";
    }

    @Override
    protected RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_layout_mix);
        // One instance feeds both the date texts and the weather lookup, so they agree even when a
        // build runs across midnight.
        Calendar calendar = Calendar.getInstance();
        views.setTextViewText(R.id.tv_weekday, new SimpleDateFormat("M/d EEEE", Locale.CHINA).format(calendar.getTime()));
        // The same date is formatted twice, with false here and true below, into two separate
        // views.
        views.setTextViewText(R.id.tv_lunar_date, LunarCalendar.formatLunarDateText(calendar, false));
        views.setTextViewText(R.id.tv_lunar_extra_view, LunarCalendar.formatLunarDateText(calendar, true));
        CommonCity city = CityPrefs.getCurrentCity(context);
        // With no current city the name is blank, and the lookup below still runs with null.
        views.setTextViewText(R.id.tv_city, city == null ? "" : city.getCityZh());
        // Keyed by the city and today's toDateInt value, so a cache that holds only other days
        // gives null.
        WeatherDetailEntity.DailyWeather weather = WeatherManager.INSTANCE.findDailyWeather(city,
                CalendarUtils.toDateInt(calendar));
        // The no-data hint shows exactly when no weather was found, and the weather texts are then
        // blank.
        views.setViewVisibility(R.id.tv_city_no_data, weather == null ? View.VISIBLE : View.GONE);
        views.setTextViewText(R.id.tv_weather, weather == null ? "" : weather.getWeatherCondition());
        views.setTextViewText(R.id.tv_temperature, weather == null ? "" : weather.getTempRange());
        views.setImageViewResource(R.id.iv_weather_icon,
                WeatherManager.INSTANCE.getDailyWeatherIconId(weather, WeatherManager.STYLE_DEFAULT));
        FortunePage fortune = FortuneDataManager.getTodayPaged();
        // Both the page and its whole part must be present; otherwise index and hint are left
        // blank.
        boolean hasFortune = fortune != null && fortune.getWhole() != null;
        views.setTextViewText(R.id.tv_fortune_index, hasFortune ? String.valueOf(fortune.getWhole().getIndex()) : "");
        views.setTextViewText(R.id.tv_fortune_hint, hasFortune ? fortune.getWhole().getEvaluation() : "");
        return views;
    }
}
