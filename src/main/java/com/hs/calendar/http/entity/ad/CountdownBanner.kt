package com.hs.calendar.http.entity.ad

import com.hs.calendar.http.entity.card.CardCommon

/**
 * 倒计时横幅：showCountdown 为 -1 时不显示倒计时
 */
class CountdownBanner(var showCountdown: Int = 0) : CardCommon.CardItem()
