/*
 * Both methods make the same CityCache.getShortCityName call with the same arguments, so for any
 * input they return the same name.
 */
package com.bellerio.data;

import android.content.Context;

import com.hs.calendar.data.CityCache;

/**
 * The bellerio tree's names for {@link CityCache#getShortCityName}.
 */
public class CityNameResolver {

    public static String getDisplayName(Context context, String cityName, String cityId) {
        return CityCache.getShortCityName(context, cityName, cityId);
    }

    /**
     * Identical to getDisplayName; either can be called.
     */
    public static String resolve(Context context, String cityName, String cityId) {
        return CityCache.getShortCityName(context, cityName, cityId);
    }
}
