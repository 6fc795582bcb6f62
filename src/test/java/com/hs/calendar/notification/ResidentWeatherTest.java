/*
 * Checks the weather line of the resident notification and the foreground service used when
 * keep-alive is on. Each test first waits for the notification the application posts at start. It
 * then makes a city current with a weather entry in HomeCache, calls
 * NotificationHelper.updateResidentNotification, and polls with TestSupport.waitFor until the
 * expected text shows. The keep-alive test sets the static DaemonManager.daemonEnabled, which
 * tearDown turns off again.
 */
package com.hs.calendar.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.daemon.DaemonManager;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;

/** The resident notification's weather part, and its service as the keep-alive path starts it. */
@RunWith(RobolectricTestRunner.class)
public class ResidentWeatherTest
{
    @After
    public void tearDown()
    {
        // daemonEnabled is static, so resetting it here keeps the next test from starting with
        // keep-alive on.
        DaemonManager.daemonEnabled = false;
    }

    private static String shown(Application app, Notification n, int id)
    {
        View view = n.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void currentCity(Application app, String dayTemp, String nightTemp)
    {
        // Extracts the default city database so that getCityById can find id 101230201; that city
        // is then saved and made current in CityPrefs.
        CityDatabase.extractDefaultDb(app);
        CommonCity city = CityDatabase.getCityById(app, "101230201", null, false);
        CityPrefs.saveCity(app, city);
        CityPrefs.saveCurrentCityId(app, city.getCityId());
        // A single DailyWeather stamped with the current time in seconds counts as today's; the
        // day and night temperatures are passed in as strings.
        WeatherDetailEntity.WeatherInfo info = new WeatherDetailEntity.WeatherInfo();
        info.setWeather(Collections.singletonList(new WeatherDetailEntity.DailyWeather(
                String.valueOf(System.currentTimeMillis() / 1000), "00", null, "晴", null, dayTemp, nightTemp, null)));
        // The entry is stored under the city's own weather key, so it belongs to the current city.
        HomeCache.putCache(city.getWeatherKey(), info);
    }

    private static String lunarToday()
    {
        return LunarCalendar.formatLunarDateString(LunarConverter.getLunarDate(Calendar.getInstance()));
    }

    /** Waits for the one the application's start posts, so that it can't overwrite the one under test. */
    private static NotificationManager startPosted(Application app) throws InterruptedException
    {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(() ->
        {
            Notification n = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID_RESIDENT);
            // Matching today's lunar date shows that the full notification has been posted, not
            // just the blank first one.
            return n != null && lunarToday().equals(shown(app, n, R.id.resident_notification_lunar_time));
        });
        // A further idle lets anything still queued from start-up run before the test posts its
        // own update.
        TestSupport.idle(300);
        return manager;
    }

    private static String weatherDetail(Application app, NotificationManager manager, String expected) throws InterruptedException
    {
        NotificationHelper.updateResidentNotification(app);
        // A one-element array lets the lambda pass the last text it read back out, since a lambda
        // can only capture effectively final locals.
        String[] detail = {null};
        TestSupport.waitFor(() ->
        {
            Notification n = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID_RESIDENT);
            detail[0] = n == null ? null : shown(app, n, R.id.resident_notification_weather_detail);
            return expected.equals(detail[0]);
        });
        // Returning the last text read lets the caller's assertion report what was actually shown.
        return detail[0];
    }

    @Test
    public void theResidentNotificationShowsTheCurrentCitysTemperatures() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = startPosted(app);
        currentCity(app, "20", "12");
        // The text joins the city name with the night temperature first and the day temperature
        // second: 12 and 20 give 12/20°.
        assertEquals("厦门  12/20°", weatherDetail(app, manager, "厦门  12/20°"));
    }

    @Test
    public void aCityWithoutTodaysWeatherAsksToCheckTheNetwork() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = startPosted(app);
        currentCity(app, "20", "12");
        // Replacing the cache with an empty WeatherInfo removes today's entry, which switches the
        // detail line to the network-and-date hint.
        HomeCache.putCache(CityPrefs.getCurrentCity(app).getWeatherKey(), new WeatherDetailEntity.WeatherInfo());
        assertEquals("检查网络和日期", weatherDetail(app, manager, "检查网络和日期"));
    }

    @Test
    public void withKeepAliveOnTheServiceHoldsTheNotificationInTheForeground() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        startPosted(app);
        // With keep-alive on, the next update is expected to start ResidentService.
        DaemonManager.daemonEnabled = true;
        NotificationHelper.updateResidentNotification(app);
        Intent[] start = {null};
        // Each getNextStartedService call consumes one start, so polling discards other services
        // until the ResidentService start is read.
        TestSupport.waitFor(() -> (start[0] = shadowOf(app).getNextStartedService()) != null
                && ResidentService.class.getName().equals(start[0].getComponent().getClassName()));
        assertNotNull(start[0]);
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent, created, and given startCommand with flags 0 and start id 1.
        ResidentService service = Robolectric.buildService(ResidentService.class, start[0]).create().startCommand(0, 1).get();
        // The foreground notification is checked the same way as the posted one, by its lunar date
        // text.
        TestSupport.waitFor(() -> shadowOf(service).getLastForegroundNotification() != null
                && lunarToday().equals(shown(app, shadowOf(service).getLastForegroundNotification(), R.id.resident_notification_lunar_time)));
        assertEquals(lunarToday(), shown(app, shadowOf(service).getLastForegroundNotification(), R.id.resident_notification_lunar_time));
    }
}
