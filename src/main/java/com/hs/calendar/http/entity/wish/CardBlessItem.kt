package com.hs.calendar.http.entity.wish

import com.hs.calendar.http.entity.card.CardCommon

/**
 * 祈福卡条目，tag 为 "wish" 或 "lamp"
 */
class CardBlessItem(var firstIncenseLabelSwitch: Int = 0) : CardCommon.CardItem()
