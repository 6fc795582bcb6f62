/*
 * Subclass of WeatherAdBinder that passes its four margins and background resource through
 * unchanged, each defaulting to zero.
 */
package com.hs.calendar.weather.view.binder

class WeatherAdMarginBinder(leftMargin: Float = 0f, topMargin: Float = 0f,
                            rightMargin: Float = 0f, bottomMargin: Float = 0f,
                            backgroundResId: Int = 0)
    : WeatherAdBinder(leftMargin, topMargin, rightMargin, bottomMargin, backgroundResId)
