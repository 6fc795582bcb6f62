/*
 * Mutable bundle of current and forecast weather, video info and versioned cards, each defaulting
 * to null.
 */
package com.hs.calendar.weather.model

import com.hs.calendar.http.entity.base.VerData
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.weather.WeatherDetailEntity

/**
 * index starts at -1 unless the caller passes one.
 */
class WeatherCardData(var currentWeather: WeatherDetailEntity.Weather? = null, var forecastWeather: WeatherDetailEntity.Weather? = null, var index: Int = -1, var videoInfo: WeatherDetailEntity.VideoInfo? = null, var cards: VerData<CardCommon>? = null)
