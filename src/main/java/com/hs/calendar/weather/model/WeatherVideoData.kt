/*
 * Mutable holder for current and forecast weather with video info, all defaulting to null.
 */
package com.hs.calendar.weather.model

import com.hs.calendar.http.entity.weather.WeatherDetailEntity

class WeatherVideoData(var currentWeather: WeatherDetailEntity.Weather? = null, var forecastWeather: WeatherDetailEntity.Weather? = null, var videoInfo: WeatherDetailEntity.VideoInfo? = null)
