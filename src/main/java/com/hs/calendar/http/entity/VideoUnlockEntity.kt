package com.hs.calendar.http.entity

/**
 * 看视频解锁配置
 */
class VideoUnlockEntity(
    var timesUnlock: Int = -1,
    var videoUrl: String? = null,
    var videoFrom: Int = 1,
    var supportPayUnlock: Int = 0,
)
