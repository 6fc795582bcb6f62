/*
 * Records first-launch facts in one KvStorage store: the first start date, a start counter moved
 * once from an older SpUtils key, launches within a 20-second window, the first start time for the
 * current version code, the first home entry, and whether the user has wished. Several entries
 * pack two numbers into one Long through pack and unpack. The getters return defaults such as 0 or
 * -1 until the matching record method has run.
 */
package com.hs.calendar.utils.prefs

import com.hs.calendar.event2.WishedEvent
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.SpUtils
import com.rj.base.BaseApplication
import com.rj.util.KvStorage
import org.greenrobot.eventbus.EventBus

/** 新用户引导与首次启动记录。 */
object NewUserPrefs {
    private const val PREFS_NAME = "preferences_newsuer"
    private const val KEY_FIRST_START_DATE = "key_newuser_first_start_date"
    private const val KEY_START_TIMES = "key_newuser_start_times"
    private const val LEGACY_START_TIMES_KEY = "SP_NEW_USER_START_TIMES_KEY"
    private const val KEY_HAS_WISHED = "key_newuser_has_wished"
    private const val KEY_VERSION_FIRST_START_TIME = "key_this_version_first_start_time"
    private const val KEY_FIRST_ENTRY_HOME = "key_first_entry_home_activity"
    private const val KEY_LAUNCH_TIMES_LAST_TWENTY_SECOND = "key_launch_times_last_twenty_second"
    private const val KEY_LAUNCH_TIMES_OVER_THREE = "key_launch_times_over_three_occurred"
    var launchFlag = false

    fun getDaysSinceFirstStart(): Long {
        return CalendarUtils.diffDays(readFirstStartDate(), System.currentTimeMillis())
    }

    private fun readFirstStartDate(): Long {
        var first = KvStorage.getValue(PREFS_NAME, KEY_FIRST_START_DATE, 0L)
        return first
    }

    fun hasWished(): Boolean = KvStorage.getValue(PREFS_NAME, KEY_HAS_WISHED,false)

    fun getStartTimes(): Int = KvStorage.getValue(PREFS_NAME, KEY_START_TIMES, 0)

    fun getLaunchTimesInLastTwentySeconds(): Int {
        val old = KvStorage.getValue(PREFS_NAME, KEY_LAUNCH_TIMES_LAST_TWENTY_SECOND, 0L).unpack()
        val interval = System.currentTimeMillis() - old.second
        // Only launches within 20 seconds of the window start count, and a start time in the
        // future gives 0; for example, a count of 2 stored 5 s ago returns 2, while one stored 25
        // s ago returns 0.
        if (interval in 0..19999) return old.first
        return 0
    }

    /** 本版本的第一次启动时间 */
    fun getVersionFirstStartTime(): Long {
        val saved =
            KvStorage.getValue(PREFS_NAME, KEY_VERSION_FIRST_START_TIME, 0L).unpack()
        val firstStartVersionCode = saved.first
        val time = saved.second
        val currentVersionCode = 3
        // If the stored version code differs or no time was saved, the value is reset to now under
        // currentVersionCode, so changing that constant restarts the per-version time.
        if (firstStartVersionCode == currentVersionCode && time > 0) return time
        val first = System.currentTimeMillis()
        KvStorage.saveValue(
            PREFS_NAME,
            KEY_VERSION_FIRST_START_TIME,
            pack(currentVersionCode, first)
        )
        return first
    }

    fun getFirstEntryHomeTime(): Long {
        return KvStorage.getValue(PREFS_NAME, KEY_FIRST_ENTRY_HOME, -1L)
    }

    fun setLaunchOverThree(over: Boolean) {
        KvStorage.saveValue(PREFS_NAME, KEY_LAUNCH_TIMES_OVER_THREE, over)
    }

    fun hasLaunchedOverThree(): Boolean =
        KvStorage.getValue(PREFS_NAME, KEY_LAUNCH_TIMES_OVER_THREE, false)

    fun recordLaunch() {
        val old = KvStorage.getValue(PREFS_NAME, KEY_LAUNCH_TIMES_LAST_TWENTY_SECOND, 0L).unpack()
        val interval = System.currentTimeMillis() - old.second
        KvStorage.saveValue(
            PREFS_NAME, KEY_LAUNCH_TIMES_LAST_TWENTY_SECOND,
            if (interval !in 0..19999) {
                pack(1, System.currentTimeMillis())
            } else pack(old.first + 1, old.second)
        )
    }

    fun recordFirstEntryHome() {
        if (getFirstEntryHomeTime() > 0) return
        KvStorage.saveValue(PREFS_NAME, KEY_FIRST_ENTRY_HOME, System.currentTimeMillis())
    }

    fun incrementStartTimes() {
        var times = getStartTimes()
        // An empty counter takes the legacy SpUtils count once and deletes that key; a legacy 4 is
        // stored as 5, and a negative value is raised to 0 before adding 1.
        if (times <= 0) {
            times = SpUtils.getInt(BaseApplication.getContext(), LEGACY_START_TIMES_KEY, 0)
            SpUtils.remove(BaseApplication.getContext(), LEGACY_START_TIMES_KEY)
        }
        KvStorage.saveValue(PREFS_NAME, KEY_START_TIMES, times.coerceAtLeast(0) + 1)
    }

    fun recordFirstStartDate() {
        val first = KvStorage.getValue(PREFS_NAME, KEY_FIRST_START_DATE, 0L)
        if (first > 0) return
        KvStorage.saveValue(PREFS_NAME, KEY_FIRST_START_DATE, System.currentTimeMillis())
    }

    fun markWished() {
        KvStorage.saveValue(PREFS_NAME, KEY_HAS_WISHED,true)
        // The flag is stored before the event is posted, so the write is issued before any
        // subscriber runs.
        EventBus.getDefault().post(WishedEvent())
    }
}
