/*
 * Plain holder of up to five nullable text fields, all defaulting to null.
 */
package com.bellerio.weather.model

class WeatherTexts(
    var first: String? = null,
    var second: String? = null,
    var third: String? = null,
    var fourth: String? = null,
    var fifth: String? = null
)
