package com.bellerio.data;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.database.CityDatabase;
import com.bellerio.utils.PreferenceUtils;
import com.bellerio.weather.WeatherHelper;

/**
 * Manages current city persistence and retrieval.
 */
public class CurrentCityStore {

    private static final String currentCityIdKey = "sp_user_current_city_id_key_";
    private static final String locationAddressKey = "sp_user_location_full_address";
    private static final String locationLatLngKey = "sp_user_location_longitude_and_latitude_key";

    /**
     * Trigger a weather refresh; the city is only checked for null.
     */
    public static void refreshWeatherForCity(Context context, CommonCity commonCity) {
        // The city is only checked for null. The refresh itself does not use it.
        if (context == null || commonCity == null) {
            return;
        }
        try {
            WeatherHelper.INSTANCE.refreshCurrentWeather();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the stored current city ID.
     */
    @Nullable
    public static String getCurrentCityId(Context context) {
        // The value falls back to an empty string when nothing is stored.
        return PreferenceUtils.getString(context, currentCityIdKey, "");
    }

    /**
     * Get the stored location address.
     */
    public static String getLocationAddress(Context context) {
        return PreferenceUtils.getString(context, locationAddressKey, "");
    }

    /**
     * Get the stored location longitude/latitude.
     */
    public static String getLocationLatLng(Context context) {
        return PreferenceUtils.getString(context, locationLatLngKey, "");
    }

    /**
     * Get the current CommonCity from persistence, or null for the "_" placeholder ID.
     */
    public static CommonCity getCurrentCity(Context context) {
        String cityId = getCurrentCityId(context);
        CommonCity commonCity = null;
        // The "_" id returns null without querying. An empty id is still passed to the query.
        if ("_".equals(cityId)) {
            return null;
        }
        try {
            commonCity = CityDatabase.getCityById(context, cityId, "city", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonCity;
    }

    /**
     * Save the current city ID into persistent storage.
     */
    public static void setCurrentCityId(Context context, String cityId) {
        PreferenceUtils.putString(context, currentCityIdKey, cityId);
    }

    /**
     * Load a CommonCity by its ID.
     */
    public static CommonCity loadCityById(Context context, String cityId) {
        CommonCity city = null;
        try {
            // Any exception from the query gives null instead of propagating.
            city = CityDatabase.getCityById(context, cityId, "city", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return city;
    }

    /**
     * Save the location address.
     */
    public static void setLocationAddress(Context context, String address) {
        PreferenceUtils.putString(context, locationAddressKey, address);
    }

    /**
     * Save the location longitude/latitude.
     */
    public static void setLocationLatLng(Context context, String longitudeAndLatitude) {
        PreferenceUtils.putString(context, locationLatLngKey, longitudeAndLatitude);
    }
}
