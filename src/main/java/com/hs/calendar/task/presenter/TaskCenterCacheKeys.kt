package com.hs.calendar.task.presenter

/**
 * Local cache keys used by Task Center.
 */
object TaskCenterCacheKeys {
    /**
     * Keys for HomeCache; the reward key also stores that cache's version.
     */
    const val taskListKey = "cache_key_task_center_list"
    const val userMeritKey = "cache_key_task_center_user_merit"
    const val rewardMeritKey = "cache_key_task_center_reward_merit"
}
