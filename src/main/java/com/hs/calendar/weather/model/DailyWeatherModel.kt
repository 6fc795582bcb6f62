/*
 * Parcelable model holding a nullable list of possibly null daily weather entries.
 */
package com.hs.calendar.weather.model

import android.os.Parcelable
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import kotlinx.parcelize.Parcelize

@Parcelize
class DailyWeatherModel(
    var dailyWeathers: List<WeatherDetailEntity.DailyWeather?>?,
    override var roundCorner: Boolean = true
) : BaseWeatherModel(roundCorner), Parcelable
