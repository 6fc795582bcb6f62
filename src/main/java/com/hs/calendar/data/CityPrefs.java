/*
 * Keeps the user's chosen city and located city in shared preferences. Two fixed keys hold the
 * current and location city ids, and each saved city gets its own JSON record under
 * CITY_KEY_PREFIX plus its id, holding the id, the international flag and the city type. Reads
 * turn such a record back into a full CommonCity by passing those three values to
 * CityDatabase.getCityById. A city's record must be written with saveCity before getCurrentCity or
 * getCityById can find it; storing only an id makes those lookups return null.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.SpUtils;
import com.hs.calendar.weather.WeatherManager;

import org.json.JSONObject;

public class CityPrefs {

    /**
     * Per-city record key; for a city id of 101 the record lives under sp_user_city_key_101.
     */
    private static final String CITY_KEY_PREFIX = "sp_user_city_key_";

    private static final String CURRENT_CITY_ID_KEY = "sp_user_current_city_id_key_";
    private static final String LOCATION_CITY_ID_KEY = "sp_user_location_city_id_key_";

    private static final String KEY_CITY_ID = "cityId";
    private static final String KEY_INTERNATIONAL = "international";
    private static final String KEY_CITY_TYPE = "cityType";

    @Nullable
    public static String getCurrentCityId(Context context) {
        return SpUtils.getString(context, CURRENT_CITY_ID_KEY, "");
    }

    @Nullable
    public static String getLocationCityId(Context context) {
        return SpUtils.getString(context, LOCATION_CITY_ID_KEY, "");
    }

    /**
     * Reads the stored current id, loads that city's record and resolves it through CityDatabase
     * using the id stored inside the record rather than the preference value.
     */
    public static CommonCity getCurrentCity(Context context) {
        String key = "";
        String cityId = SpUtils.getString(context, CURRENT_CITY_ID_KEY, key);

        String jsonStr = null;

        if (!TextUtils.isEmpty(cityId)) {
            jsonStr = SpUtils.getString(context, CITY_KEY_PREFIX + cityId, null);
            // A current id with no record behind it returns null at once.
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
        }

        CommonCity city = null;

        // Any exception from parsing or from the database lookup is caught, so failure reaches the
        // caller as null.
        try {
            JSONObject object = new JSONObject(jsonStr);
            cityId = JsonUtils.getString(object, KEY_CITY_ID);
            boolean international = JsonUtils
                    .getBoolean(object, KEY_INTERNATIONAL);
            String cityType = JsonUtils
                    .getString(object, KEY_CITY_TYPE);

            if (!TextUtils.isEmpty(cityId)) {
                city = CityDatabase.getCityById(context, cityId, cityType, international);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return city;
    }

    /**
     * Unlike getCurrentCity, this queries the database with the id the caller passed and reads
     * only the international flag and type from the record.
     */
    public static CommonCity getCityById(Context context, String locationCityId) {
        String jsonStr = SpUtils.getString(context, CITY_KEY_PREFIX + locationCityId, null);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        CommonCity city = null;

        try {
            JSONObject object = new JSONObject(jsonStr);
            boolean international = JsonUtils
                    .getBoolean(object, KEY_INTERNATIONAL);
            String cityType = JsonUtils
                    .getString(object, KEY_CITY_TYPE);
            city = CityDatabase.getCityById(context, locationCityId, cityType, international);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return city;
    }

    public static void saveLocationCityId(Context context, String locationCityId) {
        SpUtils.putString(context, LOCATION_CITY_ID_KEY, locationCityId);
    }

    public static void saveCurrentCityId(Context context, String cityId) {
        SpUtils.putString(context, CURRENT_CITY_ID_KEY, cityId);
    }

    /**
     * Writes one record per city id, so saving the same city again overwrites its earlier record.
     */
    public static void saveCity(Context context, CommonCity cityInfo) {
        if (context == null || cityInfo == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_CITY_ID, cityInfo.getCityId());
            object.put(KEY_INTERNATIONAL, cityInfo.isInternational());
            object.put(KEY_CITY_TYPE, cityInfo.getCityType());

            SpUtils.putString(context, CITY_KEY_PREFIX + cityInfo.getCityId(), object.toString());

            // The weather refresh runs after every successful write, whether or not the saved city
            // is the current one.
            WeatherManager.INSTANCE.refreshCurrentWeather();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the id first and then the record, both through the application context; a null
     * location changes nothing.
     */
    public static void saveLocationCity(Context context, CommonCity location) {
        if (location == null) {
            return;
        }

        saveLocationCityId(context.getApplicationContext(), location.getCityId());
        saveCity(context.getApplicationContext(), location);
    }

}
