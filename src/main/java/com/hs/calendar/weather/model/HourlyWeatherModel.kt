/*
 * Data for the hourly weather card: the hours, a condition flag that HourlyWeatherBinder treats as
 * on only at 1, sunrise and sunset, and rounded corners by default.
 */
package com.hs.calendar.weather.model

import com.hs.calendar.http.entity.weather.WeatherDetailEntity

class HourlyWeatherModel(
    var hourlyWeathers: List<WeatherDetailEntity.HourlyWeather?>?,
    var showCondition: Int,
    var sunRise: String?,
    var sunSet: String?,
    override var roundCorner: Boolean = true
) : BaseWeatherModel(roundCorner)
