/*
 * Records when the full-screen ad was closed in the "preferences_motto_widget" store and reports
 * whether it may be shown again.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.utils.CalendarUtils
import com.rj.util.KvStore

object MottoWidgetPrefs {

    private const val preferencesMottoWidget = "preferences_motto_widget"

    private const val keyFullScreenAdClosedTime = "key_full_screen_ad_closed_time"
    fun recordFullScreenAdClosed() {
        KvStore.store(
            preferencesMottoWidget,
            keyFullScreenAdClosedTime,
            System.currentTimeMillis()
        )
    }

    fun shouldShowFullScreenAd(): Boolean {
        val adClosedTime =
            KvStore.get(preferencesMottoWidget, keyFullScreenAdClosedTime, 0L)
        // True unless the stored close time falls on today per CalendarUtils.isSameDay, so closing
        // the ad hides it for the rest of that day.
        return !CalendarUtils.isSameDay(adClosedTime, System.currentTimeMillis())
    }
}
