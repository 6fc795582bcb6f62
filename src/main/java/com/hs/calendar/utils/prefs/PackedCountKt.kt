/*
 * Keeps a per-day counter in KvStorage as one Long that holds the count times COUNT_BASE plus the
 * millisecond time of the last update. bumpCount reads and unpacks the stored value, then saves
 * either a fresh count of 1 or the old count plus one, stamped with the current time. readCount
 * returns the count only when that stamp falls on today.
 */
package com.hs.calendar.utils.prefs

import com.hs.calendar.utils.CalendarUtils
import com.rj.util.KvStorage

// ==================== 打包逻辑 ====================
// 打包公式：count * 10000000000000L + timestamp

const val FLAG_ON = 1
const val FLAG_OFF = -1

const val STEP_UP = 1
const val STEP_DOWN = -1

const val ON_STRING = "1"
const val OFF_STRING = "-1"

// 打包基准：毫秒时间戳需小于该值
const val COUNT_BASE = 10_000_000_000_000L

// 打包（次数+时间戳 → 一个Long）
fun pack(count: Int, timestamp: Long): Long {
    // Example: pack(3, 1_700_000_000_000) gives 31_700_000_000_000.
    return count.toLong() * COUNT_BASE + timestamp
}

// 拆包（Long → 次数+时间戳）
fun unpack(packed: Long): Pair<Int, Long> {
    // floorDiv and mod keep the timestamp non-negative for negative counts, so FLAG_OFF packs to
    // -COUNT_BASE + t and unpacks to (-1, t).
    val count = packed.floorDiv(COUNT_BASE).toInt()
    val timestamp = packed.mod(COUNT_BASE)
    return count to timestamp
}

// 判断是否为 1 或 -1
fun isFlag(count: Int): Boolean {
    return count == FLAG_ON || count == FLAG_OFF
}

// 读取当天的次数，记录不是今天的则返回 0
fun readCount(file: String?, key: String?) : Int {
    if (file.isNullOrBlank() || key.isNullOrBlank()) return 0
    val packed: Long = KvStorage.getValue(file, key, 0L)
    val (count, time) = unpack(packed)
    if (!CalendarUtils.isSameDay(System.currentTimeMillis(), time)) {
        return 0
    }
    return count
}

// 当天次数加一，跨天或无记录时从 1 开始
fun bumpCount(file: String?, key: String?) {
    if (file.isNullOrBlank() || key.isNullOrBlank()) return
    val packed: Long = KvStorage.getValue(file, key, 0L)
    val (count, time) = unpack(packed)
    val now = System.currentTimeMillis()
    // A timestamp of 0 or less means there is no stored record, because the read falls back to the
    // default 0L.
    val newCount = if (time <= 0 || !CalendarUtils.isSameDay(now, time)) FLAG_ON else count + STEP_UP
    KvStorage.saveValue(file, key, pack(newCount, now))
}

/**
 * The JvmName is needed because this extension compiles to the same JVM signature, pack(int,
 * long), as the top-level function.
 */
@JvmName("packExt")
fun Int.pack(timestamp: Long): Long = pack(this, timestamp)

@JvmName("unpackExt")
fun Long.unpack(): Pair<Int, Long> = unpack(this)

@JvmName("isFlagExt")
fun Int.isFlag(): Boolean = isFlag(this)

fun getPackedTimes(file: String?, key: String?): Int = readCount(file, key)
