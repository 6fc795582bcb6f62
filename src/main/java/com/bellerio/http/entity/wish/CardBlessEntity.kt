package com.bellerio.http.entity.wish

import com.hs.calendar.http.entity.wish.CardBlessItem

/**
 * 祈福首页卡片，cardType 由 presenter 按条目数设定
 */
class CardBlessEntity(
    var cardType: Int = 0,
    var cardTitle: String? = null,
    var items: List<CardBlessItem?>? = null,
) {
    val validItems: List<CardBlessItem>?
        get() = items?.filterNotNull()?.filter { it.isValid() }
}
