/*
 * Sets StubLocation to a district of 广州市, extracts the default city database and opens home with
 * location permissions granted. It checks that the city id 101280101 becomes the current city. It
 * also checks that the weather card shows the temperature and weather text the weather API returns
 * for that id. tearDown idles and then resets StubLocation's static fields, since they persist
 * across tests.
 */
package com.bellerio.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bellerio.home.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.database.CalendarDatabaseHelper;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.home.config.entity.TabEntity;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.StubLocation;

/** With location granted and no stored city, the almanac card shows the weather of the located city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class LocatedCityWeatherViewTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() throws Exception
    {
        CalendarDatabaseHelper.closeInstance();
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
        // The located district is expected to resolve to the id 101280101, as the assertion after
        // home opens checks.
        StubLocation.province = "广东省";
        StubLocation.city = "广州市";
        StubLocation.district = "天河区";
        MainTabManager.setCalendarTabDisabled(false);
        List<TabEntity> tabs = new Gson().fromJson("[{\"name\":\"日历\",\"specificType\":0,\"showPosition\":1}]",
                new TypeToken<List<TabEntity>>() {}.getType());
        MainTabManager.saveTabs(tabs);
        MainTabManager.clearTabs();
    }

    @After
    public void tearDown() throws Exception
    {
        // Lets pending home work finish before the tabs are cleared and the location is reset.
        TestSupport.idle(1000);
        MainTabManager.clearTabs();
        StubLocation.province = "北京市";
        StubLocation.city = "北京市";
        StubLocation.district = "东城区";
    }

    @Test
    public void theAlmanacCardShowsTheWeatherOfTheLocatedCity() throws Exception
    {
        // The location permissions let home locate; the storage and phone-state ones are granted
        // alongside.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // The expected values are fetched directly and synchronously with execute, so the
        // temperature and weather text are not hardcoded here.
        WeatherDetailEntity.WeatherInfo expected = ApiProvider.Companion.getApiList()
                .fetchWeather("101280101", null, ApiList.Companion.getIndexUrl() + "?c=Weather&m=Index").execute().getData().getWeatherInfo();
        assertEquals("", CityPrefs.getCurrentCityId(RuntimeEnvironment.getApplication()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for both the card and a non-empty temperature, since the card can exist before its
        // data is bound.
        TestSupport.waitFor(() -> home.findViewById(R.id.weather_view) != null
                && ((TextView) home.findViewById(R.id.tv_current_temperature)).getText().length() > 0);
        WeatherView card = home.findViewById(R.id.weather_view);
        assertEquals("101280101", CityPrefs.getCurrentCityId(home));
        assertEquals(expected.getNow().getTemp(), ((TextView) card.findViewById(R.id.tv_current_temperature)).getText().toString());
        assertEquals(expected.getNow().getWeather(), ((TextView) card.findViewById(R.id.tv_weather_text)).getText().toString());
    }
}
