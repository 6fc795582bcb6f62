/*
 * Contract for a view fed nullable merit data, plus a fetch-failure callback.
 */
package com.hs.calendar.task.view

import com.hs.calendar.home.base.IBaseView
import com.hs.calendar.task.model.TaskMeritData

interface ITaskCenterView : IBaseView<TaskMeritData?> {

    fun onFetchFailed()
}
