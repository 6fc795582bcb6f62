/*
 * Maintains a most-recent-first list of up to 15 searched cities in a static in-memory list backed
 * by InformationCache as a JSON array. addCity and removeCity change only the memory copy and set
 * the changed flag. Nothing reaches storage until saveToPrefs is called, which writes the whole
 * list and clears the flag. An empty in-memory list is treated as not yet loaded, so the add,
 * remove and read paths first fill it from the stored array.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.cache.InformationCache;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitySearchHistory {

    private final static String HISTORY_KEY = "lru_search_history_data_key";
    /**
     * A string constant used as the monitor, so every synchronized block in this class shares one
     * lock.
     */
    private final static String LOCK_NAME = "search_history_lock";
    private final static int MAX_HISTORY = 15;
    private static List<CommonCity> cities = new ArrayList<>();
    /**
     * Set by every add and remove and cleared only after a successful write, so saveToPrefs skips
     * the write when nothing was touched.
     */
    private static boolean changed = false;


    public static void addCity(Context context, CommonCity cities) {
        if (context == null || cities == null) {
            return;
        }
        if (CitySearchHistory.cities == null) {
            CitySearchHistory.cities = new ArrayList<>();
        }
        // Loading before inserting keeps the stored history; without it, the first add after start
        // would be saved as a one-entry list over the old one.
        if (CitySearchHistory.cities.size() <= 0) {
            loadFromPrefs(context);
        }
        CalendarUtils.containsOrRemove(CitySearchHistory.cities, cities, true);
        // The newest search goes to index 0; with 15 other entries present the list reaches 16 and
        // the loop drops index 15, the oldest.
        CitySearchHistory.cities.add(0, cities);

        while (CitySearchHistory.cities.size() > MAX_HISTORY) {
            CitySearchHistory.cities.remove(CitySearchHistory.cities.size() - 1);
        }
        changed = true;
    }

    public static List<CommonCity> getHistory(Context context) {
        if (cities == null) {
            cities = new ArrayList<>();
        }
        // Returns the live static list, not a copy, so a caller that edits it edits the history
        // itself.
        if (cities.size() > 0) {
            return cities;
        }

        String history = InformationCache.getCachedString(context, HISTORY_KEY);
        if (TextUtils.isEmpty(history)) {
            return cities;
        }
        synchronized (LOCK_NAME) {
            try {
                // Cleared before parsing; if the JSON breaks midway, entries parsed before the
                // error stay in the list.
                cities.clear();

                JSONArray array = new JSONArray(history);

                int count = array.length();

                for (int i = 0; i < count; i++) {

                    JSONObject json = JsonUtils.getJsonObject(array, i);

                    CommonCity city = CommonCity.parse(json);

                    // Records that CommonCity.parse rejects are skipped rather than stored as
                    // null.
                    if (city != null) {
                        cities.add(city);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return cities;
        }
    }

    public static void loadFromPrefs(Context context) {
        String history = InformationCache.getCachedString(context, HISTORY_KEY);
        if (TextUtils.isEmpty(history)) {
            return;
        }
        if (cities == null) {
            cities = new ArrayList<>();
        }
        synchronized (LOCK_NAME) {
            try {
                cities.clear();
                JSONArray array = new JSONArray(history);
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject json = JsonUtils.getJsonObject(array, i);
                    CommonCity city = CommonCity.parse(json);
                    if (city != null) {
                        cities.add(city);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeCity(Context context, String cityZh) {
        if (context == null || TextUtils.isEmpty(cityZh)) {
            return;
        }
        if (cities == null) {
            cities = new ArrayList<>();
        }
        if (cities.size() <= 0) {
            loadFromPrefs(context);
        }
        for (int i = 0; i < cities.size(); i++) {
            // Matches on getCityZh and removes only the first match; changed is set even when
            // nothing matched.
            if (cityZh.equals(cities.get(i).getCityZh())) {
                cities.remove(i);
                break;
            }
        }
        changed = true;
    }

    public static void saveToPrefs(Context context) {
        if (!changed) {
            return;
        }
        synchronized (LOCK_NAME) {
            // Checked again under the lock so two callers that both pass the first test do not
            // both write.
            if (!changed) {
                return;
            }
            if (cities == null) {
                cities = new ArrayList<>();
            }

            try {
                JSONArray array = new JSONArray();
                for (CommonCity city : cities) {
                    JSONObject json = city.toJSONObject();
                    if (json != null) {
                        array.put(json);
                    }
                }

                InformationCache.putString(context, HISTORY_KEY, array.toString());
                // Cleared only after putString returns, so a failed write leaves the list marked
                // for the next save.
                changed = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
