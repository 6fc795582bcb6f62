/*
 * Offers the host a single shared facade over the task-center plugin reached through
 * IPullUpBridge. Each call first runs check() to fetch the bridge from PluginBridge if it is not
 * held, then delegates; with no bridge, getters return an empty string or 0 and actions do
 * nothing. The nested interfaces hold the page mark strings and the int codes for task, finish and
 * sent-task states that callers compare against bridge results. The initTaskList, initOutTaskList
 * and getModuleShowRule overloads all funnel into the four-argument getModuleShowRule.
 */
package com.galdetix.business.task.taskcenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.galdetix.business.task.PluginBridge;
import com.galdetix.business.task.protocol.IPullUpBridge;
import com.galdetix.plugin.api.NotProguard;

/**
 * 任务中心UI模块API
 */
@NotProguard
public class TaskCenterApi {

    private IPullUpBridge mPullUpBridge;
    /**
     * Built eagerly, so getInstance never returns null; the bridge field stays null until first
     * use.
     */
    private static TaskCenterApi sInstance = new TaskCenterApi();

    private TaskCenterApi() {
    }

    private void check() {
        if (null == mPullUpBridge) {
            // A null result is not kept, so later calls retry fetching the bridge.
            mPullUpBridge = PluginBridge.obtainBridge(IPullUpBridge.KEY, IPullUpBridge.class);
        }
    }

    public static TaskCenterApi getInstance() {
        return sInstance;
    }

    /**
     * 添加页面标识
     */
    public void addPositionPageMark(String pageMark) {
        // Empty or null marks return before the bridge is fetched.
        if (TextUtils.isEmpty(pageMark)) return;
        check();
        if (null != mPullUpBridge) {
            mPullUpBridge.setPositionIds(pageMark);
        }
    }

    /**
     * 任务中心位置列表
     */
    @NotProguard
    public interface PageMark {

        String HOME = "syzx_xqshouye";//首页
        String DETAIL = "syzx_neiye";//详情
    }

    /**
     * 任务所处的状态
     */
    @NotProguard
    public interface TaskState {

        int DEFAULT_STATE = -1;//默认状态

        int PULL = 0;//待唤起
        int INSTALL = 1;//待安装
        int FINISH = 2;

        int FINISH_PULL = 3;//已完成唤起
        int FINISH_INSTALL = 4;//已完成安装
    }

    @NotProguard
    public interface TaskFinishState {
        int UNFINISHED = 0;//未完成
        int FINISHED = 1;//已完成
    }

    /**
     * 已发送的任务状态
     */
    @NotProguard
    public interface SentTaskState {

        /**
         * Numbering runs 0 to 9 in order from download start to task finished; callers compare
         * against these exact ints.
         */
        int DOWNLOAD_START = 0;
        int DOWNLOADING = 1;
        int DOWNLOADED = 2;
        int DOWNLOAD_ERROR = 3;
        int DOWNLOAD_PAUSE = 4;
        int WAITING_DOWNLOAD = 5;
        int INSTALL_START = 6;
        int INSTALLED = 7;
        int WAITING_INSTALL = 8;
        int TASK_FINISHED = 9;
    }

    /**
     * 获取任务完成的列表
     */
    public String getFinishedTasks() {
        check();
        // An empty string, not null, signals a missing bridge.
        return null != mPullUpBridge ? mPullUpBridge.getFinishedTasks() : "";
    }

    /**
     * 对外接口初始化
     *
     * @param pageMark 页面标识
     */
    public void initOutTaskList(String application, String pageMark) {
        // Passes true for hasFuseCondirm and no activity; the string result is discarded, so only
        // the bridge's side effects matter here.
        getModuleShowRule(application, pageMark, null, true);
    }

    /**
     * 初始化
     *
     * @param pageMark 页面标识
     */
    @Deprecated
    public void initTaskList(String application, String pageMark) {
        // Same as the three-argument form with a null activity.
        getModuleShowRule(application, pageMark, null, false);
    }

    /**
     * 初始化
     */
    public void initTaskList(String application, String pageMark, Activity activity) {
        getModuleShowRule(application, pageMark, activity, false);
    }

    /**
     * 获取详情页的模块展示规则
     */
    public String getModuleShowRule() {
        // Uses PageMark.DETAIL as the first argument with a null activity and no fuse handling,
        // reaching the bridge through the three-argument overload, which adds an empty pull page
        // mark.
        return getModuleShowRule(PageMark.DETAIL, null, false);
    }

