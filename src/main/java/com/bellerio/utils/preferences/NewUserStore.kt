/*
 * Tracks new-user milestones across launches: the first start date, the first arrival at home, the
 * launch count, whether a wish was made, and a first start time stamped with a version tag. The
 * record-once methods keep the earliest timestamp by returning early when one is already stored.
 * On first use, incrementStartTimes moves an older count from PreferenceUtils into this store.
 * markWished also posts a WishedEvent, and sessionFlag lives only in memory.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.event2.WishedEvent
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.PreferenceUtils
import com.rj.base.BaseApplication
import com.rj.util.KvStore
import org.greenrobot.eventbus.EventBus
import kotlin.math.max

object NewUserStore {

    private const val PREFS_NAME = "preferences_newsuer"
    private const val KEY_FIRST_START_DATE = "key_newuser_first_start_date"
    private const val KEY_START_TIMES = "key_newuser_start_times"
    private const val KEY_HAS_WISHED = "key_newuser_has_wished"
    private const val KEY_VERSION_FIRST_START_TIME = "key_this_version_first_start_time"
    private const val KEY_FIRST_ENTRY_HOME = "key_first_entry_home_activity"
    private const val KEY_LAUNCH_TIMES_OVER_THREE = "key_launch_times_over_three_occurred"

    private const val KEY_LEGACY_START_TIMES = "SP_NEW_USER_START_TIMES_KEY"

    /**
     * Held in memory only, so it starts false again in each new process.
     */
    private var sessionFlag: Boolean = false

    private fun getFirstStartDate(): Long {
        return KvStore.get(PREFS_NAME, KEY_FIRST_START_DATE, 0L)
    }

    fun recordFirstStartDate() {
        if (getFirstStartDate() > 0L) return
        KvStore.store(PREFS_NAME, KEY_FIRST_START_DATE, System.currentTimeMillis())
    }

    fun getDaysSinceFirstStart(): Long {
        return CalendarUtils.daysBetweenMillis(getFirstStartDate(), System.currentTimeMillis())
    }


    fun getFirstEntryHomeTime(): Long {
        return KvStore.get(PREFS_NAME, KEY_FIRST_ENTRY_HOME, -1L)
    }

    fun getStartTimes(): Int {
        return KvStore.get(PREFS_NAME, KEY_START_TIMES, 0)
    }

    fun getSessionFlag(): Boolean {
        return sessionFlag
    }

    fun getVersionFirstStartTime(): Long {
        val packed = KvStore.get(PREFS_NAME, KEY_VERSION_FIRST_START_TIME, 0L)
        // the stored value carries the version tag 130 next to the timestamp
        val (version, timeMillis) = PackedCounter.unpack(packed)
        // A value without the tag, such as the default 0, which unpacks to (0, 0), is replaced by
        // pack(130, now), and now is returned; later calls return that stored time.
        if (version == 130 && timeMillis > 0L) return timeMillis

        val now = System.currentTimeMillis()
        KvStore.store(PREFS_NAME, KEY_VERSION_FIRST_START_TIME, PackedCounter.pack(130, now))
        return now
    }

    fun hasWished(): Boolean {
        return KvStore.get(PREFS_NAME, KEY_HAS_WISHED, false)
    }

    fun recordFirstEntryHome() {
        if (getFirstEntryHomeTime() > 0L) return
        KvStore.store(PREFS_NAME, KEY_FIRST_ENTRY_HOME, System.currentTimeMillis())
    }

    fun incrementStartTimes() {
        var current = getStartTimes()
        // A count of 0 means this store has none yet, so the legacy value is read and its key
        // removed, and the migration runs only once.
        if (current <= 0) {
            current = PreferenceUtils.getInt(BaseApplication.getContext(), KEY_LEGACY_START_TIMES, 0)
            PreferenceUtils.remove(BaseApplication.getContext(), KEY_LEGACY_START_TIMES)
        }
        // max guards against a negative legacy value: a legacy count of 5 stores 6, and no legacy
        // count stores 1.
        val next = max(current, 0) + 1
        KvStore.store(PREFS_NAME, KEY_START_TIMES, next)
    }

    fun markWished() {
        KvStore.store(PREFS_NAME, KEY_HAS_WISHED, true)
        // Posted after the store, so subscribers that call hasWished already see true.
        EventBus.getDefault().post(WishedEvent())
    }

    fun setSessionFlag(flag: Boolean) {
        sessionFlag = flag
    }
}
