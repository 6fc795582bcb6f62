/*
 * Holds nullable weather info, city and date, all null by default, so WeatherSnapshot() needs no
 * arguments.
 */
package com.bellerio.model

import com.hs.calendar.http.entity.weather.WeatherDetailEntity

class WeatherSnapshot(
    var weather: WeatherDetailEntity.WeatherInfo? = null,
    var city: String? = null,
    var date: String? = null
)
