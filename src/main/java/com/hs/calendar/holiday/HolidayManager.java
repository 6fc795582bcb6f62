/*
 * Keeps a per-day holiday or workday status table, stored in the app database and mirrored in an
 * in-memory cache keyed by year. loadHolidays fills the cache at startup, and seeds the database
 * from a bundled JSON resource only when the database has no rows. updateHolidays replaces whole
 * years with server data, saves the data version and rebuilds the cache. getDayStatus answers from
 * the cache alone, so days in years that are not loaded read as STATUS_NONE. The database and
 * cache are shared static state, and only reloadCache is synchronized.
 */
package com.hs.calendar.holiday;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hs.calendar.R;
import com.hs.calendar.database.CalendarDatabase;
import com.hs.calendar.database.entity.HolidayEntity;
import com.hs.calendar.http.entity.base.OldVerData;
import com.hs.calendar.http.entity.tab.CalendarTabEntity;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.prefs.DataVersionPrefs;
import com.rj.base.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HolidayManager {

    /**
     * getDayStatus returns these exact values: 0 or 1 only when the stored status equals that
     * number, and -1 for everything else.
     */
    public static final int STATUS_HOLIDAY = 0;
    public static final int STATUS_NONE = -1;
    public static final int STATUS_WORKDAY = 1;
    /**
     * Maps a year to "yyyyMMdd" keys and their stored status. One cacheEntities call builds a
     * single map, so every year in that batch points to the same object. Lookups still work
     * because each key carries its year.
     */
    private static SparseArray<HashMap<String, Integer>> yearCache = new SparseArray<>();

    // Fills the cache with "yyyyMMdd" -> status entries keyed by year
    private static void cacheEntities(List<HolidayEntity> list) {
        // Nothing is cleared here. reloadCache clears yearCache before calling this, but
        // loadHolidays calls it directly and adds to whatever is already present.
        if (list != null && !list.isEmpty()) {
            HashMap<String, Integer> map = new HashMap<>();
            int year = -1;
            for (int i = 0; i < list.size(); i++) {
                HolidayEntity entity = list.get(i);
                if (entity != null) {
                    int cacheYear = entity.getYear();
                    int month = entity.getMonth();
                    int day = entity.getDay();
                    int status = entity.getStatus();
                    // getDayStatus builds its key from Calendar's month + 1, so stored months must
                    // be 1-based to match. Example: year 2024, month 10, day 1 gives "20241001". A
                    // duplicate date later in the list overwrites the earlier status.
                    map.put(String.format("%04d%02d%02d", new Object[]{Integer.valueOf(cacheYear), Integer.valueOf(month), Integer.valueOf(day)}), Integer.valueOf(status));
                    // The map is registered only when the year differs from the previous entity's
                    // year. A year that reappears after another one just puts the same map again.
                    if (year != cacheYear) {
                        yearCache.put(cacheYear, map);
                        year = cacheYear;
                    }
                }
            }

        }

    }

    /**
     * Removes every stored day. Errors are printed and ignored.
     */
    private static void clearAll() {
        try {
            CalendarDatabase.Companion.getDatabase().getHolidayDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all stored days of one year, so the insert that follows replaces that year. Errors
     * are printed and ignored.
     */
    private static void deleteByYear2(int year) {
        try {
            CalendarDatabase.Companion.getDatabase().getHolidayDao().deleteByYear(year);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int getDayStatus(Calendar calendar) {
        int status = -1;
        if (calendar != null) {
            // Fields 1, 2 and 5 are Calendar.YEAR, MONTH (zero-based) and DAY_OF_MONTH. A year
            // missing from the cache yields STATUS_NONE without reading the database.
            int year = calendar.get(1);
            HashMap<String, Integer> yearMap = getYearMap(year);
            if (yearMap != null) {
                int status2 = STATUS_HOLIDAY;
                int month = calendar.get(2);
                int day = calendar.get(5);

                // Example: 1 October 2024 has MONTH 9, so the key is "20241001", the same form
                // cacheEntities writes.
                Integer num = yearMap.get(String.format(Locale.getDefault(), "%04d%02d%02d", new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day)}));
                // Absent days and any stored status other than 0 or 1 both come back as
                // STATUS_NONE.
                if (num == null) {
                    return -1;
                } else if (num == status2) {
                    return STATUS_HOLIDAY;
                } else {
                    if (num == 1) {
                        return 1;
                    }
                    return status;
                }
            }
        }
        return status;
    }

    /**
     * SparseArray.get returns null for an absent year, and getDayStatus treats that as no data.
     */
    private static HashMap<String, Integer> getYearMap(int year) {
        try {
            return yearCache.get(year);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so two rebuilds cannot interleave their clear and fill steps. If the query
     * throws, the cache stays empty until the next reload.
     */
    private static synchronized void reloadCache() {
        if (yearCache.size() > 0) {
            yearCache.clear();
        }
        try {
            cacheEntities(CalendarDatabase.Companion.getDatabase().getHolidayDao().queryAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the version last saved by updateHolidays under the same preference key.
     */
    public static String getDataVersion() {
        return DataVersionPrefs.INSTANCE.getDataVersion("key_holiday_data_ver");
    }

    /**
     * Every row gets i as its year. Each JSON item supplies month, date and status, and all rows
     * go in one insert call. A non-positive year or a null or empty array is skipped. On any
     * exception the error is printed and the rest of the method is skipped.
     */
    private static void insertFromJson(int i, JSONArray jSONArray) {
        if (i > 0 && jSONArray != null && jSONArray.length() > 0) {
            try {
                List<HolidayEntity> list = new ArrayList<>();
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jsonObject = JsonUtils.getJsonObject(jSONArray, i2);
                    if (jsonObject != null) {
                        int month = JsonUtils.getInt(jsonObject, "month");
                        int date = JsonUtils.getInt(jsonObject, "date");
                        int status = JsonUtils.getInt(jsonObject, "status");
                        HolidayEntity holidayEntity = new HolidayEntity(0, i, month, date, status);
                        list.add(holidayEntity);
                    }
                }
                CalendarDatabase.Companion.getDatabase().getHolidayDao().insert(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads all stored rows first. If there are any, they go straight into the cache and the
     * bundled file is not read.
     */
    public static void loadHolidays(Context context) {
        try {
            List<HolidayEntity> queryAll = CalendarDatabase.Companion.getDatabase().getHolidayDao().queryAll();
            if (queryAll == null || queryAll.size() <= 0) {
                // The bundled file is an array of {year, data:[{month,date,status}]} objects. Each
                // year with a positive number and non-empty data is deleted and then reinserted.
                // The cache is rebuilt only after every year is written. An empty file or empty
                // array returns without caching anything.
                String readRawResource = FileUtils.readRawResource(context, R.raw.holiday);
                if (!TextUtils.isEmpty(readRawResource)) {
                    JSONArray jSONArray = new JSONArray(readRawResource);
                    if (jSONArray.length() > 0) {
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jsonObject = JsonUtils.getJsonObject(jSONArray, i);
                            if (jsonObject != null) {
                                int year = JsonUtils.getInt(jsonObject, "year");
                                if (year > 0) {
                                    JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        deleteByYear2(year);
                                        insertFromJson(year, jsonArray);
                                    }
                                }
                            }
                        }
                        reloadCache();
                        return;
                    }
                    return;
                }
                return;
            }
            cacheEntities(queryAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller has already checked that the list is non-null and non-empty. Every row gets year
     * i, and all rows go in one insert; errors are printed and ignored.
     */
    private static void insertItems(int i, List<CalendarTabEntity.CardCalendar.Holiday.Item> list) {
        try {
            List<HolidayEntity> arrayList = new ArrayList<>();
            for (int i2 = 0; i2 < list.size(); i2++) {
                arrayList.add(new HolidayEntity(0, i, list.get(i2).getMonth(), list.get(i2).getDay(), list.get(i2).getStatus()));
            }
            CalendarDatabase.Companion.getDatabase().getHolidayDao().insert(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without changing data when the app context or payload is missing or the
     * version is empty; otherwise returns true.
     */
    public static boolean updateHolidays(OldVerData<List<CalendarTabEntity.CardCalendar.Holiday>> oldVerData) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || oldVerData == null) {
            return false;
        }
        String ver = oldVerData.getVer();
        if (TextUtils.isEmpty(ver)) {
            return false;
        }
        List<CalendarTabEntity.CardCalendar.Holiday> holidays = oldVerData.getData();
        // A missing or empty list means no holidays. Every row and the whole cache are wiped, and
        // the version is still recorded.
        if (holidays == null || holidays.isEmpty()) {
            clearAll();
            DataVersionPrefs.INSTANCE.setDataVersion("key_holiday_data_ver", ver);
            yearCache.clear();
            return true;
        }
        for (int i = 0; i < holidays.size(); i++) {
            CalendarTabEntity.CardCalendar.Holiday holiday = holidays.get(i);
            int year = holiday.getYear();
            // Only years with a positive number and at least one item are replaced. Years absent
            // from the payload keep their stored rows; for example, a payload holding only 2025
            // leaves 2024 untouched.
            if (year > 0) {
                List<CalendarTabEntity.CardCalendar.Holiday.Item> items = holiday.getItems();
                if (items != null && items.size() > 0) {
                    deleteByYear2(year);
                    insertItems(year, items);
                }
            }
        }
        // The version is saved even when a delete or insert threw, because those errors are
        // swallowed. The cache is then rebuilt from whatever the database holds.
        DataVersionPrefs.INSTANCE.setDataVersion("key_holiday_data_ver", ver);
        reloadCache();
        return true;
    }
}
