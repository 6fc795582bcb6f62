/*
 * Contract for presenters that load task center data into a view.
 */
package com.hs.calendar.task.presenter

import com.hs.calendar.home.base.IBasePresenter

interface ITaskCenterPresenter : IBasePresenter {
    fun fetchTaskCenterData()
    fun fetchNormalTask()
}
