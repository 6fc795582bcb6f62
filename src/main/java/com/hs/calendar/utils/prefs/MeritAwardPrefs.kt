/*
 * Keeps a merit award count packed with the time it was recorded, so the count reads as 0 on any
 * other day.
 */
package com.hs.calendar.utils.prefs

import com.hs.calendar.utils.CalendarUtils
import com.rj.util.KvStorage

object MeritAwardPrefs {

    private const val MERIT_AWARD_PREFS = "preferences_merit_award"

    private const val MERIT_AWARD_COUNT_TIMES_KEY = "key_merit_award_count_times"


    fun recordMeritAward(times: Int) {
        KvStorage.saveValue(MERIT_AWARD_PREFS, MERIT_AWARD_COUNT_TIMES_KEY, times.pack(System.currentTimeMillis()))
    }

    fun getMeritAwardCount(): Int {
        val (count, time) = KvStorage.getValue(MERIT_AWARD_PREFS, MERIT_AWARD_COUNT_TIMES_KEY, 0L).unpack()
        // A 5 recorded yesterday reads as 0 today; recordMeritAward stores the given total, not an
        // increment.
        if (!CalendarUtils.isSameDay(System.currentTimeMillis(), time)) return 0
        return count
    }
}
