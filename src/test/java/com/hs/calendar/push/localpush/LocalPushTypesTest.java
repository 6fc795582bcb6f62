/*
 * Posts one message of each type through a single LocalPushObserver pulse and reads what appears
 * under that type's notification id. pulse caches a whole-day config, saves now as the last
 * successful fetch, runs onCreate and onPulse, drains the main looper and reads the notification.
 * The weather, lucky-hour and dream types get empty title, text and link and build their own
 * content. That content is checked against state the test sets: the current city and its cached
 * weather, or the default time zone. For the daily sign, the test sets a StartupSwitch in
 * SwitchPrefs. tearDown restores the time zone.
 */
package com.hs.calendar.push.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.entity.LocalPushConfig;
import com.hs.calendar.http.entity.LocalPushData;
import com.hs.calendar.http.entity.StartupSwitch;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.prefs.LocalPushPrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Each kind of local push, as one heartbeat pulse posts it from today's config. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushTypesTest
{
    /**
     * JUnit builds a new instance for each test, so this holds the default zone as it was when
     * that test began.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown()
    {
        TimeZone.setDefault(zone);
    }

    private static Notification pulse(int id, LocalPushConfig.LocalPushMsg msg)
    {
        // A window of 0 to 86400 seconds covers the whole day, so the time of day never blocks a
        // post here.
        LocalPushConfig config = new LocalPushConfig(0, 24 * 3600, 24 * 3600, 3, 0, Collections.singletonList(msg));
        HomeCache.putCache("cache_key_local_push_data", new LocalPushData(config, null));
        LocalPushPrefs.INSTANCE.saveLastFetchSuccessTime(System.currentTimeMillis());
        LocalPushObserver observer = new LocalPushObserver();
        observer.onCreate();
        observer.onPulse(1);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    private static String title(Notification n)
    {
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    private static String text(Notification n)
    {
        return n.extras.getString(Notification.EXTRA_TEXT);
    }

    private static String link(Notification n)
    {
        // The link is read back from the KEY_URL extra of the intent saved in the content
        // PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent().getStringExtra(BaseLocalPush.KEY_URL);
    }

    @Test
    public void aUserWithoutBirthDataGetsTheConfiguredFortuneInvitation()
    {
        // With no birth data stored, type 1 posts the configured title, text and link unchanged.
        Notification n = pulse(202001, new LocalPushConfig.LocalPushMsg(1, "开运", "看看今天的运势", 2, "com.bellerio://fortune/android"));
        assertNotNull(n);
        assertEquals("开运", title(n));
        assertEquals("看看今天的运势", text(n));
        assertEquals("com.bellerio://fortune/android", link(n));
    }

    private static void currentCityWithTodaysWeather(String condition)
    {
        Application app = RuntimeEnvironment.getApplication();
        CityDatabase.extractDefaultDb(app);
        CommonCity city = CityDatabase.getCityById(app, "101230201", null, false);
        CityPrefs.saveCity(app, city);
        CityPrefs.saveCurrentCityId(app, city.getCityId());
        WeatherDetailEntity.WeatherInfo info = new WeatherDetailEntity.WeatherInfo();
        // A timestamp in seconds marks the entry as today's; night 12 and day 20 feed the push
        // text.
        info.setWeather(Collections.singletonList(new WeatherDetailEntity.DailyWeather(
                String.valueOf(System.currentTimeMillis() / 1000), null, null, condition, null, "20", "12", null)));
        HomeCache.putCache(city.getWeatherKey(), info);
    }

    @Test
    public void theWeatherPushTellsTodaysWeatherOfTheCurrentCity()
    {
        currentCityWithTodaysWeather("小雨");
        // The weather type ignores the empty message fields and builds its text from the cache,
        // night temperature first: 12~20.
        Notification n = pulse(202002, new LocalPushConfig.LocalPushMsg(2, "", "", 2, ""));
        assertNotNull(n);
        assertEquals("今日天气：小雨", title(n));
        assertEquals("12~20，点击查看详情>>", text(n));
        assertEquals("com.bellerio://weather/android", link(n));
    }

    @Test
    public void withoutACityOrWithoutItsConditionNoWeatherPushIsPosted()
    {
        // First with no current city saved, then with a city whose condition is the empty string;
        // neither posts anything.
        assertNull(pulse(202002, new LocalPushConfig.LocalPushMsg(2, "", "", 2, "")));
        currentCityWithTodaysWeather("");
        assertNull(pulse(202002, new LocalPushConfig.LocalPushMsg(2, "", "", 2, "")));
    }

    @Test
    public void theShichenPushNamesTheFirstLuckyHourOfTheDay()
    {
        // Just after midnight, so that the whole day's hours are still ahead.
        long now = System.currentTimeMillis() % (24 * 3600000L);
        // now is ms since UTC midnight, and the offset is chosen so that local time is just past
        // midnight. If now is under 12 h, the offset -now gives 00:00; otherwise 24 h − now does.
        // At 15:00 UTC, for example, now is 54,000,000 and the offset 32,400,000 (+9 h) gives
        // 00:00 local. Either way the offset stays within ±12 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (now < 12 * 3600000L ? -now : 24 * 3600000L - now), "UTC"));
        Notification n = pulse(202003, new LocalPushConfig.LocalPushMsg(3, "", "", 2, ""));
        assertNotNull(n);
        String title = title(n);
        assertTrue(title, title.startsWith("今日吉时："));
        // The title names an hour range between full-width parentheses, and that range's index in
        // HOUR_RANGES is the hour slot.
        int hour = Arrays.asList(HuangLiUtils.HOUR_RANGES).indexOf(title.substring(title.indexOf('（') + 1, title.indexOf('）')));
        Calendar today = Calendar.getInstance();
        // getLuckPattern for today's serial day gives one character per hour slot; the first lucky
        // mark in it must sit at the slot the title names.
        String luck = HuangLiUtils.getLuckPattern(LunarCalendar.getSerialDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)));
        assertEquals(hour, luck.indexOf('吉'));
        assertEquals("com.bellerio://shichen/android", link(n));
    }

    @Test
    public void theDreamPushAsksAboutADreamAndOpensDreams()
    {
        Notification n = pulse(202004, new LocalPushConfig.LocalPushMsg(4, "", "", 2, ""));
        assertNotNull(n);
        // Only the dream character in the title and the dream route prefix are checked, so any
        // wording the observer picks passes.
        assertTrue(title(n), title(n).contains("梦"));
        assertTrue(link(n), link(n).startsWith("com.bellerio://dream"));
    }

    @Test
    public void theHistoryTodayPushOpensItsPageInTheWebScreen()
    {
        // Type 5 with link type 1 is wrapped into the web route like any other web address.
        Notification n = pulse(202005, new LocalPushConfig.LocalPushMsg(5, "历史上的今天", "1949年的今天", 1, "http://127.0.0.1/history?d=1"));
        assertNotNull(n);
        assertEquals("历史上的今天", title(n));
        assertEquals("1949年的今天", text(n));
        assertEquals("com.bellerio://web/android?url=" + Uri.encode("http://127.0.0.1/history?d=1"), link(n));
    }

    @Test
    public void theDailySignIsPostedOnlyOnceSensitiveDataIsNoLongerBlocked()
    {
        LocalPushConfig.LocalPushMsg sign = new LocalPushConfig.LocalPushMsg(9, "每日一签", "抽取今日签文", 2, "com.bellerio://main/android");
        // Blocked until the startup switch says otherwise.
        assertNull(pulse(LocalPushObserver.NOTIFICATION_ID_DAILY_SIGN, sign));
        StartupSwitch startup = new StartupSwitch();
        // -1 is the value that lifts the block, as the second pulse shows.
        startup.setBlockSensitiveData(-1);
        SwitchPrefs.INSTANCE.saveStartupSwitch(startup);
        // Reruns the same message after the switch is saved and reads it under
        // NOTIFICATION_ID_DAILY_SIGN.
        Notification n = pulse(LocalPushObserver.NOTIFICATION_ID_DAILY_SIGN, sign);
        assertNotNull(n);
        assertEquals("每日一签", title(n));
        assertEquals("com.bellerio://main/android", link(n));
    }
}
