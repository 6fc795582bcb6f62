/*
 * Holds the list of reward merit entries in a mutable property.
 */
package com.bellerio.task.merit

import com.hs.calendar.http.entity.task.RewardMeritInfo

class RewardList(rewardList: List<RewardMeritInfo>) {
    var rewards: List<RewardMeritInfo> = rewardList
}
