/*
 * Builds a weather notification from cached daily weather for the current city. show returns true
 * only when it has posted the notification and reported the show event.
 */
package com.hs.calendar.push.localpush

import com.hs.calendar.data.CityPrefs
import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.notification.NotificationHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.prefs.LocalPushPrefs
import com.hs.calendar.weather.WeatherManager
import com.rj.base.BaseApplication
import com.rj.util.log.StatisticReporter
import java.util.Calendar

/**
 * 天气推送：当前城市当天（或次日）的天气与温度，没有缓存的天气数据则不推送
 */
class WeatherLocalPush : BaseLocalPush() {

    /**
     * Starts at 202002. setNotificationId replaces it, and show posts under whatever id is
     * current.
     */
    private var notifyId = 202002

    override fun getNotificationId(): Int = notifyId

    override fun setNotificationId(id: Int) {
        notifyId = id
    }

    override fun show(pushMsg: LocalPushConfig.LocalPushMsg, tomorrow: Boolean): Boolean {
        // 2 为天气推送类型
        if (LocalPushPrefs.isUserActionToday(2)) {
            return false
        }
        val city = CityPrefs.getCurrentCity(BaseApplication.getAppContext()) ?: return false
        val calendar = Calendar.getInstance()
        // For tomorrow the date moves one day ahead before the lookup, so the title and the
        // weather both refer to the next day.
        val prefix = if (tomorrow) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            "明日天气："
        } else {
            "今日天气："
        }
        val daily = WeatherManager.findDailyWeather(city, CalendarUtils.toDateInt(calendar)) ?: return false
        // Only the daytime condition is used. A missing day entry, or a null or blank condition,
        // skips the push.
        val condition = daily.dayWea
        if (condition.isNullOrBlank()) {
            return false
        }
        // Joins night then day with "~": "18" and "26" give "18~26", a single value appears alone,
        // and with neither the content is only the "点击查看详情>>" text.
        val temp = listOfNotNull(daily.nightTemp, daily.dayTemp).joinToString("~")
        val content = (if (temp.isNotBlank()) "$temp，" else "") + "点击查看详情>>"
        val intent = createClickIntent("com.bellerio://weather/android", "本地推送-天气")
        NotificationHelper.showNotification(getNotificationId(), null, prefix + condition, content, intent)
        StatisticReporter.reportEvent("本地推送-天气-展示")
        return true
    }
}
