package com.hs.calendar.http.entity.ad

/**
 * 日历页底部横幅广告
 */
class AdBottomBanner(var showTimes: Long = 0) : AdBase()
