/*
 * Refuses a new reward video while running is set. Otherwise it destroys any previous ad and asks
 * AdPageTracker to show a new one. running is cleared by reset or by the RewardAdLogger failure
 * and close events.
 */
package com.bellerio.advertise.reward

import android.app.Activity
import com.bellerio.advertise.AdPageTracker

/**
 * 激励视频广告管理器
 * <p>
 * 负责激励视频广告的加载和展示逻辑
 */
object RewardAdManager {

    @Volatile
    var running = false

    fun showAdByCode(activity: Activity?, type: Int, othersId: Int, triggeredSource: String?, logger: RewardAdLogger?) {
        val unitId = resolveAdUnitId(type)
        showAd(activity, unitId, othersId, triggeredSource, logger)
    }

    fun showAd(activity: Activity?, adSource: String?, othersId: Int, triggeredSource: String?, logger: RewardAdLogger?) {
        if (running) return
        reset()
        running = true
        AdPageTracker.showRewardAd(activity, adSource, othersId, triggeredSource, logger)
    }

    fun reset() {
        AdPageTracker.destroyRewardAd()
        running = false
    }

    /**
     * Only types 5, 6 and 8 map to a unit id of their own.
     */
    private fun resolveAdUnitId(type: Int): String {
        return when (type) {
            5 -> "your_reward_placement_id_1"
            6 -> "your_reward_placement_id_2"
            8 -> "your_reward_placement_id_3"
            else -> ""
        }
    }

}
