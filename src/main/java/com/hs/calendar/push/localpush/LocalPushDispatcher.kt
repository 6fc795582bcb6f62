/*
 * Walks the configured local push messages and shows at most one per call. A call proceeds only
 * inside the daily time window, below the daily count, and once the configured interval has passed
 * since the last push or the background time. It then records the first message whose type was not
 * pushed recently and whose show succeeds. Exceeding the daily count sets a flag that blocks every
 * call until resetDailyLimit clears it.
 */
package com.hs.calendar.push.localpush

import com.hs.calendar.config.SplashAdHelper
import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.prefs.LocalPushPrefs
import java.util.TimeZone
import kotlin.math.max

/**
 * 负责本地推送的管理、发送
 */
class LocalPushDispatcher {
    private var dailyLimitReached = false

    /**
     * @param config 本地推送配置
     */
    fun dispatch(config: LocalPushConfig?, nowTime: Long) {
        if (dailyLimitReached) {
            return
        }
        if (config != null) {
            // Seconds since local midnight, using the raw offset only: with an offset of +8h, a
            // nowTime at 01:30 UTC gives 09:30 local time, which is 34200.
            val nowSecond =
                (nowTime + TimeZone.getDefault().rawOffset) % (24 * 60 * 60 * 1000) / 1000
            if (nowSecond <= config.endTime && config.startTime <= nowSecond) {
                val pair = LocalPushPrefs.getTodayLocalPushCount()
                val sendSize = pair.first
                val lastSendTime = pair.second
                // The count restarts at 1 when the last send fell on another day; otherwise 3
                // sends earlier today make this 4, which exceeds a dailyTimes of 3.
                var currentSendTime =
                    if (lastSendTime > 0 && CalendarUtils.isSameDay(nowTime, lastSendTime)) {
                        sendSize + 1
                    } else {
                        1
                    }
                if (currentSendTime > config.dailyTimes) {
                    dailyLimitReached = true
                    return
                }

                //如果距离上一次推送或启动后小于推送时间间隔，则不推送
                val recentlySendTime =
                    max(SplashAdHelper.getBackgroundTime(), lastSendTime)
                // pushInterval is in seconds: with 3600 and a last push 30 minutes ago, this
                // returns without sending.
                if (nowTime - config.pushInterval * 1000L < recentlySendTime) {
                    return
                }

                val pushMsgList = config.pushMsgList
                if (pushMsgList != null) {
                    for (eachPush in pushMsgList) {
                        if (eachPush != null && !LocalPushPrefs.isLocalPushRecentlyByType(
                                eachPush.type, nowTime
                            )
                        ) {
                            val basePush: BaseLocalPush = when (eachPush.type) {
                                1 -> FortunePush()
                                2 -> WeatherLocalPush()
                                3 -> ShichenPush()
                                4 -> DreamPush()
                                5 -> HistoryTodayPush()
                                6 -> CustomFallbackPush()
                                7 -> PaidServiceLocalPush()
                                8 -> CalculationLocalPush()
                                9 -> DailySignLocalPush()
                                else -> continue
                            }
                            // Each message gets fallback set to true once the local time of day
                            // passes todayTimeLimit.
                            val isFallbackList = nowSecond > config.todayTimeLimit
                            val success = basePush.show(eachPush, isFallbackList)
                            if (success) {
                                LocalPushPrefs.recordLocalPush(eachPush.type, nowTime)
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    fun resetDailyLimit() {
        dailyLimitReached = false
    }
}
