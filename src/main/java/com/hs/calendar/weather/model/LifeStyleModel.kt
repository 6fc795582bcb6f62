/*
 * Plain holder for a lifestyle card: title, subtitle, link and its card items.
 */
package com.hs.calendar.weather.model

import com.hs.calendar.http.entity.card.CardCommon.CardItem

class LifeStyleModel {
    var title: String? = null
    var subtitle: String? = null
    var link: String? = null
    var items: List<CardItem>? = null
}
