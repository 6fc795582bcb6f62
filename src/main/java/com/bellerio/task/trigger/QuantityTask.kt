/*
 * Trigger task whose state comes from the quantity fields of its item's extra config, not from
 * marked steps.
 */
package com.bellerio.task.trigger

import android.content.Context
import com.hs.calendar.http.entity.task.TaskItem
import com.bellerio.task.TaskBase
import java.math.BigDecimal

class QuantityTask(item: TaskItem?) : TaskBase(item) {

    override fun markStep(step: Int, adId: String?) {

    }

    // True while the total exceeds one and the current quantity is still below it
    override fun isCompleted(context: Context?): Boolean {
        // A missing item or extra config yields false.
        val item = taskItem ?: return false
        val extraConfig = item.extraConfig ?: return false
        val totalQuantity = extraConfig.totalQuantity
        val currQuantity = extraConfig.currQuantity
        // BigDecimal compareTo ignores scale, so 2.0 equals 2.00; for example, total 5 and current
        // 3 give true, while total 1 gives false whatever the current value.
        return totalQuantity.compareTo(BigDecimal.ONE) == 1 && currQuantity.compareTo(totalQuantity) < 0
    }

    override fun getTaskId(): String {
        // A null item or task id yields an empty string.
        return taskItem?.taskId ?: ""
    }

    override fun getType(): String {
        return "trigger"
    }
}
