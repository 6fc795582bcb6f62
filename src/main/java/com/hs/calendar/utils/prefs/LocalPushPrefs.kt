/*
 * Tracks local push and outer notification activity in the "preferences_local_push" store. It
 * keeps daily counters packed with their last timestamp, a last-shown time per push type, user
 * action times per type, fetch success and failure times, and the outer notification display
 * length. Each record method updates a daily count and a per-type stamp together. The Recently and
 * Today checks compare stored stamps with a day through CalendarUtils.isSameDay.
 */
package com.hs.calendar.utils.prefs

import com.hs.calendar.utils.CalendarUtils
import com.rj.util.KvStorage

object LocalPushPrefs {
    const val NOTIFY_TYPE_1 = 1
    const val NOTIFY_TYPE_2 = 2
    const val NOTIFY_TYPE_3 = 3
    const val NOTIFY_TYPE_4 = 4
    const val NOTIFY_TYPE_10 = 10
    const val NOTIFY_TYPE_11 = 11


    private const val LOCAL_PUSH_PREFS = "preferences_local_push"

    private const val LAST_FETCH_SUCCESS_TIME_KEY = "key_last_fetch_success_time"
    private const val LAST_FETCH_FAIL_TIME_KEY = "key_last_fetch_fail_time"

    private const val TODAY_LOCAL_PUSH_TIMES_KEY = "key_today_local_push_times"
    private const val TODAY_OUTER_NOTIFY_TIMES_KEY = "key_today_outer_notify_times"

    /**
     * A pushType is appended to a prefix, so type 3 is kept under key_last_local_push_3.
     */
    private const val LAST_LOCAL_PUSH_PREFIX = "key_last_local_push_"
    private const val LAST_OUTER_NOTIFY_BY_TYPE_PREFIX = "key_last_outer_notify_by_type_"

    private const val OUTER_NOTIFY_SHOW_SECONDS_KEY = "key_outer_notify_show_seconds"

    private const val USER_ACTION_WITH_TYPE_PREFIX = "key_user_action_with_type_"


    fun recordUserAction(pushType: Int) {
        // Keeps one timestamp per push type, which each call overwrites; type 2 goes under
        // key_user_action_with_type_2.
        KvStorage.putValue(LOCAL_PUSH_PREFS, USER_ACTION_WITH_TYPE_PREFIX + pushType, System.currentTimeMillis())
    }

    fun isUserActionToday(pushType: Int): Boolean {
        // Checked against the current time, whereas the Recently methods take the reference time
        // as a parameter.
        return CalendarUtils.isSameDay(KvStorage.getValue(LOCAL_PUSH_PREFS, USER_ACTION_WITH_TYPE_PREFIX + pushType, 0L), System.currentTimeMillis())
    }

    fun getLastFetchFailTime(): Long {
        return KvStorage.getValue(LOCAL_PUSH_PREFS, LAST_FETCH_FAIL_TIME_KEY, 0L)
    }

    fun getLastFetchSuccessTime(): Long {
        return KvStorage.getValue(LOCAL_PUSH_PREFS, LAST_FETCH_SUCCESS_TIME_KEY, 0L)
    }

    fun getTodayLocalPushCount(): Pair<Int, Long> {
        // Returns the pair (count, last time) as stored, without checking the day, so the count
        // can belong to an earlier day unless the caller compares the Long with today.
        return KvStorage.getValue(LOCAL_PUSH_PREFS, TODAY_LOCAL_PUSH_TIMES_KEY, 0L).unpack()
    }

    fun getTodayOuterNotifyCount(): Pair<Int, Long> {
        return KvStorage.getValue(LOCAL_PUSH_PREFS, TODAY_OUTER_NOTIFY_TIMES_KEY, 0L).unpack()
    }

