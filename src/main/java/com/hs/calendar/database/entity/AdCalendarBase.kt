package com.hs.calendar.database.entity

import android.content.Context
import androidx.room.PrimaryKey
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.utils.CalendarUtils

/**
 * The fields shared by the calendar and corner ads: a date (dateType 0 solar, 1 lunar), a link,
 * and the days before and after the date in which it shows.
 */
open class AdCalendarBase {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var dateType: Int = 0
    var name: String? = null
    var urlType: Int = 0
    var url: String? = null
    var packageName: String? = null
    var before: Long = 0
    var after: Long = 0
    var priority: Int = 0
    var statisticEvent: String? = null

    /**
     * Whether now lies in the show window: after and before are epoch seconds, 0 leaves that end
     * open.
     */
    fun isInShowPeriod(): Boolean {
        val now = System.currentTimeMillis() / 1000
        return (after <= 0 || now >= after) && (before <= 0 || now <= before)
    }

    /**
     * The ad's date as CalendarUtils.toDateInt packs it (month 1-based).
     */
    fun getUniqueKey(): Int = CalendarUtils.toDateInt(year, month, day)

    fun onClick(context: Context?, sourceFrom: String?) {
        UrlRouter.openUrl(context, urlType, url, sourceFrom, statisticEvent)
    }
}
