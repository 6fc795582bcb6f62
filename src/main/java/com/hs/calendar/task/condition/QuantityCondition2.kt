/*
 * Decides reporting only from the task's extraConfig quantities; status updates are ignored, and
 * the report sends the task id with action "trigger".
 */
package com.hs.calendar.task.condition

import android.content.Context
import com.hs.calendar.http.entity.task.TaskItem
import com.hs.calendar.reminder.BaseTaskHandler
import java.math.BigDecimal

class QuantityCondition2(taskItem: TaskItem?) : BaseTaskHandler(taskItem) {
    override fun getActionName(): String {
        return "trigger"
    }

    override fun getRequiredValue(): String {
        return taskItem?.taskId ?: ""
    }

    /**
     * Total 5 with current 3 reports; current 5, total 1, or a missing task or config returns
     * false.
     */
    override fun canReport(context: Context?): Boolean {
        val task = taskItem ?: return  false
        val extra= task.extraConfig ?: return false
        val totalQuantity = extra.totalQuantity
        val currQuantity = extra.currQuantity

        // 总数需大于1
        if (totalQuantity <= 1) return false

        // 当前数量需未达到总数
        if (currQuantity >= totalQuantity) return false

        return  true
    }

    override fun onStatusUpdate(status: Int, message: String?) {
    }
}
