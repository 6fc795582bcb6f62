/*
 * Packs a per-day counter and the time of its last update into one Long, and reads and bumps such
 * counters in KvStore, so a count drops back once the stored day is past.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.utils.CalendarUtils
import com.rj.util.KvStore

const val NEGATIVE_STATE = -1
const val POSITIVE_STATE = 1

const val NEGATIVE_DEFAULT = NEGATIVE_STATE
const val POSITIVE_DEFAULT = POSITIVE_STATE

const val ON_VALUE = "1"
const val OFF_VALUE = "-1"

// A count and a millisecond timestamp share one Long: count * PACK_MULTIPLIER + timestamp
const val PACK_MULTIPLIER = 10000000000000L

object PackedCounter {
fun unpack(value: Long): Pair<Int, Long> {
    val num = (value / PACK_MULTIPLIER).toInt()
    val date = value % PACK_MULTIPLIER
    return Pair(num, date)
}

fun pack(num: Int, date: Long): Long {
    // Example: pack(2, 1_700_000_000_000) gives 21_700_000_000_000, and unpack splits it back into
    // 2 and the timestamp; timestamps must stay below the multiplier, and counts above 922,337 no
    // longer fit in a Long.
    return num * PACK_MULTIPLIER + date
}

fun isValidState(value: Int): Boolean {
    return value == POSITIVE_STATE || value == NEGATIVE_STATE
}

fun getCount(file: String?, key: String?): Int {
    if (file.isNullOrBlank() || key.isNullOrBlank()) return 0

    val packed = KvStore.get(file, key, 0L)
    val (num, date) = unpack(packed)

    return if (CalendarUtils.isSameDay(System.currentTimeMillis(), date)) num else 0
}

fun incrementCount(file: String?, key: String?) {
    if (file.isNullOrBlank() || key.isNullOrBlank()) return

    val packed = KvStore.get(file, key, 0L)
    val (num, date) = unpack(packed)
    val today = System.currentTimeMillis()

    // A missing date, or a date on another day, starts the count again at 1; otherwise 1 is added,
    // and the stored time moves to now in both cases.
    val next = if (date <= 0L || !CalendarUtils.isSameDay(today, date)) {
        POSITIVE_DEFAULT
    } else {
        num + POSITIVE_DEFAULT
    }

    KvStore.store(file, key, pack(next, today))
}
}
