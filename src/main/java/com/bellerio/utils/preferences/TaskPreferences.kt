/*
 * Stores per-task flags in preferences_task_info under keys built from a fixed prefix plus the
 * task tag, along with a sliding-guide timestamp and a video-source value. Null or blank tags
 * never reach the store: setters return early and getters return a fixed answer.
 */
package com.bellerio.utils.preferences

import com.rj.util.KvStore

object TaskPreferences {

    private const val PREFERENCES_NAME = "preferences_task_info"

    private const val STATUS_KEY_PREFIX = "key_task_status_"

    private const val NEW_KEY_PREFIX = "key_task_new_"

    private const val SLIDING_GUIDE_KEY = "key_task_center_sliding_guide"

    private const val GUIDE_STATUS_KEY_PREFIX = "key_task_guide_status"

    private const val MOB_VIDEO_FROM_KEY = "key_task_center_mob_video_from"

    /**
     * 设置任务完成状态
     */
    fun setTaskDone(taskTag: String?) {
        // 2 is the only value isTaskDone treats as done.
        setTaskStatus(taskTag, 2)
    }

    /**
     * 判断任务是否已完成
     */
    fun isTaskDone(taskTag: String?): Boolean {
        // A null or blank tag reports true here, the opposite of isTaskNew and isGuideShown.
        if (taskTag.isNullOrBlank()) return true
        // 存储值可能是整数或字符串，先按整数读取，失败再按字符串解析
        val result: Int? = try {
            KvStore.get(PREFERENCES_NAME, STATUS_KEY_PREFIX + taskTag, 1)
        } catch (e: Exception) {
            try {
                val stringValue = KvStore.get(PREFERENCES_NAME, STATUS_KEY_PREFIX + taskTag, "1")
                stringValue.toInt()
            } catch (e1: Exception) {
                // A value that can be read as neither an integer nor a number string falls back to
                // 1, which reads as not done.
                1
            }
        }
        // 2: 已完成, 1: 未完成
        return result != null && result == 2
    }

    /**
     * 获取新手任务的状态,true为新任务
     */
    fun isTaskNew(taskTag: String?): Boolean {
        if (taskTag.isNullOrBlank()) return false
        // A tag with nothing stored counts as new until setTaskNew(tag, false) is called.
        return KvStore.get(PREFERENCES_NAME, NEW_KEY_PREFIX + taskTag, true)
    }

    /**
     * 设置任务状态
     */
    fun setTaskStatus(taskTag: String?, status: Int) {
        if (taskTag.isNullOrBlank()) return
        // The key is the prefix plus the tag; for example, tag "sign" gives key_task_status_sign.
        KvStore.store(PREFERENCES_NAME, STATUS_KEY_PREFIX + taskTag, status)
    }

    /**
     * 设置新手任务的状态
     */
    fun setTaskNew(taskTag: String?, value: Boolean) {
        if (taskTag.isNullOrBlank()) return
        KvStore.store(PREFERENCES_NAME, NEW_KEY_PREFIX + taskTag, value)
    }

    /**
     * 记录滑动引导出现的时间
     */
    fun recordSlidingGuideTime() {
        // Milliseconds since the epoch; getSlidingGuideTime returns -1 until this runs.
        KvStore.store(PREFERENCES_NAME, SLIDING_GUIDE_KEY, System.currentTimeMillis())
    }

    /**
     * 获取滑动引导出现的时间，-1为未记录
     */
    fun getSlidingGuideTime(): Long {
        return KvStore.get(PREFERENCES_NAME, SLIDING_GUIDE_KEY, -1L)
    }

    fun setGuideShown(taskTag: String?, value: Boolean) {
        if (taskTag.isNullOrBlank()) return
        KvStore.store(PREFERENCES_NAME, GUIDE_STATUS_KEY_PREFIX + taskTag, value)
    }

    fun isGuideShown(taskTag: String?): Boolean {
        if (taskTag.isNullOrBlank()) return false
        return KvStore.get(PREFERENCES_NAME, GUIDE_STATUS_KEY_PREFIX + taskTag, false)
    }

    fun setMobVideoFrom(videoFrom: Int) {
        KvStore.store(PREFERENCES_NAME, MOB_VIDEO_FROM_KEY, videoFrom)
    }

    fun getMobVideoFrom(): Int {
        // Returns 1 when setMobVideoFrom was never called.
        return KvStore.get(PREFERENCES_NAME, MOB_VIDEO_FROM_KEY, 1)
    }
}
