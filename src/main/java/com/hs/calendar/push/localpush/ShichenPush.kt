/*
 * Posts the nearest lucky two-hour period from the current one to the end of the day, unless the
 * user has already acted on this push type today. buildLuckyHourText reads the day's luck pattern
 * via the lunar serial day and scans it forward. A null result means no lucky period remains, and
 * show returns false. Huangli hour data is loaded only just before a notification is posted.
 */
package com.hs.calendar.push.localpush

import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.huang.HuangLiUtils
import com.hs.calendar.huang.HuangliDataManager
import com.hs.calendar.database.DatabaseHelperUtils
import com.hs.calendar.lunar.LunarCalendar
import com.hs.calendar.notification.NotificationHelper
import com.hs.calendar.utils.prefs.LocalPushPrefs
import com.rj.base.BaseApplication
import com.rj.util.log.StatisticReporter
import java.util.Calendar

/**
 * 时辰宜忌推送：推送从当前时辰起当天最近的吉时，当天剩余时辰无吉时则不推送
 */
class ShichenPush : BaseLocalPush() {

    private var notifyId = 202003

    override fun getNotificationId(): Int = notifyId

    override fun setNotificationId(id: Int) {
        notifyId = id
    }

    override fun show(pushMsg: LocalPushConfig.LocalPushMsg, fallback: Boolean): Boolean {
        // 3 为时辰宜忌推送类型
        if (LocalPushPrefs.isUserActionToday(3)) {
            return false
        }

        val intent = createClickIntent("com.bellerio://shichen/android", "本地推送-时辰宜忌")
        //取最近的吉时
        val luckHourInfo = buildLuckyHourText()
        if (!luckHourInfo.isNullOrBlank()) {
            prepareHuangLiData()
            NotificationHelper.showNotification(
                getNotificationId(), null,
                luckHourInfo, "要事建议安排在此时，点击查看详情>>", intent
            )
            StatisticReporter.reportEvent("本地推送-时辰宜忌-展示")
            return true
        }
        return false
    }

    /**
     * 获取从当前时辰起最近的吉时
     */
    private fun buildLuckyHourText(): String? {
        val now = Calendar.getInstance()
        val serialDay = LunarCalendar.getSerialDay(
            now[Calendar.YEAR], now[Calendar.MONTH],
            now[Calendar.DAY_OF_MONTH]
        )
        val jiXiong = HuangLiUtils.getLuckPattern(serialDay)
        // Maps the hour to one of 12 two-hour slots: 14:00 gives (14+1)/2 = 7, 22:00 gives 11, and
        // 23:00 gives 12 % 12 = 0.
        val sectionIndex = (Calendar.getInstance()[Calendar.HOUR_OF_DAY] + 1) / 2 % 12
        var hourIndex = -1

        //取从当前时辰起最近的吉时
        for (i in sectionIndex until 12) {
            // getOrNull keeps a pattern shorter than 12 characters from throwing; missing slots
            // simply count as not lucky.
            if (jiXiong.getOrNull(i) == '吉') {
                hourIndex = i
                break
            }
        }
        if (hourIndex < 0) {
            return null
        }

        //格式化显示
        val monthEraDay = LunarCalendar.getMonthSexagenaryIndex(serialDay, hourIndex * 2)
        return "今日吉时：${LunarCalendar.getHeavenlyStem(monthEraDay)}${LunarCalendar.getMonthBranch(monthEraDay)}" +
                "时（${HuangLiUtils.HOUR_RANGES.get(hourIndex)}）"
    }

    /**
     * 加载黄历数据
     */
    private fun prepareHuangLiData() {
        // Returns quietly when no writable database is available; the notification still goes out
        // either way.
        val database = DatabaseHelperUtils.getWritableDb(BaseApplication.getContext()) ?: return
        HuangliDataManager.loadHourData(BaseApplication.getContext(), database)
    }
}
