package com.hs.calendar.weather.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.weather.IWeatherView;
import com.hs.calendar.weather.WeatherManager;
import com.rj.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherPresenterTest
{
    @Before
    public void startServer() throws Exception
    {
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
        HttpUtils.setBaseUrl("http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer()
    {
        ApiServer.stop();
    }

    @Test
    public void fetchesTheForecastOfTheChosenCity() throws Exception
    {
        CommonCity city = CityDatabase.getCityByName(RuntimeEnvironment.getApplication(), "广州", false);
        CityPrefs.saveCity(RuntimeEnvironment.getApplication(), city);
        AtomicReference<WeatherDetailEntity> shown = new AtomicReference<>();
        new WeatherPresenter(new IWeatherView()
        {
            @Override
            public void onFetchSuccess(Pair<WeatherDetailEntity, List<?>> pair)
            {
                shown.set(pair.first);
            }

            @Override
            public void onFetchFailed()
            {
            }
        }).requestWeather(city, true, false);
        for (int i = 0; i < 100 && shown.get() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("101280101", shown.get().getWeatherInfo().getCityId());
        assertEquals(15, shown.get().getWeatherInfo().getWeather().size());
        assertNotNull(WeatherManager.INSTANCE.getCurrentWeather(city));
        assertEquals(shown.get().getWeatherInfo().getNow().getTemp(), WeatherManager.INSTANCE.getCurrentWeather(city).getTemp());
    }
}
