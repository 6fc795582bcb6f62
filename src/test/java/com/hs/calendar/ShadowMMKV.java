/*
 * Robolectric shadow of MMKV that keeps one MMKV object per id and routes every read and write to
 * a SharedPreferences file of the current application. mmkvWithID and defaultMMKV go through of,
 * which builds the object once and tags its shadow with the id. Each get or put then resolves the
 * file through prefs at call time. Writes commit synchronously and return the real MMKV, which
 * serves as the editor. initialize, the app's first MMKV call in each application, runs reset,
 * which clears the process-wide static state.
 */
package com.hs.calendar;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.HolidayOfficialUtils;
import com.hs.calendar.database.CalendarDatabase;
import com.hs.calendar.database.CalendarDatabaseHelper;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.database.DreamDatabase;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.home.StartupConfig;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.home.video.VideoWatchObserver;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.weather.WeatherManager;
import com.rj.http.HttpUtils;
import com.jaltetor.upgradecore.manager.UpgradeManager;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Host stand-in for MMKV's native store: each MMKV id is kept in SharedPreferences "mmkv_<id>". Like MMKV, numbers read
 * back whatever width they were written with. As the app initialises MMKV first thing in each test's application, this
 * is also where the state the app keeps in static fields is cleared, so that each test starts as in a fresh process.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * Emptied by reset, so each test's first lookup of an id builds a new MMKV whose shadow
     * carries that id.
     */
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    /** The application of the test that last read or wrote a store. */
    private static Application application;

    /**
     * MMKV is itself a SharedPreferences.Editor, so the put methods return it and chained calls
     * stay on the same store.
     */
    @RealObject
    private MMKV real;

    /**
     * Set once, in of; it names the preferences file "mmkv_<id>".
     */
    private String id;

    /**
     * Robolectric runs this between tests, and initialize runs it again as each application
     * starts.
     */
    @Resetter
    public static void reset() {
        INSTANCES.clear();
        // server.State is found by name through HttpUtils's class loader. Only its static Map
        // fields are emptied; static fields of other types keep their values.
        for (Field records : ReflectionHelpers.loadClass(HttpUtils.class.getClassLoader(), "server.State").getDeclaredFields()) {
            if (Map.class.isAssignableFrom(records.getType())) {
                ReflectionHelpers.<Map<?, ?>>getStaticField(records).clear();
            }
        }
        // The database helpers and singletons are closed or dropped, so the next access opens
        // files under the new application rather than the ended one.
        CalendarDatabaseHelper.closeInstance();
        ReflectionHelpers.setStaticField(CalendarDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(DreamDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(CityDatabase.class, "database", null);
        ReflectionHelpers.setStaticField(DreamDbManager.class, "database", null);
        ReflectionHelpers.setStaticField(HolidayOfficialUtils.class, "cachedHolidayData", null);
        // The cache and its loaded flag are reset together; if the flag stayed true while the
        // cache was null, the holiday data would not be loaded again.
        ReflectionHelpers.setStaticField(HolidayOfficialUtils.class, "holidayLoaded", false);
        MainTabManager.clearTabs();
        MainTabManager.setCalendarTabDisabled(false);
        ReflectionHelpers.setStaticField(MainTabManager.class, "hasFortuneTab", false);
        StartupConfig.INSTANCE.setMStartSwitchFetchSuccessTime(0);
        StartupConfig.INSTANCE.setMNormalSwitchFetchSuccessTime(0);
        // The base URL comes from the system property that AppStart.main sets.
        HttpUtils.setBaseUrl(System.getProperty(HttpUtils.PROPERTY_BASE_URL));
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        VideoWatchObserver.Companion.stopHeartbeat();
        // dailyWeatherCache is emptied in place rather than replaced, so the field keeps the
        // object it was created with.
        ReflectionHelpers.<android.util.SparseArray<?>>getStaticField(WeatherManager.class, "dailyWeatherCache").clear();
        ReflectionHelpers.setStaticField(WeatherManager.class, "currentCity", null);
        ReflectionHelpers.setStaticField(WeatherManager.class, "currentWeather", null);
        ReflectionHelpers.setStaticField(UpgradeManager.class, "sPending", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(com.hs.calendar.reminder.TaskHandlerFactory.class, "activeHandlers").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(com.hs.calendar.reminder.TaskHandlerFactory.class, "finishedHandlers").clear();
        // Final static fields are skipped because they cannot be reassigned; every other static
        // field of FortuneDataManager is set to null.
        for (Field cached : FortuneDataManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(cached.getModifiers()) && !Modifier.isFinal(cached.getModifiers())) {
                ReflectionHelpers.setStaticField(cached, null);
            }
        }
    }

    /**
     * synchronized, so two threads asking for a new id get the same object. Example:
     * mmkvWithID("a") twice returns one instance; defaultMMKV uses the id "mmkv.default".
     */
    private static synchronized MMKV of(String id) {
        MMKV mmkv = INSTANCES.get(id);
        if (mmkv == null) {
            // The long constructor is called reflectively with 0; the shadowed methods below never
            // read that value.
            mmkv = ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 0L));
            ShadowMMKV shadow = Shadow.extract(mmkv);
            shadow.id = id;
            INSTANCES.put(id, mmkv);
        }
        return mmkv;
    }

    /**
     * Read on each call, so a store that the app holds in a static field follows each test's fresh application. A task
     * that a test left running stays with that test's ended application: asked between two tests, Robolectric has no
     * application, or creates the next test's on that task's thread.
     */
    private SharedPreferences prefs() {
        // Between tests RuntimeEnvironment.application is null, so the last application seen is
        // reused. A task still running then writes to the files of that ended test.
        if (RuntimeEnvironment.application != null) {
            application = RuntimeEnvironment.application;
        }
        return application.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    @Implementation
    protected static String initialize(Context context) {
        // reset must run before the path is returned, because the app initialises MMKV before it
        // reads any store. The path lies under the context's files directory.
        reset();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV mmkvWithID(String id) {
        return of(id);
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        return of(id);
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        return of("mmkv.default");
    }

    @Implementation
    protected String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    @Implementation
    protected int getInt(String key, int defValue) {
        // getAll returns what was stored, of whatever type, so widths mix as they do in MMKV.
        // Example: after putLong(k, 4294967297L), getInt(k, 0) returns 1 through narrowing. A
        // non-numeric value yields defValue.
        Object value = prefs().getAll().get(key);
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    @Implementation
    protected long getLong(String key, long defValue) {
        Object value = prefs().getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }

    @Implementation
    protected float getFloat(String key, float defValue) {
        Object value = prefs().getAll().get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defValue;
    }

    @Implementation
    protected boolean getBoolean(String key, boolean defValue) {
        // SharedPreferences.getBoolean throws ClassCastException when the key holds a non-boolean
        // value.
        return prefs().getBoolean(key, defValue);
    }

    @Implementation
    protected boolean containsKey(String key) {
        return prefs().contains(key);
    }

    @Implementation
    protected SharedPreferences.Editor putString(String key, String value) {
        // commit is synchronous, so a read right after a put sees the new value.
        prefs().edit().putString(key, value).commit();
        return real;
    }

    @Implementation
    protected SharedPreferences.Editor putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
        return real;
    }

    @Implementation
    protected SharedPreferences.Editor putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
        return real;
    }

    @Implementation
    protected SharedPreferences.Editor putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).commit();
        return real;
    }

    @Implementation
    protected SharedPreferences.Editor putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
        return real;
    }

    @Implementation
    protected SharedPreferences.Editor remove(String key) {
        prefs().edit().remove(key).commit();
        return real;
    }

    @Implementation
    protected SharedPreferences.Editor clear() {
        prefs().edit().clear().commit();
        return real;
    }

    /**
     * Only String, Integer, Long, Float and Boolean entries are copied and counted; anything else,
     * such as a string set, is skipped. Example: a string, an int and a set give 2. All copies go
     * out in a single commit.
     */
    @Implementation
    protected int importFromSharedPreferences(SharedPreferences source) {
        SharedPreferences.Editor editor = prefs().edit();
        int count = 0;
        for (Map.Entry<String, ?> entry : source.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                editor.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else {
                continue;
            }
            count++;
        }
        editor.commit();
        return count;
    }
}
