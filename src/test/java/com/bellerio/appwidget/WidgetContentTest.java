/*
 * Seeds what the widgets are checked against: the extracted city database, the huangli data, a
 * current city with one day of weather, a user with a birthday and a cached fortune page. It then
 * places each widget kind through the shadow widget manager and compares its texts with those
 * values, or with what LunarCalendar and ResidentNotification give for today. The calendar
 * widgets' RemoteViews are applied to an AppWidgetHostView so their grid adapter can be read. A
 * second test clicks the weather widget and checks the intent that opens home.
 */
package com.bellerio.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.database.DatabaseHelperUtils;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.home.policy.TabType;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.http.entity.tab.FortuneTabEntity;
import com.hs.calendar.http.entity.tab.fortune.FortunePage;
import com.hs.calendar.http.entity.tab.fortune.FortuneWhole;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.notification.ResidentNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** Each widget, placed on the home screen, shows its own data from what the app has cached. */
@RunWith(RobolectricTestRunner.class)
public class WidgetContentTest
{
    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void eachWidgetShowsItsDataOfToday()
    {
        Application app = RuntimeEnvironment.getApplication();
        // What the application's start loads once the user has agreed to the privacy policy.
        CityDatabase.extractDefaultDb(app);
        // Both loads run before any widget is placed, so the data exists when each widget's first
        // update runs.
        HuangliDataManager.loadHuangli(app, DatabaseHelperUtils.getWritableDb(app));
        CommonCity city = CityDatabase.getCityById(app, "101230201", null, false);
        CityPrefs.saveCity(app, city);
        // The city is stored twice: as a saved city and as the current city id.
        CityPrefs.saveCurrentCityId(app, city.getCityId());
        WeatherDetailEntity.WeatherInfo info = new WeatherDetailEntity.WeatherInfo();
        // One daily entry stamped with the current time in seconds, with temperatures 20 and 12.
        // The widgets are expected to show them as 12/20°, lower value first.
        info.setWeather(Collections.singletonList(new WeatherDetailEntity.DailyWeather(
                String.valueOf(System.currentTimeMillis() / 1000), "00", null, "晴", null, "20", "12", null)));
        HomeCache.putCache(city.getWeatherKey(), info);
        UserInformation user = new UserInformation();
        user.setBornYear(1990);
        user.setBornMonth(5);
        user.setBornDay(20);
        UserInfoManager.saveUserInfo(app, user);
        FortunePage page = new FortunePage();
        page.setWhole(new FortuneWhole());
        page.getWhole().setIndex(86);
        page.getWhole().setEvaluation("大吉");
        FortuneTabEntity fortune = new FortuneTabEntity();
        fortune.setDaily(new ArrayList<>(Collections.singletonList(page)));
        // The fortune cache key is taken from the user info as stored, so it follows the saved
        // birthday.
        HomeCache.putCache(UserInfoManager.getUserInfo(app).getFortuneKey(), fortune);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        Calendar today = Calendar.getInstance();

        View weather = widgets.getViewFor(widgets.createWidget(WeatherAppWidget.class, R.layout.appwidget_layout_weather));
        assertEquals("厦门", text(weather, R.id.tv_city));
        assertEquals("晴", text(weather, R.id.tv_weather));
        assertEquals("12/20°", text(weather, R.id.tv_temperature_range));
        assertEquals(View.GONE, weather.findViewById(R.id.tv_no_data).getVisibility());

        // The fortune widget is placed with the mix layout and also shows the temperature range
        // from the weather cache.
        View fortuneWidget = widgets.getViewFor(widgets.createWidget(FortuneAppWidget.class, R.layout.appwidget_layout_mix));
        assertEquals("86", text(fortuneWidget, R.id.tv_fortune_index));
        assertEquals("大吉", text(fortuneWidget, R.id.tv_fortune_hint));
        assertEquals("12/20°", text(fortuneWidget, R.id.tv_temperature));

        View huangLi = widgets.getViewFor(widgets.createWidget(HuangLiAppWidget.class, R.layout.appwidget_layout_huang_li));
        String[] yiJi = ResidentNotification.getDayLuckTexts(app);
        // A non-empty first text shows the huangli data loaded. With empty texts the two equality
        // checks below would pass without proving anything.
        assertFalse(yiJi[0].isEmpty());
        assertEquals(LunarCalendar.formatLunarDateText(today, true), text(huangLi, R.id.tv_lunar_date));
        assertEquals("宜 " + yiJi[0], text(huangLi, R.id.tv_yi));
        assertEquals("忌 " + yiJi[1], text(huangLi, R.id.tv_ji));

        // The full and the simple calendar: this month's days after blanks up to its first week day (Sunday first).
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Index of today's cell: the blanks before the 1st are its DAY_OF_WEEK minus 1 (Sunday
        // gives none), then today's day minus 1. For example, a month starting on Wednesday (4)
        // with today the 10th gives 3 + 9 = 12.
        int todayCell = first.get(Calendar.DAY_OF_WEEK) - 1 + today.get(Calendar.DAY_OF_MONTH) - 1;
        // The month is passed as Calendar's zero-based MONTH value to both lunar calls.
        int[] lunar = LunarCalendar.solarToLunar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        String term = LunarCalendar.getSolarTermNameOnDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // SimpleCalendarAppWidget is handled as a FullCalendarAppWidget with the same layout, so
        // both kinds go through the same buildViews path.
        for (Class<? extends FullCalendarAppWidget> kind : Arrays.asList(FullCalendarAppWidget.class, SimpleCalendarAppWidget.class))
        {
            // Android fills a grid only in a launcher's widget host, which the shadow's own view is not: host the views.
            FullCalendarAppWidget provider = (FullCalendarAppWidget) widgets.getAppWidgetProviderFor(
                    widgets.createWidget(kind, R.layout.appwidget_layout_full_calendar));
            GridView grid = provider.buildViews(app).apply(app, new AppWidgetHostView(app)).findViewById(R.id.gv);
            // The cell count is the leading blanks plus the month's length. For example, a 30-day
            // month starting on Wednesday gives 3 + 30 = 33.
            assertEquals(first.get(Calendar.DAY_OF_WEEK) - 1 + today.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getCount());
            View cell = grid.getAdapter().getView(todayCell, null, grid);
            assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(cell, R.id.tv_day));
            // On a solar term day the cell shows the term's name; otherwise it shows the short
            // lunar day.
            assertEquals(term.isEmpty() ? LunarCalendar.formatLunarDayShort(lunar) : term, text(cell, R.id.tv_festival_1));
        }
    }

    @Test
    public void tappingAWidgetOpensHomeOnItsTabWithItsSource()
    {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The click on the placed weather widget must start home; the started intent is then taken
        // from the application's started activities.
        widgets.getViewFor(widgets.createWidget(WeatherAppWidget.class, R.layout.appwidget_layout_weather)).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("source_from_weather_appwidget", started.getStringExtra(HomeActivity.EXTRA_SOURCE_FROM));
        // -1 is the default when the extra is missing, so a missing tab fails the comparison with
        // the weather tab.
        assertEquals(TabType.WEATHER, started.getIntExtra(HomeActivity.EXTRA_INDICATOR, -1));
    }
}
