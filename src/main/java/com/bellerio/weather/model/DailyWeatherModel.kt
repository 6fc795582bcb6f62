/*
 * Parcelable wrapper that carries a nullable, mutable list of daily weather entries between
 * Android components.
 */
package com.bellerio.weather.model

import android.os.Parcel
import android.os.Parcelable
import com.bellerio.http.entity.weather.WeatherDetailEntity
import kotlinx.parcelize.Parcelize

@Parcelize
class DailyWeatherModel(
        var dailyWeathers: MutableList<WeatherDetailEntity.DailyWeather?>?
): Parcelable
