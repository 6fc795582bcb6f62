/*
 * Posts a local notification with today's or tomorrow's weather for the stored current city.
 * showPush first checks whether to skip: action code 2 is already recorded today, or there is no
 * current city. If the cached weather is stale, a WeatherPresenter fetch runs and the notification
 * is built in its success callback; otherwise showWeatherNotification runs at once. The
 * notification id lives in a mutable field that subclasses or callers can replace.
 */
package com.bellerio.push.localpush

import android.app.PendingIntent
import android.util.Pair
import com.hs.calendar.bean.CommonCity
import com.bellerio.data.CurrentCityStore
import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.bellerio.notification.ResidentNotificationHelper
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.preferences.LocalPushPrefs
import com.bellerio.utils.preferences.WeatherPrefs
import com.hs.calendar.weather.IWeatherView
import com.bellerio.weather.WeatherHelper
import com.bellerio.weather.presenter.WeatherPresenter
import com.rj.base.BaseApplication
import com.rj.util.EventStatistics
import java.util.Calendar

class LocalWeatherPush : LocalPushStrategy() {

    /**
     * Starts at 202002; showWeatherNotification reads it only when posting, so a later
     * setNotificationId applies to the next post.
     */
    private var notifyId = 202002

    override fun getNotificationId(): Int {
        return notifyId
    }

    override fun setNotificationId(id: Int) {
        notifyId = id
    }

    override fun showPush(pushMsg: LocalPushConfig.LocalPushMsg, tomorrow: Boolean): Boolean {
        if (LocalPushPrefs.isUserActionToday(2)) return false
        val app = BaseApplication.getAppContext()
        val currentCity = CurrentCityStore.getCurrentCity(app) ?: return false

        // True is returned as soon as the refresh starts, before the fetch ends; if the fetch
        // fails nothing is shown, and the callback's own result is dropped.
        if (WeatherPrefs.needsWeatherRefresh(currentCity)) {
            val presenter = WeatherPresenter(object : IWeatherView {
                override fun onFetchSuccess(pair: Pair<WeatherDetailEntity, List<Any>>?) {
                    showWeatherNotification(tomorrow, currentCity)
                }

                override fun onFetchFailed() {}
            })
            presenter.refreshWeather(currentCity, false)
            return true
        }

        return showWeatherNotification(tomorrow, currentCity)
    }

    /**
     * Returns false without posting when no daily entry exists for the target date or its
     * condition is blank.
     */
    private fun showWeatherNotification(tomorrow: Boolean, city: CommonCity): Boolean {
        val calendar = Calendar.getInstance()
        val prefix: String
        if (tomorrow) {
            // Moves the lookup date one day ahead, so toDateInt yields tomorrow's date.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            prefix = "明日天气："
        } else {
            prefix = "今日天气："
        }

        val entity = WeatherHelper.findDailyWeather(city, CalendarUtils.toDateInt(calendar)) ?: return false
        val condition = entity.weatherCondition
        if (condition.isNullOrBlank()) return false

        val title = prefix + condition
        var content = ""
        val tempRange = entity.tempRange
        // Present parts are joined by single spaces, and a full-width comma comes before the click
        // hint; e.g. range "10~20", wind "N", level "3" gives "10~20 N 3，" plus the hint, while
        // all-blank parts give the hint alone.
        if (!tempRange.isNullOrBlank()) content += tempRange
        val dayWind = entity.dayWind
        if (!dayWind.isNullOrBlank()) {
            content += (if (content.isNotBlank()) " " else "") + entity.dayWind
        }
        val windLevel = entity.dayWindLevel
        if (!windLevel.isNullOrBlank()) {
            content += (if (content.isNotBlank()) " " else "") + entity.dayWindLevel
        }
        content += (if (content.isNotBlank()) "，" else "") + "点击查看详情>>"

        val clickIntent = createClickIntent(
            "com.bellerio://weather/android",
            "本地推送-天气"
        )
        ResidentNotificationHelper.showNotification(getNotificationId(), null, title, content, clickIntent)
        // The display event is reported only after the notification has been handed to the helper.
        EventStatistics.StatisticHelper.reportEvent("本地推送-天气-展示")
        return true
    }
}
