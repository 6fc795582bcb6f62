/*
 * Groups nullable reward entries, task cards and user merit info, each left null until assigned.
 */
package com.hs.calendar.task.model

import com.hs.calendar.http.entity.task.RewardMeritInfo
import com.hs.calendar.http.entity.task.TaskCardInfo
import com.hs.calendar.http.entity.task.UserMeritInfo

class TaskMeritData {
    var rewardList: List<RewardMeritInfo>? = null
    var taskCards: ArrayList<TaskCardInfo>? = null
    var userMerit: UserMeritInfo? = null
}
