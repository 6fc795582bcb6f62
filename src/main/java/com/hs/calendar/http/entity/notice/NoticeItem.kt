/*
 * A blessing-activity notice entry with icon, text, button, countdown, status and target link.
 */
package com.hs.calendar.http.entity.notice

import android.os.SystemClock

/**
 * 祈福动态卡片条目，remainTime 为下发时剩余秒数，从解析时刻起计时
 */
class NoticeItem(
    var noticeType: Int = 0,
    var icon: String? = null,
    var message: String? = null,
    var buttonText: String? = null,
    var remainTime: Int = 0,
    var status: Int = 0,
    var statisticEvent: String? = null,
    var urlType: Int = 0,
    var url: String? = null,
    var godId: String? = null,
    var lamp: NoticeLamp? = null,
) {
    /**
     * Stamped from the elapsed-realtime clock when the object is built, and left out of JSON. A
     * countdown is remainTime minus the seconds since this stamp, so 60 with 15 s elapsed leaves
     * 45, and wall-clock changes do not shift it.
     */
    @Transient
    var mInitTimeInMillis: Long = SystemClock.elapsedRealtime()

    class NoticeLamp(var lampId: Int = -1, var wishId: Int = -1)
}
