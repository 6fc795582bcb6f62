/*
 * A titled health card whose items are AdBase slots, each adding a type and a list of image urls.
 */
package com.hs.calendar.http.entity.healthy

import com.hs.calendar.http.entity.ad.AdBase

/**
 * 健康养生卡
 */
class HealthyCardEntity(var cardTitle: String? = null, var items: List<CardItem>? = null) {

    class CardItem(var type: Int = 0, var images: List<String>? = null) : AdBase()
}
