/*
 * Holds a list of reward merit entries passed in at construction.
 */
package com.hs.calendar.task.model

import com.hs.calendar.http.entity.task.RewardMeritInfo

class RewardMeritList(rewardList: List<RewardMeritInfo>) {

    var rewards: List<RewardMeritInfo>

    init {
        this.rewards = rewardList
    }
}
