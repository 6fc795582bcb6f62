/*
 * Maps city ids to parsed city records so that long city names can be replaced with short ones.
 * getShortCityName reads the shared map. If the map is still empty, it loads it on a new thread
 * and broadcasts a refresh action, and meanwhile returns the full name. loadCities fills the map
 * from a cached string, or from the bundled raw resource on first use.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hs.calendar.R;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.cache.InformationCache;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.JsonUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityCache {

    public static final String shortCityKey = "short_city_zh";

    /**
     * Replaced as a whole rather than changed in place, and volatile, so a reader sees either the
     * old map or the finished new one.
     */
    private static volatile HashMap<String, CommonCity> cityMap = new HashMap<>();

    /**
     * Returns "" for an empty name. It returns the name unchanged when the name has five
     * characters or fewer, when there is no id, or when no short name is found. For example, a
     * six-character name with an id, asked for before the map loads, comes back unchanged and
     * starts a background load.
     */
    public static String getShortCityName(final Context context, String cityName, String cityId) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        if (cityName.length() > 5 && !TextUtils.isEmpty(cityId)) {
            if (cityMap == null || cityMap.size() == 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null) {
                            loadCities(context);
                            Intent intent = new Intent("action_refresh_city_name_calendar2345");
                            context.sendBroadcast(intent);
                        }
                    }
                }).start();
            } else {
                CommonCity commonCity = cityMap.get(cityId);
                if (commonCity != null && !TextUtils.isEmpty(commonCity.getCityZhShort())) {
                    return commonCity.getCityZhShort();
                }
            }
        }
        return cityName;
    }

    public static void loadCities(Context context) {
        String cityJson = InformationCache.getCachedString(context, shortCityKey);
        // On a cache miss it reads the raw resource and caches it, so later loads read the cache
        // instead.
        if (TextUtils.isEmpty(cityJson)) {
            cityJson = FileUtils.readRawResource(context, R.raw.city);
            InformationCache.putString(context, shortCityKey, cityJson);
        }
        if (TextUtils.isEmpty(cityJson)) {
            return;
        }
        // Starts from a copy of the current map, so cities already loaded are kept and a parsed
        // city with the same id replaces the old entry.
        HashMap<String, CommonCity> map = new HashMap<>(cityMap);
        try {
            JSONArray jsonArray = new JSONArray(cityJson);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = JsonUtils.getJsonObjectAt(jsonArray, i);
                    if (object != null) {
                        CommonCity commonCity = CommonCity.parse(object);
                        if (commonCity != null) {
                            map.put(commonCity.getCityId(), commonCity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cityMap = map;
    }

}
