package com.hs.calendar.http.entity.lamp

/**
 * 同步灯的结果
 */
class LampSyncInfo
