/*
 * Adds no members to BaseWeatherViewModel; it only gives it a separate type.
 */
package com.hs.calendar.weather.model

class WeatherViewModel : BaseWeatherViewModel()
