package com.hs.calendar.http.entity.ad

/**
 * 运势页图片广告，shadowType 由列表位置决定
 */
class AdPicture(var imgType: Int = 0, var shadowType: Int = 0) : AdBase()
