/*
 * Declares the task center view contract, adding a fetch-failure callback.
 */
package com.bellerio.task.view

import com.bellerio.home.base.IBaseView
import com.bellerio.task.merit.TaskMeritData

interface ITaskCenterView : IBaseView<TaskMeritData> {
    fun onFetchFailed()
}
