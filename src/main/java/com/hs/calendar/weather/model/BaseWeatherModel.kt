/*
 * Parcelable base for weather list models, carrying only a roundCorner flag.
 */
package com.hs.calendar.weather.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class BaseWeatherModel(open var roundCorner: Boolean) : Parcelable
