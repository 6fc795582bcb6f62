/*
 * Drives one task from status updates to a server report. A STATUS_FINISHED status only sets
 * finishRequested, and if no report is in flight it clears the flags and drops the handler from
 * the factory's finished map. Any other status goes to the subclass's onStatusUpdate; then, when
 * canReport agrees and nothing is pending, submitTaskMerit posts the task id. The asynchronous
 * callback routes to onReportSuccess or onReportFailed, broadcasts a success, schedules a refresh
 * and runs any finish cleanup that arrived mid-report. isReporting and finishRequested coordinate
 * that order.
 */
package com.hs.calendar.reminder;

import android.content.Context;

import com.hs.calendar.event2.TaskReportHolder;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.task.TaskItem;
import com.hs.calendar.http.entity.task.TaskReportResponse;
import com.hs.calendar.task.presenter.TaskCenterPresenter;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.user.growth.UserGrowthManager;
import com.hs.calendar.utils.prefs.TaskPreferences;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseTaskHandler {
    /**
     * True from the moment a report is enqueued until a callback or resetFlags clears it; while
     * true it blocks a second report and postpones finish cleanup.
     */
    private boolean isReporting;
    /**
     * Set when a finish status arrives; if a report was running at that moment, the report
     * callback performs the cleanup instead of onStatusChanged.
     */
    private boolean finishRequested;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_FINISHED = -1;
    public static final int STATUS_ERROR = -2;

    protected TaskItem taskItem;

    public BaseTaskHandler(TaskItem taskItem) {
        this.taskItem = taskItem;
    }

    public abstract String getActionName();

    public abstract String getRequiredValue();

    /**
     * A handler whose item is null or already finished ignores every status, including the finish
     * status.
     */
    private boolean isTaskActive() {
        return taskItem != null && !taskItem.hasFinished();
    }

    /**
     * Reloads the task center and user growth on a background thread after 1.5 seconds; called
     * here after each successful report.
     */
    public static void resetTaskDelayed(){
        ThreadUtils.runInBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                TaskCenterPresenter.Companion.loadTaskCenter();
                UserGrowthManager.INSTANCE.fetchGrowth(false);
            }
        }, 1500L);
    }

    /**
     * Clears both flags and removes this task's requiredValue from the factory's finished map, so
     * a later dispatch of that value goes through the active map or builds a fresh handler.
     */
    private void resetAndRetry() {
        resetFlags();
        TaskHandlerFactory.removeFinished(getRequiredValue());
    }

    // status 为 -1 时结束任务，其他状态交给子类处理并在允许时上报
    public void onStatusChanged(final Context context, int status, String extraMsg) {
        if (!isTaskActive()) {
            return;
        }
        if (status == STATUS_FINISHED) {
            finishRequested = true;
            // With a report in flight, cleanup waits for its callback so the finished entry is not
            // dropped before the result is handled.
            if(!isReporting) {
                resetAndRetry();
            }
            return;
        }
        onStatusUpdate(status, extraMsg);

        // The subclass records the status first, so canReport judges the updated state; the
        // isReporting check keeps one submission per pending request.
        if (canReport(context) && !isReporting) {
            submitTaskMerit(context);
        }
    }

    protected abstract boolean canReport(Context context);

    protected abstract void onStatusUpdate(int status, String extraMsg);

    /**
     * 任务上报成功/失败后接口回调方法
     *
     * @param context
     */
    protected void onReportSuccess(Context context, TaskReportResponse response) {
        isReporting = false;
    }

    /**
     * Subclasses overriding either callback should call super, since these bodies are what clear
     * isReporting and allow later reports.
     */
    protected void onReportFailed(Context context, String code, String msg) {
        isReporting = false;
    }

    private void submitTaskMerit(final Context context) {
        if (taskItem == null) {
            return;
        }

        // Set before the request is enqueued so a status arriving while it runs cannot start
        // another report.
        isReporting = true;
        try {
            String passId = CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext());
            String url = ApiList.Companion.getIndexUrl() + "?c=reportTaskMerit&m=reportTaskMerit";
            ApiProvider.Companion.getApiList().reportTaskMerit(passId, taskItem.getTaskId(), url).enqueue(new Callback<Response<TaskReportResponse>>() {

                @Override
                public void onResponse(Call<Response<TaskReportResponse>> call, Response<TaskReportResponse> response) {
                    // A null context or response is treated as a failure with null code and
                    // message.
                    if (context == null || response == null) {
                        onReportFailed(context, null, null);
                        return;
                    }

                    TaskReportResponse data = response.getData();
                    if (HttpUtils.isSuccess(response) && data != null) {
                        onReportSuccess(context, data);
                        EventBus.getDefault().post(new TaskReportHolder(data));

                        resetTaskDelayed();

                        // Marks the task done locally when there is no quantity config, or when
                        // exactly one unit remained before this report, e.g. total 5 and current 4
                        // gives 1.
                        if(taskItem.getExtraConfig() == null) {
                            TaskPreferences.INSTANCE.markTaskDone(data.getTaskId());
                        }else if(taskItem.getExtraConfig().getTotalQuantity() - taskItem.getExtraConfig().getCurrQuantity() == 1) {
                            TaskPreferences.INSTANCE.markTaskDone(data.getTaskId());
                        }
                    } else {
                        onReportFailed(context, String.valueOf(response.getCode()), response.getMsg());
                    }

                    // Deferred finish cleanup runs after the result handlers, on success and on
                    // failure alike.
                    if(finishRequested) {
                        resetAndRetry();
                    }
                }

                @Override
                public void onFailure(Call<Response<TaskReportResponse>> call, Throwable t) {
                    onReportFailed(context, null, null);

                    if(finishRequested) {
                        resetAndRetry();
                    }
                }
            });
        } catch (Exception e) {
            // 安全异常捕获
        }
    }

    protected void resetFlags(){
        isReporting = false;
        finishRequested = false;
    }
}
