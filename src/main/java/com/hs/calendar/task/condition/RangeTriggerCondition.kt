/*
 * Counts status-1 updates and reports, with action "trigger" and the task id, once the count
 * reaches BaiduSearchTaskManager.needReadNum; a successful report resets the count and pauses that
 * manager.
 */
package com.hs.calendar.task.condition

import android.content.Context
import com.hs.calendar.ad.search.task.BaiduSearchTaskManager
import com.hs.calendar.http.entity.task.TaskItem
import com.hs.calendar.http.entity.task.TaskReportResponse
import com.hs.calendar.reminder.BaseTaskHandler
import com.hs.calendar.utils.prefs.TaskPreferences
import com.hs.calendar.utils.taskid.nullToEmpty

class RangeTriggerCondition(taskItem: TaskItem?) : BaseTaskHandler(taskItem) {
    private var count = 0

    override fun canReport(context: Context?): Boolean {
        val needReadNum = BaiduSearchTaskManager.needReadNum
        // Range 1..count means needReadNum must be at least 1 and at most count: with needReadNum
        // 3 the third update enables reporting, and 0 never does; a completed task is excluded.
        return needReadNum in MIN_VALUE..count && !TaskPreferences.isTaskCompleted(taskItem?.taskId)
    }

    override fun getActionName(): String {
        return "trigger"
    }

    override fun getRequiredValue(): String {
        return taskItem?.taskId.nullToEmpty()
    }

    override fun onStatusUpdate(status: Int, message: String?) {
        if (status == 1) {
            count++
        }
    }

    override fun onReportSuccess(context: Context?, response: TaskReportResponse?) {
        super.onReportSuccess(context, response)
        count = 0
        BaiduSearchTaskManager.paused = true
    }

    companion object {
        const val MIN_VALUE = 1
    }
}
