/*
 * Keeps per-task flags for a task center in the key-value store named by prefsName, plus two
 * app-wide values: a sliding-guide timestamp and a video-source number. Each per-task flag is
 * keyed by a prefix plus the task tag. Writes with a null or blank tag are dropped, and reads with
 * one return fixed answers without touching storage. Task status is stored as an Int; markTaskDone
 * writes the done code and isTaskCompleted reads it back.
 */
package com.hs.calendar.utils.prefs

import com.rj.util.KvStorage

object TaskPreferences {
    private const val prefsName = "preferences_task_info"
    private const val statusKeyPrefix = "key_task_status_"
    private const val newKeyPrefix = "key_task_new_"
    private const val slidingGuideKey = "key_task_center_sliding_guide"
    private const val guideKeyPrefix = "key_task_guide_status"
    private const val mobVideoFromKey = "key_task_center_mob_video_from"

    /**
     * Status codes stored under statusKeyPrefix; any stored value other than TASK_STATUS_DONE
     * reads as not completed.
     */
    private const val TASK_STATUS_UNDONE = 1
    private const val TASK_STATUS_DONE = 2

    fun saveSlidingGuideTime() {
        KvStorage.saveValue(prefsName, slidingGuideKey, System.currentTimeMillis())
    }

    /**
     * Returns -1 when saveSlidingGuideTime has never run; otherwise the epoch milliseconds of its
     * last call.
     */
    fun getSlidingGuideTime(): Long {
        return KvStorage.getValue(prefsName, slidingGuideKey, -1L)
    }

    fun markTaskDone(taskTag: String?) {
        setTaskStatus(taskTag, TASK_STATUS_DONE)
    }

    fun isTaskCompleted(taskTag: String?): Boolean {
        // A null or blank tag reports true here, the opposite of isNewTask and isGuideDone, which
        // report false for it.
        if (taskTag.isNullOrBlank()) {
            return true
        }
        // First reads the value as an Int; any exception falls through to the string read below.
        try {
            return KvStorage.getValue(prefsName, statusKeyPrefix + taskTag, TASK_STATUS_UNDONE) == TASK_STATUS_DONE
        } catch (e: Exception) {
        }
        // Older versions may have stored the status as a string
        try {
            val value = KvStorage.getValue(prefsName, statusKeyPrefix + taskTag, "$TASK_STATUS_UNDONE")
            // A stored string that is not a number makes toInt throw, which is swallowed like the
            // Int read above.
            return value.toInt() == TASK_STATUS_DONE
        } catch (e: Exception) {
        }
        // Both reads failed, so the answer is taken from the undone default, which evaluates to
        // false.
        return TASK_STATUS_UNDONE == TASK_STATUS_DONE

    }

    fun isNewTask(taskTag: String?): Boolean {
        return if (taskTag.isNullOrBlank()) {
            false
        } else {
            // Defaults to true, so a tag counts as new until setNewTask stores false.
            KvStorage.getValue(prefsName, newKeyPrefix + taskTag, true)
        }
    }

    fun isGuideDone(taskTag: String?): Boolean {
        return if (taskTag.isNullOrBlank()) {
            false
        } else {
            // Defaults to false until setGuideDone stores true.
            KvStorage.getValue(prefsName, guideKeyPrefix + taskTag, false)
        }
    }

    fun setNewTask(taskTag: String?, value: Boolean) {
        if (taskTag.isNullOrBlank()) {
            return
        }
        KvStorage.saveValue(prefsName, newKeyPrefix + taskTag, value)
    }

    fun setGuideDone(taskTag: String?, value: Boolean) {
        if (taskTag.isNullOrBlank()) {
            return
        }
        KvStorage.saveValue(prefsName, guideKeyPrefix + taskTag, value)
    }

    /**
     * Stores any Int as given; only the value 2 (TASK_STATUS_DONE) later reads as completed.
     */
    fun setTaskStatus(taskTag: String?, status: Int) {
        if (taskTag.isNullOrBlank()) {
            return
        }
        KvStorage.saveValue(prefsName, statusKeyPrefix + taskTag, status)
    }

    /**
     * 任务中心视频来源标识
     */
    fun getMobVideoFrom(): Int {
        // Returns 1 when nothing has been stored.
        return KvStorage.getValue(prefsName, mobVideoFromKey, 1)
    }

    fun setMobVideoFrom(value: Int) {
        KvStorage.saveValue(prefsName, mobVideoFromKey, value)
    }
}
