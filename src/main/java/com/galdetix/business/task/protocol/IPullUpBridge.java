/*
 * Bridge to the task center's pull-up tasks. A caller first sets the position ids for a page. It
 * then gets task lists, finished tasks, sorted tasks and display rules as strings, and passes show
 * and click callback strings back in. State listeners are added per package and task id but
 * removed by package name alone, so one removal drops every listener of that package.
 */
package com.galdetix.business.task.protocol;

import android.app.Activity;
import android.view.View;

import com.galdetix.business.task.taskcenter.OnStateChangeListener;
import com.galdetix.business.task.taskcenter.PullActionListener;
import com.galdetix.business.task.taskcenter.TaskRequestListener;

public interface IPullUpBridge {
    String KEY = "IPullUpBridge";

    void setPositionIds(String pageMark);

    String getFinishedTasks();

    String getModuleShowRule(String application, String pullPageMark, Activity activity, boolean hasFuseCondirm);

    String getTaskList(int fusePosInfo);

    String getAllTaskList(int fusePosInfo);

    void preLoad();

    void clickAction(String posId, int taskPosition, View view, PullActionListener pullActionListener);

    void handleShow(String callback);

    void handleClick(String callback);

    void requestAllTasks(TaskRequestListener listener, String application, String pageMark);

    String getSortTasks();

    int getTaskState(String pageMark, int taskId);

    void addOnStateChangeListener(String packageName, int taskId, OnStateChangeListener onStateChangeListener);

    void removeOnStateChangeListener(String packageName);
}
