/*
 * Trigger task with one step, which counts as complete once markStep(0) has been called.
 */
package com.bellerio.task.trigger

import android.content.Context
import com.hs.calendar.http.entity.task.TaskItem
import com.bellerio.task.TaskBase

open class SingleStepOnceTask(taskItem: TaskItem) : TaskBase(taskItem) {

    private val stepCount = 1
    /**
     * Holds one flag per step, all false until marked, and a flag is never cleared again.
     */
    private val stepDone = BooleanArray(stepCount)

    override fun markStep(step: Int, adId: String?) {
        // Step numbers outside 0 until stepCount are ignored, so markStep(1) changes nothing.
        if (step in 0..<stepCount) {
            stepDone[step] = true
        }
    }

    override fun isCompleted(context: Context?): Boolean {
        // Returns false at the first unmarked step and true only when every flag is set.
        for (done in stepDone) {
            if (!done) {
                return false
            }
        }
        return true
    }

    override fun getTaskId(): String {
        return taskItem?.taskId?:""
    }

    override fun getType(): String {
        return "trigger"
    }

}
