/*
 * Counts how often the user closes the calendar, huangli and weather side ads, each under its own
 * key. Each count is compared with a close limit read from SwitchPrefs to tell whether that ad has
 * reached its limit.
 */
package com.hs.calendar.utils.prefs

import com.rj.util.KvStorage

/**
 * 统计：广告关闭次数
 *
 */
object AdSideCloseCounter {
    private const val PREFS_NAME = "preferences_ad_side"

    //日历广告关闭次数
    private const val KEY_CLOSE_TIMES = "key_ad_side_close_times"

    //皇历广告关闭次数
    private const val KEY_CLOSE_TIMES_HUANG = "key_ad_side_close_times_huang"

    //天气广告关闭次数
    private const val KEY_CLOSE_TIMES_WEATHER = "key_ad_side_close_times_weather"


    /**
     * The value is read from storage on every access, so each increment adds to the latest saved
     * count.
     */
    private val calendarCloseTimes: Int
        get() = KvStorage.getValue(PREFS_NAME, KEY_CLOSE_TIMES, 0)

    private val huangCloseTimes: Int
        get() = KvStorage.getValue(PREFS_NAME, KEY_CLOSE_TIMES_HUANG, 0)

    private val weatherCloseTimes: Int
        get() = KvStorage.getValue(PREFS_NAME, KEY_CLOSE_TIMES_WEATHER, 0)

    fun incrementCalendarCloseTimes() {
        KvStorage.saveValue(
            PREFS_NAME, KEY_CLOSE_TIMES,
            calendarCloseTimes + 1
        )
    }

    fun incrementHuangCloseTimes() {
        KvStorage.saveValue(
            PREFS_NAME, KEY_CLOSE_TIMES_HUANG,
            huangCloseTimes + 1
        )
    }

    fun incrementWeatherCloseTimes() {
        KvStorage.saveValue(
            PREFS_NAME, KEY_CLOSE_TIMES_WEATHER,
            weatherCloseTimes + 1
        )
    }


    fun isCalendarCloseLimitReached(): Boolean {
        val limit = SwitchPrefs.getCalendarCloseTimesToHide()
        // A limit of 0 or below turns hiding off, so the check is false however many closes were
        // counted; with a limit of 3, the third close makes it true.
        if (limit <= 0) return false
        return calendarCloseTimes >= limit
    }

    fun isHuangCloseLimitReached(): Boolean {
        val limit = SwitchPrefs.getHuangliCloseTimesToHide()
        if (limit <= 0) return false
        return huangCloseTimes >= limit
    }

    fun isWeatherCloseLimitReached(): Boolean {
        val limit = SwitchPrefs.getWeatherCloseTimesToHide()
        if (limit <= 0) return false
        return weatherCloseTimes >= limit
    }
}
