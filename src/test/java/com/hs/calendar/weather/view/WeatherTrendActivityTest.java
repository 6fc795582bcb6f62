/*
 * Checks how the weather trend screen lays out a daily forecast fetched for city 101020100 from
 * the test backend. The forecast reaches WeatherTrendActivity in the daily_weather_model extra,
 * and DailyWeatherViewContainer.bindData later rebinds data in place. The tests cover the shown
 * text, a forecast bound after an empty one, a shorter forecast replacing a longer one, and a null
 * day inside the list.
 */
package com.hs.calendar.weather.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.weather.model.DailyWeatherModel;
import com.hs.calendar.weather.view.daily.DailyWeatherViewContainer;
import com.rj.http.bean.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherTrendActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Fetches the forecast with an empty parameter map; the cast to the response type is
     * unchecked.
     */
    private static List<WeatherDetailEntity.DailyWeather> shanghaiForecast() throws Exception
    {
        Response<WeatherDetailEntity> response = (Response<WeatherDetailEntity>) ApiProvider.Companion.getApiList()
                .fetchWeather("101020100", new HashMap<>(), ApiList.Companion.getIndexUrl() + "?c=Weather&m=Index").execute();
        return response.getData().getWeatherInfo().getWeather();
    }

    @Test
    public void showsTheForecastItIsGiven() throws Exception
    {
        List<WeatherDetailEntity.DailyWeather> days = shanghaiForecast();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherTrendActivity.class)
                .putExtra("daily_weather_model", new DailyWeatherModel(days, true));
        WeatherTrendActivity screen = Robolectric.buildActivity(WeatherTrendActivity.class, intent).setup().get();
        // TestSupport.texts gathers the texts under the trend view. Joining them with | lets a
        // single contains check search them all, and the joined text is the failure message.
        String shown = String.join("|", TestSupport.texts(screen.findViewById(R.id.vw_weather_trend)));
        // Day 2 is checked, so the fetched forecast must hold at least three days.
        assertTrue(shown, shown.contains(days.get(2).getDayWea()));
        assertTrue(shown, shown.contains(days.get(2).getDayTemp()));
    }

    @Test
    public void aForecastBoundAfterAnEmptyOneIsListed() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherTrendActivity.class)
                .putExtra("daily_weather_model", new DailyWeatherModel(new ArrayList<>(), true));
        // The screen starts with an empty forecast, and the real one is then bound over it.
        WeatherTrendActivity screen = Robolectric.buildActivity(WeatherTrendActivity.class, intent).setup().get();
        ((DailyWeatherViewContainer) screen.findViewById(R.id.vw_weather_trend)).bindData(shanghaiForecast());
        // The list style must be visible once days arrive, even though the first bind had none.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.daily_weather_list_style).getVisibility());
    }

    /** A shorter forecast bound after a longer one leaves only its own rows in the list. */
    @Test
    public void aShorterForecastDropsTheRowsPastIt() throws Exception
    {
        List<WeatherDetailEntity.DailyWeather> days = shanghaiForecast();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherTrendActivity.class)
                .putExtra("daily_weather_model", new DailyWeatherModel(days, true));
        WeatherTrendActivity screen = Robolectric.buildActivity(WeatherTrendActivity.class, intent).setup().get();
        ((DailyWeatherViewContainer) screen.findViewById(R.id.vw_weather_trend)).bindData(days.subList(0, 3));
        // Rebinding 3 days after the full forecast leaves 3 rows, not the old count.
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.daily_weather_list_style)).getChildCount());
    }

    /** A day the forecast leaves null is skipped by the trend chart, which still draws the others. */
    @Test
    public void aNullDayInTheForecastIsSkipped() throws Exception
    {
        // Copied so that the appended null does not touch the fetched list.
        List<WeatherDetailEntity.DailyWeather> days = new ArrayList<>(shanghaiForecast());
        days.add(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherTrendActivity.class)
                .putExtra("daily_weather_model", new DailyWeatherModel(new ArrayList<>(), true));
        WeatherTrendActivity screen = Robolectric.buildActivity(WeatherTrendActivity.class, intent).setup().get();
        ((DailyWeatherViewContainer) screen.findViewById(R.id.vw_weather_trend)).bindData(days);
        // The first child of the trend style holds one view per non-null day. With the fetched
        // days plus one null, that is the list size minus one.
        assertEquals(days.size() - 1, ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.daily_weather_trend_style)).getChildAt(0)).getChildCount());
    }
}
