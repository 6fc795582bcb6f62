/*
 * Holds external notification messages with their time window, daily limit, interval and display
 * seconds.
 */
package com.hs.calendar.http.entity

import com.hs.calendar.http.entity.ad.AdBase

/**
 * 外部通知配置
 */
class OuterNotifyConfig(
    var messageList: List<NotifyMessage?>? = null,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var dailyTimes: Int = 0,
    var pushInterval: Long = 0,
    var showSeconds: Int = 0
) {

    /**
     * Each message is an AdBase, so it inherits the image check, the jump and the click
     * statistics.
     */
    class NotifyMessage(var type: Int = 0, var desc: String? = null, var btn: String? = null) : AdBase()
}
