/*
 * Looks up 广州 in the bundled city database, saves it as the city, and runs
 * WeatherPresenter.requestWeather with a view that keeps the forecast it gets. The forecast must
 * be for city 101280101 and hold 15 days. WeatherManager must then hold a current weather for the
 * city whose temperature matches the forecast's now.
 */
package com.hs.calendar.weather.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Pair;

import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.weather.IWeatherView;
import com.hs.calendar.weather.WeatherManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WeatherPresenterTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void extractCities()
    {
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fetchesTheForecastOfTheChosenCity() throws Exception
    {
        CommonCity city = CityDatabase.getCityByName(RuntimeEnvironment.getApplication(), "广州", false);
        CityPrefs.saveCity(RuntimeEnvironment.getApplication(), city);
        // An AtomicReference carries the forecast from the callback to the waiting test, whichever
        // thread the callback runs on.
        AtomicReference<WeatherDetailEntity> shown = new AtomicReference<>();
        new WeatherPresenter(new IWeatherView()
        {
            @Override
            public void onFetchSuccess(Pair<WeatherDetailEntity, List<?>> pair)
            {
                shown.set(pair.first);
            }

            // A failure leaves shown empty, so the wait below does not succeed.
            @Override
            public void onFetchFailed()
            {
            }
        }).requestWeather(city, true, false);
        TestSupport.waitFor(() -> shown.get() != null);
        assertEquals("101280101", shown.get().getWeatherInfo().getCityId());
        assertEquals(15, shown.get().getWeatherInfo().getWeather().size());
        // Besides calling the view, the request leaves the current weather in WeatherManager.
        assertNotNull(WeatherManager.INSTANCE.getCurrentWeather(city));
        assertEquals(shown.get().getWeatherInfo().getNow().getTemp(), WeatherManager.INSTANCE.getCurrentWeather(city).getTemp());
    }
}
