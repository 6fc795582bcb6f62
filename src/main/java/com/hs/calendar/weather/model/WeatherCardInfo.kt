/*
 * Mutable card description: title, subtitle, link and card items, all nullable and initially null.
 */
package com.hs.calendar.weather.model

import com.hs.calendar.http.entity.card.CardCommon

class WeatherCardInfo {
    var title: String? = null
    var subtitle: String? = null
    var link: String? = null
    var items: List<CardCommon.CardItem>? = null
}
