/*
 * Covers the weather tab's city pager: ordering with a located city, adding cities, the city
 * page's forecast, and the voice button. setUp extracts the city database, points the location
 * stub at a Guangzhou district, and resets the current user's saved cities on the backend to one.
 * tearDown idles and puts the stub back. openWeatherTab builds home from the saved tab config and
 * waits until the pager holds at least the asked number of cities. addCity drives the chooser and
 * returns the new city's page. Tests that need the located city grant location permission, either
 * up front or through the permission screen; without it only the saved city shows.
 */
package com.hs.calendar.home.weather.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bellerio.home.HomeActivity;
import com.galdetix.epermission.PermissionActivity;
import com.hs.calendar.activity.ChooseCityActivity;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.weather.WeatherManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import stub.StubLocation;

/**
 * Every test runs on a screen 360dp wide and 1600dp high, set by the qualifier below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h1600dp")
public class WeatherTabFragmentTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** The backend keeps cities per user for its whole life: each test starts from a user with one saved city. */
    @Before
    public void setUp() throws Exception
    {
        // The city database is extracted first, so city lookups by location and by search have
        // their data.
        CityDatabase.extractDefaultDb(RuntimeEnvironment.getApplication());
        // The stubbed location names Guangzhou, which the tests expect to resolve to city id
        // 101280101.
        StubLocation.province = "广东省";
        StubLocation.city = "广州市";
        StubLocation.district = "天河区";
        String passId = CalendarUserCenterHelper.getPassId(RuntimeEnvironment.getApplication());
        // The pass id is read from whatever login is stored. Saving the single city 101230201
        // resets the backend's list for that user before each test.
        ApiProvider.Companion.getApiList().editCity("101230201", passId, ApiList.Companion.getIndexUrl() + "?c=Weather&m=EditCity").execute();
    }

    @After
    public void tearDown() throws Exception
    {
        // Lets the home screen's requests finish while the backend still answers.
        TestSupport.idle(1000);
        // The stub is static, so it is put back for later test classes.
        StubLocation.province = "北京市";
        StubLocation.city = "北京市";
        StubLocation.district = "东城区";
    }

    /** Opens the weather tab as the home screen does and waits until its pager holds the user's cities. */
    private HomeActivity openWeatherTab(int cities) throws Exception
    {
        // Home is built without an intent and opens on the tab saved by the caller's
        // saveTabConfig.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() ->
        {
            ViewPager2 pager = home.findViewById(R.id.viewPager);
            // At least the asked number is enough, since the located city can arrive later and
            // push the count higher.
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getItemCount() >= cities;
        });
        return home;
    }

    @Test
    public void theWeatherTabShowsTheLocatedCityFirst() throws Exception
    {
        // Granting location and storage up front lets the tab locate without going through the
        // permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        TestSupport.saveTabConfig(backend.base, 10);
        openWeatherTab(1);
        TestSupport.idle(1000);
        // The first opening stores the located city's id, which the second opening reads.
        assertEquals("101280101", CityPrefs.getLocationCityId(RuntimeEnvironment.getApplication()));

        // A second home is built, and this one must list two cities.
        HomeActivity home = openWeatherTab(2);
        WeatherTabAdapter adapter = (WeatherTabAdapter) ((ViewPager2) home.findViewById(R.id.viewPager)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) ids.add(adapter.getItem(i).getCityId());
        // The located city comes first, ahead of the saved one, and is flagged as a location.
        assertEquals(java.util.Arrays.asList("101280101", "101230201"), ids);
        assertTrue(adapter.getItem(0).getLocation());
    }

    /** The user adds a city from the chooser, searched by its name; returns the tab's page of that city once the title names it. */
    private static View addCity(HomeActivity home, String name) throws Exception
    {
        // The chooser is a separate activity built by hand. The test types the name into its
        // search box and taps the first result.
        ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        ((EditText) chooser.findViewById(R.id.choose_search_edit_view)).setText(name);
        ListView results = chooser.findViewById(R.id.choose_city_search_result_list);
        TestSupport.waitFor(() -> results.getAdapter().getCount() > 0);
        // The test waits 600 ms of wall-clock time after results appear and before the tap.
        Thread.sleep(600);
        results.performItemClick(null, 0, 0);
        TextView title = home.findViewById(R.id.tv_title_city);
        // Home's title changes to the chosen name once the new city's page is current, so it shows
        // the selection reached home.
        TestSupport.waitFor(() -> name.equals(title.getText().toString()));
        TestSupport.idle(1000);
        assertEquals(name, title.getText().toString());
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        // A ViewPager2 keeps its pages in an inner RecyclerView at child 0. The current item's
        // view holder gives the new city's page.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    @Test
    public void eachCityJustAddedShowsItsPage() throws Exception
    {
        TestSupport.saveTabConfig(backend.base, 10);
        HomeActivity home = openWeatherTab(1);
        TestSupport.idle(1000);
        // Each pair is a city name to search and the id whose weather the page must show.
        for (String[] city : new String[][] {{"西安", "101110101"}, {"拉萨", "101140101"}})
        {
            View page = addCity(home, city[0]);
            // The expected weather comes straight from the backend for the same id, so the page is
            // compared to live data.
            WeatherDetailEntity.WeatherInfo expected = ApiProvider.Companion.getApiList()
                    .fetchWeather(city[1], null, ApiList.Companion.getIndexUrl() + "?c=Weather&m=Index").execute().getData().getWeatherInfo();
            TextView temp = page.findViewById(R.id.tv_current_temp);
            assertEquals(expected.getNow().getTemp(), temp.getText().toString());
            // The page indicator, shown from two cities on, leaves the page its room on the screen.
            assertTrue(temp.getGlobalVisibleRect(new Rect()));
            // The tab's picture is that of the city's weather now.
            ImageView picture = home.findViewById(R.id.view_bg);
            // The background must be created from the icon resource that WeatherManager maps for
            // the current weather icon.
            assertEquals(WeatherManager.INSTANCE.getWeatherIconRes(expected.getNow().getWeatherIcon()),
                    shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theTitleNamesTheCityJustLocated() throws Exception
    {
        TestSupport.saveTabConfig(backend.base, 10);
        HomeActivity home = openWeatherTab(1);
        // The user allows location when the tab asks, once the saved city is shown.
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, TestSupport.started(PermissionActivity.class)).setup().get();
        // The permission screen's last request is answered by granting its permissions. An
        // all-zero result array equals PERMISSION_GRANTED for each one.
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        WeatherTabAdapter adapter = (WeatherTabAdapter) ((ViewPager2) home.findViewById(R.id.viewPager)).getAdapter();
        // Once located, the pager holds two cities.
        TestSupport.waitFor(() -> adapter.getItemCount() == 2);
        TestSupport.idle(1000);
        assertEquals("101280101", adapter.getItem(0).getCityId());
        // The stub names the city with its 市 suffix, and the title shows it without that suffix.
        assertEquals("广州", ((TextView) home.findViewById(R.id.tv_title_city)).getText().toString());
    }

    @Test
    public void withoutLocationPermissionOnlyTheSavedCitiesShow() throws Exception
    {
        TestSupport.saveTabConfig(backend.base, 10);
        // No permission is granted here, so location never runs.
        HomeActivity home = openWeatherTab(1);
        TestSupport.idle(1000);
        WeatherTabAdapter adapter = (WeatherTabAdapter) ((ViewPager2) home.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals("101230201", adapter.getItem(0).getCityId());
        // The stored location id stays empty.
        assertEquals("", CityPrefs.getLocationCityId(home));
    }

    @Test
    public void theCityPageShowsTheForecastOfItsCity() throws Exception
    {
        // The expected forecast is fetched before home opens, from the same backend and city.
        WeatherDetailEntity.WeatherInfo expected = ApiProvider.Companion.getApiList()
                .fetchWeather("101230201", null, ApiList.Companion.getIndexUrl() + "?c=Weather&m=Index").execute().getData().getWeatherInfo();
        TestSupport.saveTabConfig(backend.base, 10);
        HomeActivity home = openWeatherTab(1);
        TestSupport.idle(2000);
        // The pager's inner RecyclerView holds pages as children, and child 0 is the only saved
        // city's page.
        View page = ((ViewGroup) ((ViewPager2) home.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0);
        List<String> shown = TestSupport.texts(page);
        assertEquals(expected.getNow().getTemp(), ((TextView) page.findViewById(R.id.tv_current_temp)).getText().toString());
        assertEquals(expected.getNow().getWeather(), ((TextView) page.findViewById(R.id.tv_current_weather)).getText().toString());
        assertTrue(shown.toString(), shown.contains(expected.getRainWithInHour()));
        WeatherDetailEntity.HourlyWeather firstHour = expected.getHourlyWeathers().get(0);
        // The hour time comes as a string of seconds, multiplied by 1000 for a Date and formatted
        // HH:mm in the default zone.
        String hour = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(Long.parseLong(firstHour.getTime()) * 1000));
        // Each hourly cell is one text of time, temperature with a degree sign, and weather, split
        // by line breaks.
        assertTrue(shown.toString(), shown.contains(hour + "\n" + firstHour.getTemp() + "°\n" + firstHour.getWeather()));
    }

    @Test
    public void theCityPageShowsTheFifteenDayCard() throws Exception
    {
        // Index 2 picks the third day of the daily list as the one to find in the trend card.
        WeatherDetailEntity.DailyWeather day = ApiProvider.Companion.getApiList()
                .fetchWeather("101230201", null, ApiList.Companion.getIndexUrl() + "?c=Weather&m=Index").execute().getData().getWeatherInfo().getWeather().get(2);
        TestSupport.saveTabConfig(backend.base, 10);
        HomeActivity home = openWeatherTab(1);
        TestSupport.idle(2000);
        View page = ((ViewGroup) ((ViewPager2) home.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0);
        List<String> shown = TestSupport.texts(page.findViewById(R.id.vw_weather_trend));
        assertTrue(shown.toString(), shown.contains(day.getDayWea()));
        // The trend shows a low/high pair, so a match only needs to end with "/" and the day
        // temperature, e.g. "/25°" for 25.
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.endsWith("/" + day.getDayTemp() + "°")));
    }

    @Test
    public void theVoiceButtonReadsTheForecastAndStopsWhenDone() throws Exception
    {
        TestSupport.saveTabConfig(backend.base, 10);
        HomeActivity home = openWeatherTab(1);
        TestSupport.idle(2000);
        View page = ((ViewGroup) ((ViewPager2) home.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(0);
        // The voice control is a CompoundButton, so its checked state shows whether reading is
        // under way.
        android.widget.CompoundButton voice = page.findViewById(R.id.cb_weather_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        assertTrue(voice.isChecked());
        TestSupport.idle(300);
        // Within the 300 ms idle the reading finishes and the button unchecks itself.
        assertTrue(!voice.isChecked());
    }
}
