/*
 * Holds the current weather for the user's cities, with each item carrying its cityId. Both the
 * list and its items may be null.
 */
package com.hs.calendar.http.entity

/**
 * 用户各城市的当前天气
 */
class WeatherListEntity(var weathers: Weathers? = null) {

    class Weathers(var items: List<WeatherItem?>? = null)

    class WeatherItem(
        var cityId: String? = null,
        var currTemp: String? = null,
        var highTemp: String? = null,
        var lowTemp: String? = null,
        var imgCode: String? = null,
        var weather: String? = null,
    )
}
