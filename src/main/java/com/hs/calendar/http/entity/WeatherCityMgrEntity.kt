/*
 * Holds the user's weather city list. Cities names the home city id and keeps a mutable list of
 * CityInfo. dataState sits beside it.
 */
package com.hs.calendar.http.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 用户的天气城市列表，dataState 为客户端的加载状态
 */
class WeatherCityMgrEntity(var cities: Cities? = null, var dataState: Int = 0) {

    /**
     * items is mutable so the list can be edited in place after it is loaded.
     */
    class Cities(var homeId: String? = null, var items: MutableList<CityInfo>? = null)

    @Parcelize
    class CityInfo(
        var footer: Boolean = false,
        var cityId: String? = null,
        var cityName: String? = null,
        var location: Boolean = false,
        var currTemp: String? = null,
        var highTemp: String? = null,
        var lowTemp: String? = null,
        var imgCode: String? = null,
        var weather: String? = null,
        var order: Int = 0,
    ) : Parcelable
}
