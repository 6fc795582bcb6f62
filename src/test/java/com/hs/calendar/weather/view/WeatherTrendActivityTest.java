package com.hs.calendar.weather.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.weather.model.DailyWeatherModel;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTrendActivityTest
{
    @Before
    public void startServer() throws Exception
    {
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer()
    {
        ApiServer.stop();
    }

    private static void texts(View view, StringBuilder out)
    {
        if (view instanceof TextView)
        {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTheForecastItIsGiven() throws Exception
    {
        Response<WeatherDetailEntity> response = (Response<WeatherDetailEntity>) ApiProvider.Companion.getApiList()
                .fetchWeather("101020100", new HashMap<>(), ApiList.Companion.getIndexUrl() + "?c=Weather&m=Index").execute();
        List<WeatherDetailEntity.DailyWeather> days = response.getData().getWeatherInfo().getWeather();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherTrendActivity.class)
                .putExtra("daily_weather_model", new DailyWeatherModel(days, true));
        WeatherTrendActivity screen = Robolectric.buildActivity(WeatherTrendActivity.class, intent).setup().get();
        StringBuilder shown = new StringBuilder();
        texts(screen.findViewById(R.id.vw_weather_trend), shown);
        assertTrue(shown.toString(), shown.toString().contains(days.get(2).getDayWea()));
        assertTrue(shown.toString(), shown.toString().contains(days.get(2).getDayTemp()));
    }
}
