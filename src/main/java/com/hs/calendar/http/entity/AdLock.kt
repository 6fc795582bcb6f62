package com.hs.calendar.http.entity

/**
 * 锁屏广告配置
 */
class AdLock(
    var showCount: Int = 0,
    var showInterval: Int = 0,
    var registerPowerConnected: Int = 0,
    var startLockBackground: Int = 0,
    var newsFeedUrl: String? = null,
)
