package com.hs.calendar.http.entity.ad

/**
 * 运势页文字广告，shadowType 由列表位置决定
 */
class AdScene(var shadowType: Int = 0) : AdBase()
