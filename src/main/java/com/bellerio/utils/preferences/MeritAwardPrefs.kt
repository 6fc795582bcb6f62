/*
 * Stores one daily merit award count in the "preferences_merit_award" store, packed with the time
 * it was written so that it reads as zero on a later day.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.utils.CalendarUtils
import com.rj.util.KvStore

object MeritAwardPrefs {

    private const val preferencesMeritAward = "preferences_merit_award"
    private const val keyMeritAwardCountTimes = "key_merit_award_count_times"
    fun getMeritAwardCount(): Int {
        val packed =
            KvStore.get(preferencesMeritAward, keyMeritAwardCountTimes, 0L)
        val unpack = PackedCounter.unpack(packed)
        val count = unpack.first
        val time = unpack.second
        val now = System.currentTimeMillis()
        // For example a count of 3 stored this morning reads as 3 until the day changes, then as 0
        // without any new write.
        return if (CalendarUtils.isSameDay(now, time)) count else 0
    }

    fun setMeritAwardCount(count: Int) {
        KvStore.store(
            preferencesMeritAward,
            keyMeritAwardCountTimes,
            PackedCounter.pack(count, System.currentTimeMillis())
        )
    }

}
