/*
 * Gives the local push time window, daily count and interval, with the messages to choose from.
 * The numeric limits default to 0, and both the message list and its entries may be null.
 */
package com.hs.calendar.http.entity

/**
 * 本地推送配置，时间单位为秒
 */
class LocalPushConfig(
    var startTime: Long = 0,
    var endTime: Long = 0,
    var todayTimeLimit: Long = 0,
    var dailyTimes: Int = 0,
    var pushInterval: Long = 0,
    var pushMsgList: List<LocalPushMsg?>? = null,
) {
    class LocalPushMsg(
        var type: Int = 0,
        var title: String? = null,
        var desc: String? = null,
        var urlType: Int = 0,
        var url: String? = null,
    )
}
