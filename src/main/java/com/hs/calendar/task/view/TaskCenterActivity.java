/*
 * Runs the task center screen, which has a header with the user's merit account and reward grid, a
 * list of task cards, and an empty layout that shows a loading or retry state while the list is
 * empty. onCreate builds the views, registers the award receiver and the event bus, and calls
 * fetchData. fetchData sets the fetching flag, starts the spinner and asks TaskCenterPresenter for
 * data. The presenter answers through onFetchSuccess or onFetchFailed, and each of these clears
 * the flag and recomputes the empty view. The static handleTaskClick routes a tapped TaskItem by
 * its task id to a fortune page, to a dedicated handler, or to the item's own action.
 */
package com.hs.calendar.task.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.bellerio.activity.FortuneActivity;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.event2.RefreshXQInfoEvent;
import com.hs.calendar.event2.UserXQInfoEvent;
import com.hs.calendar.http.entity.task.TaskCardInfo;
import com.hs.calendar.http.entity.task.TaskItem;
import com.hs.calendar.http.entity.task.TaskReportResponse;
import com.hs.calendar.reminder.TaskHandlerFactory;
import com.hs.calendar.reminder.TaskLauncher;
import com.hs.calendar.task.model.TaskMeritData;
import com.hs.calendar.task.model.TaskTitleModel;
import com.hs.calendar.reward.RewardVideoCallback;
import com.hs.calendar.reward.RewardVideoManager;
import com.hs.calendar.task.presenter.TaskCenterPresenter;
import com.hs.calendar.task.view.binder.NormalTaskItemViewBinder;
import com.hs.calendar.task.view.binder.NormalTaskListTitleViewBinder;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.user.growth.UpgradeInfoFetcher;
import com.hs.calendar.user.growth.UserGrowthManager;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.utils.NoviceGuidanceUtil;
import com.hs.calendar.utils.ThemeHelper;
import com.hs.calendar.utils.prefs.TaskPreferences;
import com.bellerio.widget.multitype.ItemViewCreator;
import com.bellerio.widget.multitype.MultiTypeAdapter;
import com.bellerio.wxapi.WxApiHelper;
import com.galdetix.business.task.protocol.login.ICallLoginListener;
import com.rj.util.GsonUtils;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;
import com.rj.util.thread.ThreadUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskCenterActivity extends CalendarBaseActivity implements ITaskCenterView, ICallLoginListener {
    private Animation loadingAnimation;
    private View emptyLayout;
    private View retryButton;
    private View emptyTextView;
    private ImageView emptyImageView;
    /**
     * Blocks overlapping requests: fetchData sets it, and only onFetchSuccess or onFetchFailed
     * clear it, so retry taps and award refreshes are ignored until the presenter answers.
     */
    private boolean fetching = false;
    private TaskCenterHeaderView headerView;
    private TaskCenterPresenter presenter;
    private MultiTypeAdapter adapter;
    /**
     * Only cardBinder is registered with the adapter, where it renders TaskCardInfo rows. All
     * three binders get the activity in the same way.
     */
    private NormalTaskItemViewBinder cardBinder;
    private NormalTaskItemViewBinder taskBinder;
    private NormalTaskItemViewBinder extraBinder;
    /**
     * Reacts only to the award action. It reads the response JSON from the string extra and hands
     * it to handleAwardResponse. It is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver awardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_xqlm_award_calendar2345".equals(intent.getAction())) {
                String awardInfo = intent.getStringExtra("xqlm_task_awards_response");
                handleAwardResponse(awardInfo);
            }
        }
    };
    private LinearLayoutManager layoutManager;

    public static void start(Context context) {
        CalendarUtils.startActivity(context, TaskCenterActivity.class);
    }

    public static void showTaskPage(Activity context, boolean openSection) {
    }

    /**
     * Tasks with needLogin equal to 1 start the login flow and stop there while the user is logged
     * out. Otherwise the task takes one of two branches, chosen by whether TaskPreferences already
     * has the guide-done flag for this task id.
     */
    public static void handleTaskClick(Activity activity, TaskItem taskItem) {
        if (activity == null || taskItem == null) {
            return;
        }
        if (taskItem.getNeedLogin() == 1) {
            if (!CalendarUserCenterHelper.isLoggedIn(activity)) {
                CalendarUserCenterHelper.requireLogin(activity, null);
                return;
            }
        }
        // Once the guide is done, the id alone picks the route: "2" opens the fortune page for
        // "today", "25", "12" and "26" go to their dedicated handlers, and any other id runs the
        // item's own action.
        if (TaskPreferences.INSTANCE.isGuideDone(taskItem.getTaskId())) { // 已经完成
            if ("2".equals(taskItem.getTaskId())) {
                FortuneActivity.FortuneNavigator.start(activity, "today", null);
            } else if ("25".equals(taskItem.getTaskId())) {
                handleWechatTask(activity, taskItem);
            } else if ("12".equals(taskItem.getTaskId())) {
                handleVideoTask(activity, taskItem);
            } else if ("26".equals(taskItem.getTaskId())) {
                handleDouyinTask(activity);
            } else {
                taskItem.dealWithAction(activity);
            }
            return;
        } else {
            // The guide-done flag is written only when NoviceGuidanceUtil still reports the
            // guidance as unfinished. Writing it also hides the finger hint, and later clicks then
            // take the branch above.
            if (!NoviceGuidanceUtil.isGuidanceDone(taskItem.getTaskId())) {
                TaskPreferences.INSTANCE.setGuideDone(taskItem.getTaskId(), true);
                taskItem.setShowFinger(false);
            }
            if ("2".equals(taskItem.getTaskId())) {
                FortuneActivity.FortuneNavigator.start(activity, "today", null);
            } else {
                if (!TextUtils.isEmpty(taskItem.getName())) {
                    // The task name replaces the ## marker in the template, so each task reports
                    // its own event name.
                    String reportStr = "做任务得金币-" + "##-蒙层引导";
                    String endReportStr = reportStr.replace("##", taskItem.getName());
                    StatisticReporter.reportEvent(endReportStr);
                }
                // The item's actionNative is rewritten before dispatch, so handlers that read it,
                // such as handleVideoTask, see the resolved value. A null result keeps the item's
                // existing value. The change stays on the TaskItem object.
                String nativeUrl = NoviceGuidanceUtil.resolveActionNative(taskItem.getActionNative(), taskItem.getTaskId());
                if (nativeUrl != null) {
                    taskItem.setActionNative(nativeUrl);
                }
                if ("25".equals(taskItem.getTaskId())) {
                    handleWechatTask(activity, taskItem);
                } else if ("12".equals(taskItem.getTaskId())) {
                    handleVideoTask(activity, taskItem);
                } else if ("26".equals(taskItem.getTaskId())) {
                    handleDouyinTask(activity);
                } else {
                    taskItem.dealWithAction(activity);
                }
            }
        }
    }

    /**
     * Returns with a toast when the messaging app is missing. Otherwise it starts user-info
     * authorization, runs the item's action and launches task "25" through TaskLauncher, reporting
     * an event at the start and at the end.
     */
    private static void handleWechatTask(Activity context, TaskItem taskItem) {
        if (context == null || taskItem == null) {
            return;
        }
        boolean isInstalled = WxApiHelper.isWechatInstalled(context);
        if (!isInstalled) { // 未安装微信
            ToastUtils.showResource(R.string.xqlm_task_wechat_not_install);
            return;
        }
        WxApiHelper.authorizeUserInfo(context);
        StatisticReporter.reportEvent("调起微信绑定用户");
        taskItem.dealWithAction(context);
        TaskLauncher.INSTANCE.launchTask("25", context);
        StatisticReporter.reportEvent("“关注微信公众号”页面访问");
    }

    private static void handleVideoTask(Activity activity, TaskItem item) {
        if (activity == null || item == null) {
            return;
        }
        // The source comes from TaskPreferences and the item's actionNative is passed as the
        // second argument. When the video closes, the status for task "12" is 0 while the item is
        // still incomplete. Otherwise it is -1, together with a limit toast.
        RewardVideoManager.INSTANCE.open(TaskPreferences.INSTANCE.getMobVideoFrom(),
                item.getActionNative(),
                new RewardVideoCallback("任务页") {
                    @Override
                    public void reportClose(int type) {
                        super.reportClose(type);
                        if (isTaskIncomplete(item)) {
                            TaskHandlerFactory.dispatchStatus(activity, "12", 0);
                        } else {
                            TaskHandlerFactory.dispatchStatus(activity, "12", -1);
                            ToastUtils.showResource(R.string.star_task_center_task_mod_video_limit);
                        }
                    }
                });
    }

    /**
     * Returns true only when extraConfig exists and currQuantity is below totalQuantity. For
     * example, 3 of 5 gives true and 5 of 5 gives false. A null item or config also gives false,
     * which the video close handler treats as the limit being reached. The counts are those held
     * by the item when it was clicked.
     */
    private static boolean isTaskIncomplete(TaskItem item) {
        boolean incomplete = false;
        if (item == null) {
            return incomplete;
        }
        if (item.getExtraConfig() == null) {
            return incomplete;
        }
        incomplete = item.getExtraConfig().getCurrQuantity() < item.getExtraConfig().getTotalQuantity();
        return incomplete;
    }

    private static void handleDouyinTask(Activity activity) {
        if (ThemeHelper.getInstance().isDouyinInstalled()) {
            // The intent carries only the URI data and no action. About 3000 ms after the app
            // opens, task "26" is launched on a background thread. If the app is not installed, a
            // centered toast is shown instead.
            Intent intent = new Intent();
            intent.setData(Uri.parse("snssdk1128://user/profile/100000000000"));
            activity.startActivity(intent);
            ThreadUtils.runInBackgroundDelayed(() -> {
                TaskLauncher.INSTANCE.launchTask("26", activity);
            }, 3000);
        } else {
            ToastUtils.showCenter("请先安装抖音");
        }
    }

    // Measures the header up front so the empty layout can be placed below it
    private void initHeaderView() {
        headerView = new TaskCenterHeaderView(this);
        // Specs of size 0 with UNSPECIFIED mode let the header measure to its natural height,
        // which is read below.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        headerView.measure(w, h);
        setEmptyLayoutTopMargin(headerView.getMeasuredHeight());
    }

    private void initRecyclerView() {
        RecyclerView rv = findViewById(R.id.task_center_rv);
        rv.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        rv.setAdapter(adapter = new MultiTypeAdapter());
        NormalTaskListTitleViewBinder titleViewBinder = new NormalTaskListTitleViewBinder();
        adapter.register(TaskTitleModel.class, titleViewBinder);
        cardBinder = new NormalTaskItemViewBinder();
        taskBinder = new NormalTaskItemViewBinder();
        extraBinder = new NormalTaskItemViewBinder();
        cardBinder.setActivity(this);
        taskBinder.setActivity(this);
        extraBinder.setActivity(this);
        adapter.register(TaskCardInfo.class, cardBinder);
        // The header slot returns the same headerView instance that initHeaderView measured, so
        // the empty layout's margin matches the header that is actually shown.
        adapter.addHeader(new ItemViewCreator() {
            @Override
            protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                return headerView;
            }
        });
    }

    private void initAnimation() {
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
    }

    private void initViews() {
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(v -> finish()));
        emptyLayout = findViewById(R.id.star_task_center_empty_layout);
        emptyImageView = findViewById(R.id.star_task_center_empty_image_view);
        retryButton = findViewById(R.id.star_task_center_empty_retry_button);
        emptyTextView = findViewById(R.id.star_task_center_empty_text_view);
        retryButton.setOnClickListener(new LimitClickWrapper(v -> {
            fetchData();
        }));
        // This call must come after emptyLayout is looked up, because setEmptyLayoutTopMargin does
        // nothing while emptyLayout is null.
        initHeaderView();
        initRecyclerView();
    }

    private void setEmptyLayoutTopMargin(int topMargin) {
        if (emptyLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
            // The top margin is the header height plus 20 raw pixels. For example, a 600 px header
            // gives a 620 px margin.
            params.setMargins(0, topMargin + 20, 0, 0);
            emptyLayout.setLayoutParams(params);
        }
    }

    private void registerAwardReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_xqlm_award_calendar2345");
            // API level 33 and above accept the RECEIVER_NOT_EXPORTED flag directly.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(awardReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Before 33 the flag is unknown; a signature permission keeps other apps out.
                registerReceiver(awardReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * With true, the loading image spins and the retry button and text are hidden. With false, the
     * no-network image, the retry button and the text come back after every finished fetch,
     * successful or not. Whether the layout is seen at all is left to updateEmptyView.
     */
    private void showLoading(boolean show) {
        if (show) {
            emptyImageView.setImageResource(R.drawable.star_task_center_empty_image_loading);
            retryButton.setVisibility(View.INVISIBLE);
            emptyTextView.setVisibility(View.INVISIBLE);
            emptyImageView.startAnimation(loadingAnimation);
        } else {
            emptyImageView.setImageResource(R.drawable.star_task_center_empty_image_no_network);
            retryButton.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            emptyImageView.clearAnimation();
        }
    }

    @Override
    public void callLogin() {
        CalendarUserCenterHelper.requireLogin(this,null);
    }

    /**
     * The empty layout is hidden only when the adapter exists and reports a content count above
     * zero. A null adapter or zero content leaves it visible.
     */
    protected void updateEmptyView() {
        if (emptyLayout == null) {
            return;
        }
        if (adapter != null && adapter.getContentCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        presenter = new TaskCenterPresenter(this);
        initAnimation();
        initViews();
        // Runs before the first fetch so the empty layout is visible, and fetchData then puts it
        // into its loading state.
        updateEmptyView();
        registerAwardReceiver();
        fetchData();
        EventBus.getDefault().register(this);
        StatisticReporter.reportEvent("积德中心-曝光");
        if (CalendarUserCenterHelper.isLoggedIn(this)) {
            StatisticReporter.reportEvent("任务中心-已登录-展示");
        } else {
            StatisticReporter.reportEvent("任务中心-未登录-展示");
        }
        UpgradeInfoFetcher.INSTANCE.fetchUpgradeInfo(TaskCenterActivity.class.getName());
        ThemeHelper.getInstance().applyTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserGrowthManager.INSTANCE.showFirstLoginUpgrade(this);
        // Rebinds every row so that item changes made while the screen was hidden, such as a
        // hidden finger hint, are redrawn.
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the parsed reward right away, then refetches after 1500 ms on the main thread. The
     * refetch is dropped if a fetch is still running or the network is down.
     */
    private void handleAwardResponse(String awardInfo) {
        TaskReportResponse response = GsonUtils.fromJson(awardInfo, TaskReportResponse.class);
        this.showTaskReward(response);
        ThreadUtils.runOnMainDelayed(() -> {
            fetchData();
        }, 1500);
    }

    /**
     * The from and scrollTo values travel as extras through CalendarUtils.
     */
    public static void startWithScroll(Context context, String scrollTo, String from) {
        HashMap<String, Object> iter = new HashMap<>();
        iter.put("from", from);
        iter.put("scrollTo", scrollTo);
        CalendarUtils.startActivity(context, TaskCenterActivity.class, iter);
    }

    /**
     * Undoes what onCreate registered and resets RewardVideoManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterAwardReceiver();
        EventBus.getDefault().unregister(this);
        RewardVideoManager.INSTANCE.reset();
    }

    private void unregisterAwardReceiver() {
        try {
            unregisterReceiver(awardReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Checks run in this order: a request already in flight, then network availability, which
     * shows a toast when it fails. Only after both pass are the flag and the spinner set and the
     * presenter called.
     */
    private void fetchData() {
        if (fetching) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showNetworkError();
            return;
        }
        fetching = true;
        showLoading(true);
        presenter.fetchTaskCenterData();
    }

    @Override
    public void onFetchSuccess(TaskMeritData taskData) {
        fetching = false;
        showLoading(false);
        // The list is replaced only when taskCards is non-null. A null taskData keeps both the old
        // list and the old header. The empty view is recomputed in every case.
        if (taskData != null) {
            if (taskData.getTaskCards() != null) {
                adapter.setItems(taskData.getTaskCards());
                adapter.notifyDataSetChanged();
            }
            if (headerView != null) {
                headerView.bindData(taskData);
            }
        }
        updateEmptyView();
    }

    @Override
    public void onFetchFailed() {
        fetching = false;
        showLoading(false);
        updateEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshXQInfo(RefreshXQInfoEvent marker2) {
        if (presenter != null) {
            presenter.fetchNormalTask();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGrowthFetched(UserXQInfoEvent holder) {
        UserGrowthManager.INSTANCE.showFirstLoginUpgrade(this);
    }
}
