/*
 * Two-step condition under the "trigger" action with required value "15": a report is allowed only
 * after both steps are marked. Step 0 accepts any value, but step 1 counts only when its value
 * equals VALUE_SECOND.
 */
package com.hs.calendar.task.condition;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.http.entity.task.TaskItem;
import com.hs.calendar.reminder.BaseTaskHandler;

public class PairFlagCondition extends BaseTaskHandler {
    private static final int STEP_COUNT = 2;
    public static final int STEP_FIRST = 0;
    public static final int STEP_SECOND = 1;
    public static final String VALUE_FIRST = "2";
    public static final String VALUE_SECOND = "1";

    private boolean[] stepDone = new boolean[STEP_COUNT];

    public PairFlagCondition(TaskItem taskItem) {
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
        if (step < 0 || step >= STEP_COUNT) {
            return;
        }
        if (step == STEP_SECOND) {
            // For example, updates (0, "x") then (1, "2") leave canReport false; a later (1, "1")
            // makes it true. A null value never matches.
            if (TextUtils.equals(value, VALUE_SECOND)) {
                stepDone[step] = true;
            }
        } else {
            stepDone[step] = true;
        }
    }

    @Override
    protected void resetFlags() {
        super.resetFlags();
        stepDone = new boolean[STEP_COUNT];
    }

    @Override
    public String getActionName() {
        return "trigger";
    }

    @Override
    public String getRequiredValue() {
        return "15";
    }
}
