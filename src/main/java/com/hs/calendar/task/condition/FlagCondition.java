/*
 * Single-step condition under the "trigger" action with required value "13": any update to step 0
 * allows a report, and resetFlags clears it again.
 */
package com.hs.calendar.task.condition;

import android.content.Context;

import com.hs.calendar.http.entity.task.TaskItem;
import com.hs.calendar.reminder.BaseTaskHandler;

public class FlagCondition extends BaseTaskHandler {
    public static final int TYPE_TRIGGER = 0;
    // 单步操作
    private static final int TYPE_OTHER = 1;

    /**
     * TYPE_OTHER is used as the array length, so the only slot is index 0, which TYPE_TRIGGER
     * names.
     */
    private boolean[] stepDone = new boolean[TYPE_OTHER];

    public FlagCondition(TaskItem taskItem) {
        super(taskItem);
    }

    @Override
    protected boolean canReport(Context context) {
        for (boolean done : stepDone) {
            if (!done) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onStatusUpdate(int step, String value) {
        if (step >= 0 && step < TYPE_OTHER) {
            stepDone[step] = true;
        }
    }

    @Override
    protected void resetFlags() {
        super.resetFlags();
        stepDone = new boolean[TYPE_OTHER];
    }

    @Override
    public String getActionName() {
        return "trigger";
    }

    @Override
    public String getRequiredValue() {
        return "13";
    }
}
