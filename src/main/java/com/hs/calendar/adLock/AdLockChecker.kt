/*
 * Launches the ad lock screen and reports a statistic only when three conditions hold. Today's
 * show count must be below the configured total, the last show must be further away than the
 * configured interval, and a non-blank news feed URL must be stored.
 */
package com.hs.calendar.adLock

import com.hs.calendar.adLock.view.AdLockActivity
import com.hs.calendar.utils.prefs.AdLockPrefs
import com.rj.util.log.StatisticReporter
import kotlin.math.abs

object AdLockChecker {

    fun showLockScreenIfDue() {
        val (todayCount, lastShowTime) = AdLockPrefs.getShowTimesToday()
        val totalCount = AdLockPrefs.getShowCount()
        val intervalLimit = AdLockPrefs.getShowIntervalMillis()
        val nowTime = System.currentTimeMillis()
        if (todayCount < totalCount &&    // 今日未补量， 观看广告
            abs(nowTime - lastShowTime) > intervalLimit  // 观看时间间隔
        ) {
            val newsUrl = AdLockPrefs.getNewsFeedUrl()
            if (!newsUrl.isNullOrBlank()) {   // 广告不为空
                AdLockActivity.launch()

                StatisticReporter.reportEvent("锁屏页面-触发")
            }
        }
    }
}
