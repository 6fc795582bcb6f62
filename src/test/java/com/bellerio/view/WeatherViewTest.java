/*
 * Checks that the weather card on the calendar tab of a freshly started HomeActivity shows the
 * temperature, weather text and today's night-to-day range that the backend returns for one city
 * id. setUp registers that city with the backend for the user's passId and saves a single-tab
 * config before any activity exists. The test then asks the same API directly for that city's
 * weather and compares the result field by field with the card's text views. The Backend rule
 * wraps setUp and tearDown, so its server is up for both and is stopped only after tearDown.
 */
package com.bellerio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

/** The almanac card on the calendar tab shows the weather of the user's city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w411dp-h2400dp")
public class WeatherViewTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() throws Exception
    {
        CalendarDatabaseHelper.closeInstance();
        // The city database is extracted from its default copy before the home screen or the city
        // lookup can read it.
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
        String passId = CalendarUserCenterHelper.getPassId(RuntimeEnvironment.getApplication());
        // execute() is synchronous, so the backend already holds this user's city when openCard
        // starts the activity.
        ApiProvider.Companion.getApiList().editCity("101230201", passId, ApiList.Companion.getIndexUrl() + "?c=Weather&m=EditCity").execute();
        MainTabManager.setCalendarTabDisabled(false);
        List<TabEntity> tabs = new Gson().fromJson("[{\"name\":\"日历\",\"specificType\":0,\"showPosition\":1}]",
                new TypeToken<List<TabEntity>>() {}.getType());
        // saveTabs must report success, or the home screen would be built from another tab list
        // and the card could be missing.
        assertTrue(MainTabManager.saveTabs(tabs));
        MainTabManager.clearTabs();
    }

    @After
    public void tearDown() throws Exception
    {
        // One second of real and main-looper time lets work that the activity queued finish before
        // the tabs are cleared and the rule stops the server.
        TestSupport.idle(1000);
        MainTabManager.clearTabs();
    }

    /** The card once it shows a temperature, on the calendar tab of a home screen started now. */
    private static WeatherView openCard() throws Exception
    {
        // setup() drives the activity to resumed, but the card fills in asynchronously. waitFor
        // polls for up to 10 s and returns even on timeout; then card is null and the visibility
        // check throws.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> home.findViewById(R.id.weather_view) != null
                && ((TextView) home.findViewById(R.id.tv_current_temperature)).getText().length() > 0);
        WeatherView card = home.findViewById(R.id.weather_view);
        assertEquals(View.VISIBLE, card.getVisibility());
        return card;
    }

    /**
     * The second argument is null, as the shown call passes it; the test compares against this
     * live answer, so it holds whatever weather the server returns.
     */
    private static WeatherDetailEntity.WeatherInfo weatherOf(String cityId) throws Exception
    {
        return ApiProvider.Companion.getApiList()
                .fetchWeather(cityId, null, ApiList.Companion.getIndexUrl() + "?c=Weather&m=Index").execute().getData().getWeatherInfo();
    }

    @Test
    public void theAlmanacCardShowsTheWeatherOfTheUsersCity() throws Exception
    {
        WeatherDetailEntity.WeatherInfo expected = weatherOf("101230201");
        // The weather tab saves the city of the page it last showed as the current city.
        CityPrefs.saveCurrentCityId(RuntimeEnvironment.getApplication(), "101230201");
        WeatherView card = openCard();
        assertEquals(expected.getNow().getTemp(), ((TextView) card.findViewById(R.id.tv_current_temperature)).getText().toString());
        assertEquals(expected.getNow().getWeather(), ((TextView) card.findViewById(R.id.tv_weather_text)).getText().toString());
        // range stays null when no daily entry falls on today, and the assertion then fails,
        // because the text view never yields null. If several entries match, the last one wins.
        // Example: night 12 and day 20 give "12~20°".
        String range = null;
        for (WeatherDetailEntity.DailyWeather day : expected.getWeather())
        {
            if (CalendarUtils.isSameDay(day.getWeatherCalendar(), Calendar.getInstance()))
            {
                range = day.getNightTemp() + "~" + day.getDayTemp() + "°";
            }
        }
        assertEquals(range, ((TextView) card.findViewById(R.id.tv_weather_temperature_range)).getText().toString());
    }
}
