/*
 * Maps a task's requiredValue to the BaseTaskHandler subclass that evaluates it and routes status
 * updates to that handler. Handlers are cached in a static active map keyed by requiredValue and
 * are created on first dispatch only if TaskCenterPresenter knows a task with that id. A
 * STATUS_FINISHED dispatch moves a cached handler into a finished map before the handler sees the
 * status, and the handler later removes itself from there through removeFinished. Dispatches for
 * values that TaskLauncher reports as needing login are dropped before any lookup.
 */
package com.hs.calendar.reminder;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.task.condition.BooleanStepCondition;
import com.hs.calendar.task.condition.CpcClickCondition;
import com.hs.calendar.task.condition.DurationCondition;
import com.hs.calendar.task.condition.DurationDreamCondition;
import com.hs.calendar.task.condition.FlagCondition;
import com.hs.calendar.task.condition.PairFlagCondition;
import com.hs.calendar.task.condition.QuantityCondition;
import com.hs.calendar.task.condition.QuantityCondition2;
import com.hs.calendar.task.condition.RangeTriggerCondition;
import com.hs.calendar.task.condition.StepArrayCondition;
import com.hs.calendar.task.condition.StepListCondition;
import com.hs.calendar.task.presenter.TaskCenterPresenter;
import com.hs.calendar.http.entity.task.TaskItem;

import java.util.HashMap;

public class TaskHandlerFactory{
    /**
     * Handlers currently receiving statuses, one per requiredValue; a value keeps the same
     * instance until a finish status moves it out.
     */
    private static HashMap<String, BaseTaskHandler> activeHandlers = new HashMap<>();
    /**
     * Holds handlers after finish until removeFinished; emptied once it holds more than 20
     * entries, so at most 21 are kept.
     */
    private static HashMap<String, BaseTaskHandler> finishedHandlers = new HashMap<>();

    private static BaseTaskHandler obtainHandler(int status, String requiredValue) {
        if (TextUtils.isEmpty(requiredValue)) {
            return null;
        }
        final BaseTaskHandler fromActive = activeHandlers.get(requiredValue);
        if(fromActive != null){
            // The handler is still returned, so it receives the finish status that caused the
            // move.
            if (status == BaseTaskHandler.STATUS_FINISHED) {
                activeHandlers.remove(requiredValue);

                if(finishedHandlers.size() > 20){
                    finishedHandlers.clear();
                }
                finishedHandlers.put(requiredValue, fromActive);
            }
            return fromActive;
        }

        // With nothing cached, a handler is built only if the task list contains this id; the new
        // handler is stored as active even when the status is STATUS_FINISHED.
        TaskItem task = TaskCenterPresenter.Companion.findTaskById(requiredValue);
        if (task == null) {
            return null;
        }

        BaseTaskHandler taskHandler = null;
        // Several values share one condition class, e.g. "3" and "17" both get StepArrayCondition;
        // an unknown value yields null and nothing is cached, so the lookup repeats on every
        // dispatch.
        switch (requiredValue){
            case "baiduSearch":
                taskHandler = new RangeTriggerCondition(task);
                break;
            case "cpcAdver":
                taskHandler = new CpcClickCondition(task);
                break;
            case "dream":
                taskHandler = new DurationDreamCondition(task);
                break;
            case "1":
                taskHandler = new BooleanStepCondition(task);
                break;
            case "2":
                taskHandler = new DurationCondition(task);
                break;
            case "3":
            case "6":
            case "9":
            case "10":
            case "17":
            case "18":
                taskHandler = new StepArrayCondition(task);
                break;
            case "4":
                taskHandler = new PairFlagCondition(task);
                break;
            case "13":
            case "14":
                taskHandler = new FlagCondition(task);
                break;
            case "5":
            case "7":
            case "8":
            case "11":
            case "25":
            case "26":
                taskHandler = new BooleanStepCondition(task);
                break;
            case "12":
                taskHandler = new QuantityCondition(task);
                break;
            case "19":
            case "20":
            case "21":
            case "22":
            case "23":
            case "24":
                taskHandler = new StepListCondition(task);
                break;
            case "15":
            case "16":
                taskHandler = new QuantityCondition2(task);
                break;
            default:
                break;
        }

        if(taskHandler != null){
            activeHandlers.put(requiredValue, taskHandler);
        }
        return taskHandler;
    }

    /**
     * Called from BaseTaskHandler's cleanup; HashMap.remove ignores keys that are absent.
     */
    public static void removeFinished(String requiredValue) {
        finishedHandlers.remove(requiredValue);
    }

    /**
     * Same as dispatchStatusWithMessage with a null extra message.
     */
    public static void dispatchStatus(Context mContext, String requiredValue, int status) {
        dispatchStatusWithMessage(mContext, requiredValue, status, null);
    }

    // status 为 -1 表示任务结束；requiredValue 为任务需求值
    public static void dispatchStatusWithMessage(Context mContext, String requiredValue, int status, String extraMsg) {
        // Checked before any handler is looked up, created or cached.
        if(TaskLauncher.INSTANCE.requiresLogin(requiredValue)){
            return;
        }
        final BaseTaskHandler handler = obtainHandler(status, requiredValue);
        if (handler == null) {
            return;
        }

        handler.onStatusChanged(mContext, status, extraMsg);
    }
}
