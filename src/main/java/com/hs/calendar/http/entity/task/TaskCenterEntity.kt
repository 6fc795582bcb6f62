/*
 * The task-centre response: the merit account, exchange entries in VerData and a task list whose
 * elements may be null.
 */
package com.hs.calendar.http.entity.task

import com.hs.calendar.http.entity.base.VerData

/**
 * 任务中心数据
 */
class TaskCenterEntity(
    var userMeritInfo: UserMeritInfo? = null,
    var rewardMeritConfig: VerData<List<RewardMeritInfo>>? = null,
    var taskList: List<TaskItem?>? = null,
    var extraConfig: ExtraConfig? = null,
) {
    /**
     * adMobVideoFrom starts at 1, not 0.
     */
    class ExtraConfig(var adMobVideoFrom: Int = 1)
}
