/*
 * Keeps one completion flag per step, sized to stepCount of 1; onStatusUpdate marks a step by its
 * index and canReport returns true only when every flag is set.
 */
package com.hs.calendar.task.condition

import android.content.Context
import com.hs.calendar.http.entity.task.TaskItem
import com.hs.calendar.reminder.BaseTaskHandler

open class StepListCondition(taskItem: TaskItem) : BaseTaskHandler(taskItem) {
    private val stepCount = 1
    private val stepDone = BooleanArray(1)

    /**
     * With the single flag this means status 0 must have arrived; nothing here clears it
     * afterwards.
     */
    override fun canReport(context: Context?): Boolean {
        // 判断所有步骤是否都已完成
        for (done in stepDone) {
            if (!done) {
                return false
            }
        }
        return true
    }

    override fun onStatusUpdate(status: Int, message: String?) {
        if (status >= 0 && status < stepCount) {
            stepDone[status] = true
        }
    }

    override fun getRequiredValue(): String {
        // 返回任务的唯一标识符
        return taskItem?.taskId?: ""
    }

    override fun getActionName(): String {
        return "trigger"
    }
}
