/*
 * Decides whether a millisecond time, cut to whole seconds, falls within the inherited after and
 * before bounds.
 */
package com.bellerio.database.entity

import com.hs.calendar.database.entity.AdCalendarBase

/**
 * 日历上显示的广告图片
 */
class AdImageEntity(var imgUrl: String? = null) : AdCalendarBase() {

    fun isInShowPeriod(time: Long): Boolean {
        val seconds = time / 1000
        // A bound of zero or less leaves that side open, and both bounds are inclusive.
        return (after <= 0 || seconds >= after) && (before <= 0 || seconds <= before)
    }
}
