/*
 * Keeps a newest-first list of up to 15 searched cities in memory, backed by a JSON array string
 * in CacheStore. Each read or change first loads the stored array when the in-memory list is
 * empty. addHistory and removeHistory change only the list and set historyDirty. saveHistory
 * writes JSON back only while that flag is set, so changes are lost unless it is called. Changes
 * to the list and flag are made while holding the monitor of a constant string.
 */
package com.bellerio.data;

import android.content.Context;
import android.text.TextUtils;

import com.bellerio.home.CacheStore;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages LRU search history for common cities.
 */
public class SearchHistoryStore {

    private static final String searchHistoryKey = "lru_search_history_data_key";
    /**
     * Monitor for the list and the dirty flag. As a string literal, it is the same interned
     * instance wherever the same text appears.
     */
    private static final String searchHistoryLock = "search_history_lock";
    private static final int MAX_HISTORY_SIZE = 15;
    /**
     * Shared static list, with the newest entry at index 0.
     */
    private static List<CommonCity> cityHistory = new ArrayList<>();
    /**
     * Set by any add or remove, and cleared only by a successful save.
     */
    private static boolean historyDirty = false;

    /**
     * Add a city to the search history.
     */
    public static void addHistory(Context context, CommonCity city) {
        if (context == null || city == null) {
            return;
        }
        if (cityHistory == null) {
            cityHistory = new ArrayList<>();
        }
        // Loading first means a later save writes the new city together with the stored history,
        // rather than the new city alone.
        if (cityHistory.size() <= 0) {
            loadHistory(context);
        }
        synchronized (searchHistoryLock) {
            CalendarUtils.removeElement(cityHistory, city, true);
            cityHistory.add(0, city);
            // Trims from the end, so the oldest entries go first. With 16 entries, only the last
            // one is dropped.
            while (cityHistory.size() > MAX_HISTORY_SIZE) {
                cityHistory.remove(cityHistory.size() - 1);
            }
            historyDirty = true;
        }
    }

    /**
     * Get the search history, loading from cache if needed.
     */
    public static List<CommonCity> getHistory(Context context) {
        if (cityHistory == null) {
            cityHistory = new ArrayList<>();
        }
        // Returns the live shared list, not a copy, so a caller's changes alter the stored
        // history.
        if (cityHistory.size() > 0) {
            return cityHistory;
        }
        String strHistory = CacheStore.getString(context, searchHistoryKey);
        if (TextUtils.isEmpty(strHistory)) {
            return cityHistory;
        }
        synchronized (searchHistoryLock) {
            try {
                // If parsing fails partway, the cities parsed before the error stay in the list.
                cityHistory.clear();
                JSONArray jsonArray = new JSONArray(strHistory);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // Elements that fail to parse into a city are skipped, so the list can be
                    // shorter than the stored array.
                    CommonCity city = CommonCity.parse(JsonUtils.getJsonObject(jsonArray, i));
                    if (city != null) {
                        cityHistory.add(city);
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return cityHistory;
        }
    }

    /**
     * Load search history from persistent cache.
     */
    public static void loadHistory(Context context) {
        // An empty stored string leaves the in-memory list as it was.
        String strHistory = CacheStore.getString(context, searchHistoryKey);
        if (TextUtils.isEmpty(strHistory)) {
            return;
        }
        if (cityHistory == null) {
            cityHistory = new ArrayList<>();
        }
        synchronized (searchHistoryLock) {
            try {
                cityHistory.clear();
                JSONArray jsonArray = new JSONArray(strHistory);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    CommonCity city = CommonCity.parse(JsonUtils.getJsonObject(jsonArray, i));
                    if (city != null) {
                        cityHistory.add(city);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Remove a city from the search history by name.
     */
    public static void removeHistory(Context context, String cityName) {
        if (context == null || TextUtils.isEmpty(cityName)) {
            return;
        }
        if (cityHistory == null) {
            cityHistory = new ArrayList<>();
        }
        if (cityHistory.size() <= 0) {
            loadHistory(context);
        }
        synchronized (searchHistoryLock) {
            // Only the first city whose Chinese name matches is removed.
            for (int i = 0; i < cityHistory.size(); i++) {
                if (cityName.equals(cityHistory.get(i).getCityZh())) {
                    cityHistory.remove(i);
                    break;
                }
            }
            // The flag is set even when no city matched, so the next save rewrites unchanged data.
            historyDirty = true;
        }
    }

    /**
     * Save search history to persistent cache.
     */
    public static void saveHistory(Context context) {
        // A quick check outside the lock. It is repeated inside the lock, because another thread
        // may have saved and cleared the flag in between.
        if (!historyDirty) {
            return;
        }
        synchronized (searchHistoryLock) {
            if (!historyDirty) {
                return;
            }
            if (cityHistory == null) {
                cityHistory = new ArrayList<>();
            }
            try {
                JSONArray historyArray = new JSONArray();
                for (CommonCity city : cityHistory) {
                    // Cities whose JSON form is null are left out of the saved array.
                    JSONObject cityObj = city.toJSONObject();
                    if (cityObj != null) {
                        historyArray.put(cityObj);
                    }
                }
                CacheStore.putString(context, searchHistoryKey, historyArray.toString());
                // The flag clears only after the write succeeds. If an exception occurs, it stays
                // set, so the next call tries again.
                historyDirty = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
