package com.hs.calendar.weather.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
        String shown = String.join("|", TestSupport.texts(screen.findViewById(R.id.vw_weather_trend)));
        assertTrue(shown, shown.contains(days.get(2).getDayWea()));
        assertTrue(shown, shown.contains(days.get(2).getDayTemp()));
    }

    @Test
    public void aForecastBoundAfterAnEmptyOneIsListed() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherTrendActivity.class)
                .putExtra("daily_weather_model", new DailyWeatherModel(new ArrayList<>(), true));
        WeatherTrendActivity screen = Robolectric.buildActivity(WeatherTrendActivity.class, intent).setup().get();
        ((DailyWeatherViewContainer) screen.findViewById(R.id.vw_weather_trend)).bindData(shanghaiForecast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.daily_weather_list_style).getVisibility());
    }
}
