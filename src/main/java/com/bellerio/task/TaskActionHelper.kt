package com.bellerio.task

import android.content.Context
import com.hs.calendar.task.presenter.TaskCenterPresenter
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.preferences.TaskPreferences
import com.rj.base.BaseApplication

object TaskActionHelper {

    // True when the task needs a login the user lacks, or when it is already done
    fun isLoginRequired(id: String?): Boolean {
        // An unknown or null id gives no item, so only the done check can block it.
        val item = TaskCenterPresenter.findTaskById(id)
        return (item?.needLogin == 1 && !CalendarUserCenterHelper.isLoggedIn(BaseApplication.getContext())) || TaskPreferences.isTaskDone(id)
    }

    /**
     * Does nothing when login is missing for the task or the task is already done.
     */
    fun tryOpenTask(id: String?, context: Context?) {
        if (isLoginRequired(id)) {
            return
        }

        AdEventTracker.openTask(context, id, 0)
    }

}
