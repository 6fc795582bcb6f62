/*
 * Groups a user's merit info, reward entries and task cards into one holder whose fields all start
 * null.
 */
package com.bellerio.task.merit

import com.hs.calendar.http.entity.task.RewardMeritInfo
import com.hs.calendar.http.entity.task.TaskCardInfo
import com.hs.calendar.http.entity.task.UserMeritInfo

class TaskMeritData
{
    var userMerit: UserMeritInfo? = null
    var rewardList: List<RewardMeritInfo>? = null
    var cardList: ArrayList<TaskCardInfo>? = null
}
