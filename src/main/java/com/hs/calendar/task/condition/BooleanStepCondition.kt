/*
 * Reports a task once its only step is marked done: onStatusUpdate(0) sets the flag that canReport
 * checks, and the report carries the task id under the action name "trigger".
 */
package com.hs.calendar.task.condition

import android.content.Context
import com.hs.calendar.http.entity.task.TaskItem
import com.hs.calendar.reminder.BaseTaskHandler

open class BooleanStepCondition(taskItem: TaskItem) : BaseTaskHandler(taskItem) {
    private val stepCount = 1
    /**
     * One flag per step; nothing in this class clears them, so once set canReport stays true.
     */
    private val stepDone = BooleanArray(1)

    override fun canReport(context: Context?): Boolean {
        // 判断所有步骤是否都已完成
        for (done in stepDone) {
            if (!done) {
                // 如果有一个步骤未完成，返回false
                return false
            }
        }
        // 所有步骤都完成，返回true
        return true
    }

    override fun onStatusUpdate(status: Int, message: String?) {
        // 更新特定步骤的完成状态
        if (status >= 0 && status < stepCount) {
            stepDone[status] = true
        }
    }

    override fun getRequiredValue(): String {
        // 返回任务的唯一标识符
        return taskItem?.taskId ?: ""
    }

    override fun getActionName(): String {
        return "trigger"
    }

}
