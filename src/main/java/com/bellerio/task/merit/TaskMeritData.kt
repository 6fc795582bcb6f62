package com.bellerio.task.merit

import com.bellerio.http.entity.task.RewardMeritInfo
import com.bellerio.http.entity.task.TaskCardInfo
import com.bellerio.http.entity.task.UserMeritInfo

/**
 * Plain holder for merit data; every field can stay null.
 */
class TaskMeritData
{
    var userMerit: UserMeritInfo? = null
    var rewardList: List<RewardMeritInfo>? = null
    var cardList: ArrayList<TaskCardInfo>? = null
}
