/*
 * Starts a task by id only when requiresLogin returns false, then passes it to
 * TaskHandlerFactory.dispatchStatus with status 0.
 */
package com.hs.calendar.reminder

import android.content.Context
import com.hs.calendar.task.presenter.TaskCenterPresenter
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.prefs.TaskPreferences
import com.rj.base.BaseApplication

object TaskLauncher {

    /**
     * 判断任务是否不可启动（需要登录但未登录，或任务已完成）
     */
    fun requiresLogin(taskId: String?): Boolean {
        // && binds before ||: true if login is needed but absent, or the task is completed; an
        // unknown id yields null, so only completion counts.
        return TaskCenterPresenter.findTaskById(taskId)
            ?.needLogin == 1 && !CalendarUserCenterHelper.isLoggedIn(BaseApplication.getAppContext()) ||
                TaskPreferences.isTaskCompleted(taskId)
    }

    /**
     * 启动任务
     * @param taskId 任务Id
     * @param context 上下文
     */
    fun launchTask(taskId: String?, context: Context?) {
        if (requiresLogin(taskId)) return

        TaskHandlerFactory.dispatchStatus(context, taskId, 0)
    }
}
