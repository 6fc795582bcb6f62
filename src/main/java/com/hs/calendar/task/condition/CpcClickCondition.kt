package com.hs.calendar.task.condition

import android.content.Context
import com.hs.calendar.http.entity.task.TaskItem
import com.hs.calendar.http.entity.task.TaskReportResponse
import com.hs.calendar.reminder.BaseTaskHandler
import com.hs.calendar.utils.prefs.TaskPreferences
import com.hs.calendar.utils.taskid.nullToEmpty

class CpcClickCondition(taskItem: TaskItem?) : BaseTaskHandler(taskItem) {
    private var clickCount = 0

    private val clickedUrls = ArrayList<String>()

    override fun canReport(context: Context?): Boolean {
        // A task becomes reportable after jumpCount distinct clicks, or 4 when taskItem is null,
        // and never once the task is stored as completed.
        return clickCount >= (taskItem?.jumpCount ?: DEFAULT_JUMP_COUNT) && !TaskPreferences.isTaskCompleted(taskItem?.taskId)
    }

    override fun getActionName(): String {
        return "trigger"
    }

    override fun getRequiredValue(): String {
        return taskItem?.taskId.nullToEmpty()
    }

    override fun onStatusUpdate(status: Int, message: String?) {
        if (status == TYPE_CPC && message.isNullOrBlank().not()) {
            // The scheme is stripped so http and https forms of one link count as the same click.
            val url = message!!.replace("http://", "").replace("https://", "")
            if (clickedUrls.contains(url)) {
                return
            }
            // Blacklist entries are matched as substrings of the original message, and null
            // entries are skipped.
            if (taskItem?.cpcBlackList?.any { blackUrl ->
                    blackUrl != null && message.contains(blackUrl)
                } == true) {
                return
            }
            clickedUrls.add(url)
            ++clickCount
        }
    }

    override fun onReportSuccess(context: Context?, response: TaskReportResponse?) {
        super.onReportSuccess(context, response)
        clickCount = 1
    }

    companion object {
        const val TYPE_CPC = 0
        const val DEFAULT_JUMP_COUNT = 4
    }
}