    fun isOuterNotifyRecentlyByType(pushType: Int, timestamp: Long): Boolean {
        return KvStorage.getValue(LOCAL_PUSH_PREFS, LAST_OUTER_NOTIFY_BY_TYPE_PREFIX + pushType, 0L).let {
            // This inner return leaves the whole function, and a stored 0 (never shown) gives
            // false before any day comparison.
            return it > 0 && CalendarUtils.isSameDay(it, timestamp)
        }
    }

    fun getOuterNotifyShowSeconds(): Int {
        // 4 seconds until saveOuterNotifyShowSeconds stores another value.
        return KvStorage.getValue(LOCAL_PUSH_PREFS, OUTER_NOTIFY_SHOW_SECONDS_KEY, 4)
    }

    fun isLocalPushRecentlyByType(pushType: Int, timestamp: Long): Boolean {
        return KvStorage.getValue(LOCAL_PUSH_PREFS, LAST_LOCAL_PUSH_PREFIX + pushType, 0L).let {
            return it > 0 && CalendarUtils.isSameDay(it, timestamp)
        }
    }

    fun saveOuterNotifyShowSeconds(seconds: Int) {
        KvStorage.saveValue(LOCAL_PUSH_PREFS, OUTER_NOTIFY_SHOW_SECONDS_KEY, seconds)
    }

    fun saveLastFetchSuccessTime(time: Long) {
        // A zero or negative time is ignored, so the earlier fetch time stays.
        if (time > 0) {
            KvStorage.putValue(LOCAL_PUSH_PREFS, LAST_FETCH_SUCCESS_TIME_KEY, time)
        }
    }

    fun saveLastFetchFailTime(time: Long) {
        if (time > 0) {
            KvStorage.putValue(LOCAL_PUSH_PREFS, LAST_FETCH_FAIL_TIME_KEY, time)
        }
    }

    fun recordLocalPush(pushType: Int, timestamp: Long) {
        KvStorage.getStore(LOCAL_PUSH_PREFS)?.let {
            // The current pair is read through KvStorage.getValue, while the new one is written
            // through the store object and applied at the end. A stored (2, this morning) with a
            // timestamp later today becomes (3, timestamp); (2, yesterday) or nothing stored
            // becomes (1, timestamp).
            val (count, lastTime) = KvStorage.getValue(LOCAL_PUSH_PREFS, TODAY_LOCAL_PUSH_TIMES_KEY, 0L).unpack()
            // the daily count restarts at 1 on a new day
            KvStorage.writeValue(
                it,
                TODAY_LOCAL_PUSH_TIMES_KEY,
                if (lastTime <= 0 || !CalendarUtils.isSameDay(timestamp, lastTime)) 1.pack(timestamp)
                else (count + 1).pack(timestamp)
            )
            // A pushType of 0 or less still counts toward the daily total but leaves no stamp for
            // isLocalPushRecentlyByType.
            if (pushType > 0) {
                KvStorage.writeValue(it, LAST_LOCAL_PUSH_PREFIX + pushType, timestamp)
            }
            it.apply()
        }
    }

    fun recordOuterNotify(pushType: Int, timestamp: Long) {
        KvStorage.getStore(LOCAL_PUSH_PREFS)?.let {
            val (count, lastTime) = KvStorage.getValue(LOCAL_PUSH_PREFS, TODAY_OUTER_NOTIFY_TIMES_KEY, 0L).unpack()
            // Same daily restart rule as recordLocalPush, applied to the outer notify counter that
            // isOuterNotifyRecentlyByType's stamps sit beside.
            KvStorage.writeValue(
                it,
                TODAY_OUTER_NOTIFY_TIMES_KEY,
                if (lastTime <= 0 || !CalendarUtils.isSameDay(timestamp, lastTime)) 1.pack(timestamp)
                else (count + 1).pack(timestamp)
            )
            if (pushType > 0) {
                KvStorage.writeValue(it, LAST_OUTER_NOTIFY_BY_TYPE_PREFIX + pushType, timestamp)
            }
            it.apply()
        }
    }

}