    /**
     * 获取模块展示规则
     *
     * @param hasFuseCondirm 是否需要处理融合
     */
    public String getModuleShowRule(String application, String pullPageMark, Activity activity, boolean hasFuseCondirm) {
        check();
        return null != mPullUpBridge ? mPullUpBridge.getModuleShowRule(application, pullPageMark, activity, hasFuseCondirm) : "";
    }

    /**
     * 获取模块展示规则
     */
    public String getModuleShowRule(String pageMark, Activity activity, boolean hasFuseCondirm) {
        // The given mark becomes the first argument and the pull page mark is an empty string; for
        // example getModuleShowRule(HOME, null, true) calls the bridge with syzx_xqshouye, an
        // empty string, null and true.
        return getModuleShowRule(pageMark, "", activity, hasFuseCondirm);
    }

    /**
     * 获取融合任务列表(目标位）
     */
    public String getTargetPosTaskList() {
        return getTaskList(-1);
    }

    /**
     * 获取融合任务列表
     *
     * @param fusePosInfo 融合任务的指定位信息
     */
    public String getTaskList(int fusePosInfo) {
        check();
        return null != mPullUpBridge ? mPullUpBridge.getTaskList(fusePosInfo) : "";
    }

    /**
     * 获取所有的列表
     *
     * @param fusePosInfo 融合任务的指定位信息
     */
    public String getAllTaskList(int fusePosInfo) {
        check();
        return null != mPullUpBridge ? mPullUpBridge.getAllTaskList(fusePosInfo) : "";
    }

    /**
     * 预拉取
     */
    public void preLoad() {
        check();
        if (null != mPullUpBridge) {
            mPullUpBridge.preLoad();
        }
    }

    /**
     * 不带回调的方案触发
     */
    public void clickAction(String posId, int taskPosition, View viewContent){
        // Supplies a listener whose update does nothing, so the bridge always gets a non-null
        // listener.
        clickAction(posId, taskPosition, viewContent, new PullActionListener() {
            @Override
            public void update() {

            }
        });
    }

    /**
     * 方案触发
     */
    public void clickAction(final String posId, final int taskPosition, View view, PullActionListener pullActionListener) {
        check();
        if (null != mPullUpBridge) {
            mPullUpBridge.clickAction(posId, taskPosition, view, pullActionListener);
        }
    }

    /**
     * 处理展示
     */
    public void handleShow(String callback) {
        check();
        if (null != mPullUpBridge) {
            mPullUpBridge.handleShow(callback);
        }
    }

    /**
     * 处理点击
     */
    public void handleClick(String callback) {
        check();
        if (null != mPullUpBridge) {
            mPullUpBridge.handleClick(callback);
        }
    }


    /**
     * 请求所有任务
     */
    public void requestAllTasks(TaskRequestListener listener, String application, String pageMark) {
        check();
        if (null != mPullUpBridge) {
            mPullUpBridge.requestAllTasks(listener, application, pageMark);
        }
    }

    /**
     * 获取排序后的任务
     */
    public String getSortTasks(){
        check();
        return null != mPullUpBridge ? mPullUpBridge.getSortTasks() : "";
    }


    /**
     * 获取特定id任务的状态信息
     *
     * @param pageMark 页面标识
     * @param taskId   任务id
     * @return 任务所处的状态 {@link TaskState}
     */
    public int getTaskState(String pageMark, int taskId) {
        // An empty mark returns 0 without touching the bridge; a missing bridge also yields 0, the
        // same int as TaskState.PULL.
        if (TextUtils.isEmpty(pageMark))
            return 0;
        check();
        return null != mPullUpBridge ? mPullUpBridge.getTaskState(pageMark, taskId) : 0;
    }

    /**
     * 对当前融合方案任务进行信息监听
     *
     * @param taskId                融合任务位id
     * @param onStateChangeListener 状态转变通知
     */
    public void addOnStateChangeListener(String packageName, int taskId, OnStateChangeListener onStateChangeListener) {
        // A call with an empty package name or a null listener is ignored before the bridge is
        // fetched.
        if (TextUtils.isEmpty(packageName) || onStateChangeListener == null)
            return;
        check();
        if (null != mPullUpBridge) {
            mPullUpBridge.addOnStateChangeListener(packageName, taskId, onStateChangeListener);
        }
    }

    /**
     * 移除对应融合任务监听
     */
    public void removeOnStateChangeListener(String packageName) {
        // Unlike adding, no argument check is done here; the package name goes to the bridge as
        // given.
        check();
        if (null != mPullUpBridge) {
            mPullUpBridge.removeOnStateChangeListener(packageName);
        }
    }
}
