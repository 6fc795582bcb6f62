/*
 * List model for an ad slot keyed by adType, rounded by default.
 */
package com.hs.calendar.weather.model

class WeatherAdModel(var adType: Int, roundCorner: Boolean = true) : BaseWeatherModel(roundCorner)
