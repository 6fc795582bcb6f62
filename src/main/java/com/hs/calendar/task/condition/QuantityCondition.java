/*
 * Allows a report under the "trigger" action, with required value "12", purely from the task's
 * configured quantities; step updates are ignored.
 */
package com.hs.calendar.task.condition;

import android.content.Context;

import com.hs.calendar.http.entity.task.TaskItem;
import com.hs.calendar.reminder.BaseTaskHandler;

public class QuantityCondition extends BaseTaskHandler {
    public static final int TYPE_QUANTITY = 0;

    public QuantityCondition(TaskItem taskItem) {
        super(taskItem);
    }

    @Override
    protected boolean canReport(Context context) {
        if (taskItem == null) {
            return false;
        }
        TaskItem.ExtraConfig extraConfig = taskItem.getExtraConfig();
        if (extraConfig == null) {
            return false;
        }
        int totalQuantity = extraConfig.getTotalQuantity();
        int currQuantity = extraConfig.getCurrQuantity();
        // False unless the total is above 1 and the current count is still below it; for example,
        // total 5 with current 3 gives true, current 5 gives false, and total 1 always gives
        // false.
        if (totalQuantity <= 1 || currQuantity >= totalQuantity) {
            return false;
        }
        return true;
    }

    @Override
    protected void onStatusUpdate(int step, String value) {
    }

    @Override
    public String getActionName() {
        return "trigger";
    }

    @Override
    public String getRequiredValue() {
        return "12";
    }
}
