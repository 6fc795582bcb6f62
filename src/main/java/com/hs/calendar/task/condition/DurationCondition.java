/*
 * Tracks a single step flag and allows a report only once step 0 has been marked; the fixed action
 * name "duration" and required value "2" identify this condition. resetFlags clears the step by
 * replacing the array.
 */
package com.hs.calendar.task.condition;

import android.content.Context;

import com.hs.calendar.http.entity.task.TaskItem;
import com.hs.calendar.reminder.BaseTaskHandler;

public class DurationCondition extends BaseTaskHandler {
    public static final int TYPE_OTHER = 0;
    private static final int TYPE_DURATION = 1;

    private boolean[] stepDone = new boolean[TYPE_DURATION];

    public DurationCondition(TaskItem taskItem) {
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
        // Only index 0 (TYPE_OTHER) is accepted; other step numbers and the value are ignored.
        if (step >= 0 && step < TYPE_DURATION) {
            stepDone[step] = true;
        }
    }

    @Override
    protected void resetFlags() {
        super.resetFlags();
        stepDone = new boolean[TYPE_DURATION];
    }

    @Override
    public String getActionName() {
        return "duration";
    }

    @Override
    public String getRequiredValue() {
        return "2";
    }
}
