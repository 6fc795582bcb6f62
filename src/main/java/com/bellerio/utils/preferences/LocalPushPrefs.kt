/*
 * Keeps local push bookkeeping in the "preferences_local_push" store: last successful and failed
 * fetch times, one daily counter for local pushes and one for outer notifications, per-type
 * timestamps of the last push, notification and user action, and the outer notification display
 * time. Each daily counter is a single Long built by PackedCounter.pack from a count and the time
 * of the last record. recordLocalPush and recordOuterNotify update these counters, and the
 * getToday…Times readers return the unpacked pair without checking the day. The is…Today checks
 * compare a per-type timestamp with a given time through CalendarUtils.isSameDay.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.utils.CalendarUtils
import com.rj.util.KvStore

object LocalPushPrefs {

    private const val preferencesLocalPush = "preferences_local_push"

    const val TYPE_ONE = 1
    const val TYPE_TWO = 2
    const val TYPE_THREE = 3
    const val TYPE_FOUR = 4

    const val TYPE_TEN = 10

    const val TYPE_ELEVEN = 11
    private const val keyLastLocalPushPrefix = "key_last_local_push_"
    private const val keyLastFetchSuccessTime = "key_last_fetch_success_time"

    private const val keyTodayLocalPushTimes = "key_today_local_push_times"

    private const val keyLastFetchFailTime = "key_last_fetch_fail_time"

    private const val keyTodayOuterNotifyTimes = "key_today_outer_notify_times"
    private const val keyLastOuterNotifyByTypePrefix = "key_last_outer_notify_by_type_"
    private const val keyUserActionWithTypePrefix = "key_user_action_with_type_"

    // 外部通知展示时间（秒）
    private const val keyOuterNotifyShowSeconds = "key_outer_notify_show_seconds"

    fun getLastFetchSuccessTime(): Long {
        return KvStore.get(
            preferencesLocalPush,
            keyLastFetchSuccessTime,
            0L
        )
    }


    fun setLastFetchSuccessTime(time: Long) {
        // A zero or negative time is ignored, so the previously stored success time stays in
        // place.
        if (time > 0) {
            KvStore.put(preferencesLocalPush, keyLastFetchSuccessTime, time)
        }
    }

    fun isLocalPushShownToday(type: Int, today: Long): Boolean {
        val key = keyLastLocalPushPrefix + type
        val lastShowTime = KvStore.get(preferencesLocalPush, key, 0L)
        // An absent key reads as 0L, and the > 0 check makes that count as not shown without
        // consulting isSameDay.
        return lastShowTime > 0 && CalendarUtils.isSameDay(lastShowTime, today)
    }

    fun isUserActionToday(type: Int): Boolean {
        val key = keyUserActionWithTypePrefix + type
        val lastActionTime = KvStore.get(preferencesLocalPush, key, 0L)
        return CalendarUtils.isSameDay(lastActionTime, System.currentTimeMillis())
    }

    fun recordLocalPush(type: Int, now: Long) {
        // The counter and the per-type timestamp are written through the same store instance
        // before apply().
        KvStore.getMMKV(preferencesLocalPush)?.apply {
            val last =
                KvStore.get(preferencesLocalPush, keyTodayLocalPushTimes, 0L)
            val unpacked = PackedCounter.unpack(last)
            val count = unpacked.first
            val time = unpacked.second
            val newCount =
                if (time > 0 && CalendarUtils.isSameDay(now, time)) count + 1 else 1
            KvStore.putValue(
                this,
                keyTodayLocalPushTimes,
                PackedCounter.pack(newCount, now)
            )
            // A type of 0 or below only advances the daily counter and leaves no per-type
            // timestamp for isLocalPushShownToday.
            if (type > 0) {
                KvStore.putValue(this, keyLastLocalPushPrefix + type, now)
            }
            apply()
        }
    }

    fun getTodayLocalPushTimes(): Pair<Int, Long> {
        val packed =
            KvStore.get(preferencesLocalPush, keyTodayLocalPushTimes, 0L)
        // Returns the stored (count, time of last record) pair as is; the count may belong to an
        // earlier day, so callers compare the second value with today.
        return PackedCounter.unpack(packed)
    }

    fun setLastFetchFailTime(time: Long) {
        if (time > 0) {
            KvStore.put(preferencesLocalPush, keyLastFetchFailTime, time)
        }
    }

    /**
     * 获取最后一次拉取失败时间
     * @return 最后一次拉取失败时间
     */
    fun getLastFetchFailTime(): Long {
        return KvStore.get(preferencesLocalPush, keyLastFetchFailTime, 0L)
    }

    fun getTodayOuterNotifyTimes(): Pair<Int, Long> {
        val packed =
            KvStore.get(preferencesLocalPush, keyTodayOuterNotifyTimes, 0L)
        return PackedCounter.unpack(packed)
    }

    fun isOuterNotifiedToday(type: Int, now: Long): Boolean {
        val key = keyLastOuterNotifyByTypePrefix + type
        val last = KvStore.get(preferencesLocalPush, key, 0L)
        return last > 0 && CalendarUtils.isSameDay(last, now)
    }

    fun setOuterNotifyShowSeconds(seconds: Int) {
        KvStore.store(preferencesLocalPush, keyOuterNotifyShowSeconds, seconds)
    }

    fun getOuterNotifyShowSeconds(): Int {
        // Falls back to 4 seconds when nothing has been stored.
        return KvStore.get(preferencesLocalPush, keyOuterNotifyShowSeconds, 4)
    }

    fun recordOuterNotify(type: Int, now: Long) {
        KvStore.getMMKV(preferencesLocalPush)?.apply {
            // today count + packed time
            val last =
                KvStore.get(preferencesLocalPush, keyTodayOuterNotifyTimes, 0L)
            val unpacked = PackedCounter.unpack(last)
            val count = unpacked.first
            val time = unpacked.second
            // Same daily reset as recordLocalPush, applied to the counter that
            // getTodayOuterNotifyTimes reads.
            val newCount =
                if (time > 0 && CalendarUtils.isSameDay(now, time)) count + 1 else 1
            KvStore.putValue(
                this,
                keyTodayOuterNotifyTimes,
                PackedCounter.pack(newCount, now)
            )
            if (type > 0) {
                KvStore.putValue(this, keyLastOuterNotifyByTypePrefix + type, now)
            }
            apply()
        }
    }

    fun recordUserAction(type: Int) {
        KvStore.put(
            preferencesLocalPush,
            keyUserActionWithTypePrefix + type,
            System.currentTimeMillis()
        )
    }
}
