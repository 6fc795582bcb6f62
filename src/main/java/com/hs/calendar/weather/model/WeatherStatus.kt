/*
 * Integer status codes compared against and written to HandleWeatherCityResponse.status.
 */
package com.hs.calendar.weather.model

object WeatherStatus {
    const val STATUS_ACTIVE = 1
    const val STATUS_INACTIVE = 2
}
