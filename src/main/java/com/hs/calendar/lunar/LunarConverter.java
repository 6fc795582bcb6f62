/*
 * Keeps two static caches, the lunar month array and a year-to-days map, which reloadData fills
 * together from preferences or assets and the synchronized getters load lazily. The update methods
 * only write a newer JSON text to preferences. The caches keep their old contents until reloadData
 * runs again. The version getters parse the text again on every call. The Calendar methods pass
 * year, zero-based month and day straight to LunarCalendar, and the alias methods return the same
 * results.
 */
package com.hs.calendar.lunar;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.SpUtils;
import com.rj.base.BaseApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The lunar month table and the solar-term days that LunarCalendar computes with, and Calendar
 * based shortcuts to its conversions. Both tables ship in assets (lunar_info.json,
 * solar_terms.json: {"ver", "data"}) and the server sends newer ones in the same form, which are
 * kept in preferences and win over the bundled ones.
 */
public class LunarConverter {

    private static final String ASSET_LUNAR = "lunar_info.json";
    private static final String ASSET_SOLAR_TERMS = "solar_terms.json";
    private static final String KEY_LUNAR = "key_lunar_info_data";
    private static final String KEY_SOLAR_TERMS = "key_solar_terms_data";

    /**
     * Null until the first getter call or reloadData runs. After that it is always set, even to an
     * empty array when nothing could be read, so the getter does not reload again.
     */
    private static int[] lunarInfo;
    /**
     * Maps each year key of the data object to an int array. The values are typed Object, so
     * readers must cast them.
     */
    private static Map<String, Object> customYearData;

    /**
     * Returns the cached array itself, not a copy, so a change a caller makes reaches every later
     * reader.
     */
    public static synchronized int[] getLunarInfoTable() {
        if (lunarInfo == null) {
            reloadData(BaseApplication.getAppContext());
        }
        return lunarInfo;
    }

    public static synchronized Map<String, Object> getCustomYearData() {
        if (customYearData == null) {
            reloadData(BaseApplication.getAppContext());
        }
        return customYearData;
    }

    /**
     * Builds each table fully before assigning it, and holds the class lock throughout, so the
     * synchronized getters never see a half-filled table.
     */
    public static synchronized void reloadData(Context context) {
        JSONArray table = parse(load(context, KEY_LUNAR, ASSET_LUNAR)).optJSONArray("data");
        // A missing or non-array data entry gives a zero-length table. optInt stores 0 for any
        // element that is not a number.
        int[] info = new int[table == null ? 0 : table.length()];
        for (int i = 0; i < info.length; i++) {
            info[i] = table.optInt(i);
        }
        lunarInfo = info;
        Map<String, Object> years = new HashMap<>();
        JSONObject terms = parse(load(context, KEY_SOLAR_TERMS, ASSET_SOLAR_TERMS)).optJSONObject("data");
        if (terms != null) {
            for (Iterator<String> it = terms.keys(); it.hasNext(); ) {
                String key = it.next();
                // Keys whose value is not an array are skipped. For example, "2030": [5, 20]
                // becomes the int array {5, 20} under "2030".
                JSONArray days = terms.optJSONArray(key);
                if (days == null) {
                    continue;
                }
                int[] values = new int[days.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = days.optInt(i);
                }
                years.put(key, values);
            }
        }
        customYearData = years;
    }

    /**
     * Reads the version from the same source the tables load from, so a stored server copy reports
     * its own version rather than the asset's.
     */
    public static String getLunarVersion(Context context) {
        return parse(load(context, KEY_LUNAR, ASSET_LUNAR)).optString("ver");
    }

    public static String getSolarTermsVersion(Context context) {
        return parse(load(context, KEY_SOLAR_TERMS, ASSET_SOLAR_TERMS)).optString("ver");
    }

    /**
     * Stores a server table that carries a new version; returns whether it changed.
     */
    public static boolean updateLunar(Context context, JSONObject json) {
        return update(context, json, KEY_LUNAR, getLunarVersion(context));
    }

    public static boolean updateSolarTerms(Context context, JSONObject json) {
        return update(context, json, KEY_SOLAR_TERMS, getSolarTermsVersion(context));
    }

    /**
     * Example: with stored version "3", an incoming "3" or an empty version returns false, while
     * "4" is saved and returns true. Any different version is saved, not just a higher one.
     */
    private static boolean update(Context context, JSONObject json, String key, String oldVersion) {
        // Input without a data key is refused, so every stored entry has one.
        if (context == null || json == null || !json.has("data")) {
            return false;
        }
        String ver = json.optString("ver");
        if (TextUtils.isEmpty(ver) || ver.equals(oldVersion)) {
            return false;
        }
        SpUtils.putString(context, key, json.toString());
        return true;
    }

    /**
     * A non-empty stored text wins and is returned without being checked. Otherwise the asset is
     * read, and a null context or any read error gives an empty string.
     */
    private static String load(Context context, String key, String asset) {
        String stored = context == null ? null : SpUtils.getString(context, key, null);
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        try {
            return FileUtils.readStream(context.getAssets().open(asset));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Empty or broken text yields an empty JSONObject, so callers get empty tables and an empty
     * version instead of an exception.
     */
    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * {lunar year, lunar month, lunar day, leap flag} of the calendar's date.
     */
    public static int[] solarToLunar(Calendar calendar) {
        // Calendar.MONTH is zero-based, so 15 March 2024 goes out as (2024, 2, 15). The int
        // overload must receive months on the same base.
        return LunarCalendar.solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static int[] solarToLunar(int year, int month, int day) {
        return LunarCalendar.solarToLunar(year, month, day);
    }

    /**
     * This and the aliases after it only forward to solarToLunar(Calendar), so they all return the
     * same values.
     */
    public static int[] toLunar(Calendar calendar) {
        return solarToLunar(calendar);
    }

    public static int[] toLunarDate(Calendar calendar) {
        return solarToLunar(calendar);
    }

    public static int[] toLunarParts(Calendar calendar) {
        return solarToLunar(calendar);
    }

    public static int[] toLunarFields(Calendar calendar) {
        return solarToLunar(calendar);
    }

    public static int[] calendarToLunar(Calendar calendar) {
        return solarToLunar(calendar);
    }

    public static int[] getLunarDate(Calendar calendar) {
        return solarToLunar(calendar);
    }

    /**
     * The name of the solar term that falls on the calendar's date, or "".
     */
    public static String getSolarTerm(Calendar calendar) {
        return LunarCalendar.getSolarTermNameOnDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns the same result as getSolarTerm.
     */
    public static String getDateInfo(Calendar calendar) {
        return getSolarTerm(calendar);
    }

    public static int getDateId(String solarTermName) {
        return LunarCalendar.getSolarTermId(solarTermName);
    }
}
