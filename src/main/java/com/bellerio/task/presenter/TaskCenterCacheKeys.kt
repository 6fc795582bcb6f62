/*
 * Holds the cache keys under which task-center responses are stored.
 */
package com.bellerio.task.presenter

object TaskCenterCacheKeys {
  const val TASK_LIST_CACHE_KEY = "cache_key_task_center_list"
  const val USER_MERIT_CACHE_KEY = "cache_key_task_center_user_merit"
  const val REWARD_MERIT_CACHE_KEY = "cache_key_task_center_reward_merit"
}
