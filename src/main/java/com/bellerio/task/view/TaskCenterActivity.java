/*
 * Task center screen: it shows a header with merit and reward entries above a list of task cards,
 * and reacts to task taps and reward broadcasts. onCreate builds the views, registers the award
 * receiver and EventBus, and calls fetchTasks, which asks the presenter for data. The presenter
 * answers through onFetchSuccess or onFetchFailed, which clear the shared fetching flag, fill the
 * adapter and header, and toggle the empty layout. The static onTaskClick routes a tapped task by
 * its task id to a special handler or to the item's own action. Award broadcasts are parsed,
 * handed to handleTaskReward, and followed by a delayed refetch.
 */
package com.bellerio.task.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

import com.bellerio.model.Blank;
import com.bellerio.model.GrowthState;
import com.bellerio.R;
import com.bellerio.activity.TabShellActivity;
import com.bellerio.advertise.reward.RewardAdLogger;
import com.bellerio.advertise.reward.RewardAdManager;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.http.entity.task.TaskCardInfo;
import com.bellerio.http.entity.task.TaskItem;
import com.bellerio.http.entity.task.TaskReportResponse;
import com.bellerio.task.AdEventTracker;
import com.bellerio.task.TaskActionHelper;
import com.bellerio.task.merit.TaskMeritData;
import com.bellerio.task.merit.TaskTitleModel;
import com.bellerio.task.presenter.TaskCenterPresenterImpl;
import com.bellerio.task.view.binder.NormalTaskItemViewBinder;
import com.bellerio.task.view.binder.NormalTaskListTitleViewBinder;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.user.upgrade.UserGrowthManager;
import com.bellerio.user.upgrade.UserUpgradeChecker;
import com.bellerio.utils.NoviceGuidanceUtil;
import com.bellerio.utils.NetworkUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.SessionManager;
import com.bellerio.utils.preferences.TaskPreferences;
import com.bellerio.widget.multitype.MultiTypeAdapter;
import com.bellerio.widget.multitype.ItemViewCreator;
import com.bellerio.wxapi.WeChatHelper;
import com.rj.util.ToastUtils;
import com.rj.util.JsonUtils;
import com.rj.util.statistic.StatisticHelper;
import com.rj.util.process.ThreadUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskCenterActivity extends CalendarBaseActivity implements ITaskCenterView {
    /**
     * The receiver reacts only to this action and reads the JSON award result from the extra named
     * by the key below.
     */
    private static final String ACTION_TASK_CHECK_AWARD = "action_xqlm_award_calendar2345";

    private static final String KEY_TASK_CHECK_AWARD_RESPONSE = "xqlm_task_awards_response";

    public static void launchWithFlag(Activity context, boolean showFeedback) {
    }


    private View emptyLayout;
    private ImageView emptyImage;
    private View retryButton;
    private View emptyText;
    private Animation rotateAnimation;
    /**
     * Guards against overlapping requests: fetchTasks sets it, and both presenter callbacks clear
     * it.
     */
    private boolean fetching = false;
    private TaskCenterPresenterImpl presenter;

    private LinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    private NormalTaskItemViewBinder firstTaskBinder, secondTaskBinder, thirdTaskBinder;
    private TaskCenterHeaderView headerView;
    // 监听奖励的广播
    private BroadcastReceiver awardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals(ACTION_TASK_CHECK_AWARD, intent.getAction())) {
                String receiverRewardResult = intent
                        .getStringExtra(KEY_TASK_CHECK_AWARD_RESPONSE);
                handleAwardResponse(receiverRewardResult);
            }
        }
    };

    /**
     * A null context or item does nothing. Otherwise it runs the item's own action, reports task
     * "27" as opened, then logs the click event.
     */
    private static void followEnterpriseWeChat(Context context, TaskItem taskItem) {
        if (context == null || taskItem == null) {
            return;
        }

        taskItem.dealWithAction(context);
        TaskActionHelper.INSTANCE.tryOpenTask("27", context);
        StatisticHelper.reportEvent("任务中心-关注企业微信-点击");
    }

    /**
     * A null item or a missing extra config counts as complete. For example, curr 2 of total 5
     * gives true, and 5 of 5 gives false.
     */
    private static boolean isQuantityIncomplete(TaskItem taskItem) {
        return taskItem != null
                && taskItem.getExtraConfig() != null
                && taskItem.getExtraConfig().getCurrQuantity() < taskItem.getExtraConfig().getTotalQuantity();
    }

    /**
     * A null activity or item is ignored. A task with needLogin == 1 only shows the login prompt
     * while the user is logged out. Once the guide flag for a task id is set, taps dispatch
     * directly. The first tap takes the guidance path further down instead.
     */
    public static void onTaskClick(Activity activity, TaskItem taskItem) {
        if (activity == null || taskItem == null) {
            return;
        }
        if (taskItem.getNeedLogin() == 1 && !CalendarUserCenterHelper.isLoggedIn(activity)) {
            CalendarUserCenterHelper.requireLogin(activity, null);
            return;
        }
        if (TaskPreferences.INSTANCE.isGuideShown(taskItem.getTaskId())) {
            // Task "2" always opens the tab shell instead of running the item's action, on both
            // paths.
            if ("2".equals(taskItem.getTaskId())) {
                TabShellActivity.Companion.launch(activity);
            } else if ("25".equals(taskItem.getTaskId())) {
                // 微信关注
                followWeChatAccount(activity, taskItem);
            } else if ("12".equals(taskItem.getTaskId())) {
                // 看视屏
                showVideoAd(activity, taskItem);
            } else if ("26".equals(taskItem.getTaskId())) {
                // 关注抖音
                openDouyin(activity);
            } else if ("27".equals(taskItem.getTaskId())) {
                // 企业微信关注
                followEnterpriseWeChat(activity, taskItem);
            } else {
                taskItem.dealWithAction(activity);
            }
            return;
        }
        // Special tasks never get the flag set, so they take this guidance path on every tap and
        // keep their finger hint.
        if (!NoviceGuidanceUtil.isSpecialTask(taskItem.getTaskId())) {
            TaskPreferences.INSTANCE.setGuideShown(taskItem.getTaskId(), true);
            taskItem.setShowFinger(false);
        }
        if ("2".equals(taskItem.getTaskId())) {
            TabShellActivity.Companion.launch(activity);
        } else {
            if (!TextUtils.isEmpty(taskItem.getName())) {
                StatisticHelper.reportEvent("做任务得金币-##-蒙层引导".replace("##", taskItem.getName()));
            }
            // buildTaskUrl may rewrite the item's native action for guidance. A null result leaves
            // the original action in place before dispatching.
            String url = NoviceGuidanceUtil.buildTaskUrl(taskItem.getActionNative(), taskItem.getTaskId());
            if (url != null) {
                taskItem.setActionNative(url);
            }
            if ("25".equals(taskItem.getTaskId())) {
                // 微信关注
                followWeChatAccount(activity, taskItem);
            } else if ("12".equals(taskItem.getTaskId())) {
                // 看视屏
                showVideoAd(activity, taskItem);
            } else if ("26".equals(taskItem.getTaskId())) {
                // 关注抖音
                openDouyin(activity);
            } else if ("27".equals(taskItem.getTaskId())) {
                // 企业微信关注
                followEnterpriseWeChat(activity, taskItem);
            } else {
                taskItem.dealWithAction(activity);
            }
        }
    }

    /**
     * Nothing is reported when WeChat is missing; the user only gets a toast. When it is
     * installed, WeChat opens first, then the item action runs and task "25" is reported.
     */
    private static void followWeChatAccount(Context buildContext, TaskItem taskItem) {
        if (buildContext == null || taskItem == null) {
            return;
        }

        if (WeChatHelper.isWeChatInstalled(buildContext)) {
            WeChatHelper.openWeChat(buildContext);
            StatisticHelper.reportEvent("调起微信绑定用户");
            taskItem.dealWithAction(buildContext);
            TaskActionHelper.INSTANCE.tryOpenTask("25", buildContext);
            StatisticHelper.reportEvent("“关注微信公众号”页面访问");
        } else {
            ToastUtils.showResource(R.string.xqlm_task_wechat_not_install);
        }
    }

    /**
     * The header is measured with UNSPECIFIED specs before it is attached, so its natural height
     * is known. The empty layout is then pushed below the header by that height.
     */
    private void initHeaderView() {
        headerView = new TaskCenterHeaderView(this);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        headerView.measure(width, height);
        setEmptyTopMargin(headerView.getMeasuredHeight());
    }

    /**
     * The header view is added as an adapter header, so it scrolls together with the task rows.
     * Title rows bind through TaskTitleModel and task cards through TaskCardInfo.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.task_center_rv);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.register(TaskTitleModel.class, new NormalTaskListTitleViewBinder());
        firstTaskBinder = new NormalTaskItemViewBinder();
        secondTaskBinder = new NormalTaskItemViewBinder();
        thirdTaskBinder = new NormalTaskItemViewBinder();
        firstTaskBinder.setActivity(this);
        secondTaskBinder.setActivity(this);
        thirdTaskBinder.setActivity(this);
        adapter.register(TaskCardInfo.class, firstTaskBinder);
        adapter.addHeader(new ItemViewCreator() {
            @Override
            protected View createView(LayoutInflater inflater, ViewGroup rootView) {
                return headerView;
            }
        });
    }

    private void initViews() {
        findViewById(R.id.title_back).setOnClickListener(new DebouncedClickListener(v -> finish()));

        emptyLayout = findViewById(R.id.star_task_center_empty_layout);
        emptyImage = (ImageView) findViewById(R.id.star_task_center_empty_image_view);

        retryButton = findViewById(R.id.star_task_center_empty_retry_button);
        emptyText = findViewById(R.id.star_task_center_empty_text_view);

        // Retry goes through fetchTasks, so it respects the in-flight guard and the network check.
        retryButton.setOnClickListener(new DebouncedClickListener(v -> fetchTasks()));
        // Must run after emptyLayout is found, because setEmptyTopMargin does nothing while
        // emptyLayout is null.
        initHeaderView();
        initRecyclerView();

    }


    /**
     * Must be loaded before the first fetch, because showLoadingState(true) starts this animation.
     */
    private void loadRotateAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
    }

    /**
     * Passes "from" and "scrollTo" as launch parameters through CalendarUtils.startActivity.
     */
    public static void launchWithScroll(Context context,String scrollTo, String from) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", from);
        params.put("scrollTo", scrollTo);
        CalendarUtils.startActivity(context, TaskCenterActivity.class, params);
    }

    private void setEmptyTopMargin(int top) {
        if (emptyLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
            // Margins are in pixels. For example, a 300 px header gives a top margin of 320.
            params.setMargins(0, top + 20, 0, 0);
            emptyLayout.setLayoutParams(params);
        }
    }

    private void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loading shows the spinning image and hides retry and text. Otherwise it shows the no-network
     * image with retry. This image is only seen when updateEmptyView keeps the layout visible.
     */
    private void showLoadingState(boolean loading) {
        if (loading) {
            emptyImage.setImageResource(R.drawable.star_task_center_empty_image_loading);
            retryButton.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
            emptyImage.startAnimation(rotateAnimation);
        } else {
            emptyImage.setImageResource(R.drawable.star_task_center_empty_image_no_network);
            retryButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.clearAnimation();
        }
    }

    private void registerAwardReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_TASK_CHECK_AWARD);
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver. Any
            // exception here is swallowed, so the screen still opens.
            ContextCompat.registerReceiver(this, awardReceiver, intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
        }
    }

    /**
     * Decides the outcome only after the ad plays to the end and closes. While the task quantity
     * is below its total, it tracks task "12" with 0. Otherwise it tracks -1 and shows the
     * video-limit toast.
     */
    private static void showVideoAd(final Activity activity, final TaskItem taskItem) {
        if (activity == null || taskItem == null) {
            return;
        }

        RewardAdManager.INSTANCE.showAd(activity,
                "YOUR_AD_PLACEMENT_ID",
                TaskPreferences.INSTANCE.getMobVideoFrom(),
                taskItem.getActionNative(), new RewardAdLogger("任务页") {
                    @Override
                    public void onPlayEndClose(int percent) {
                        super.onPlayEndClose(percent);
                        if (isQuantityIncomplete(taskItem)) {
                            AdEventTracker.track(activity, "12", 0);
                        } else {
                            AdEventTracker.track(activity, "12", -1);
                            ToastUtils.showResource(R.string.star_task_center_task_mod_video_limit);
                        }
                    }
                });
    }

    /**
     * unregisterReceiver throws if the receiver was never registered, for example when
     * registration failed, so the exception is caught here.
     */
    private void unregisterAwardReceiver() {
        try {
            unregisterReceiver(awardReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the Douyin profile deep link. Task "26" is reported 3000 ms later on a background
     * thread, after the app switch. Without Douyin installed, only a toast is shown.
     */
    private static void openDouyin(Activity context) {
        if (SessionManager.getInstance().isDouyinInstalled()) {
            Intent douyinIntent = new Intent();
            douyinIntent.setData(Uri.parse("snssdk1128://user/profile/100000000000"));
            context.startActivity(douyinIntent);
            // 延迟调用接口
            ThreadUtils.runOnBackgroundDelayed(() -> TaskActionHelper.INSTANCE.tryOpenTask("26", context), 1000 * 3);
        } else {
            ToastUtils.showCenter("请先安装抖音");
        }
    }

    /**
     * The refetch runs 1500 ms later on the main thread and still goes through the fetching guard,
     * so it is skipped if a fetch is already in flight.
     */
    private void handleAwardResponse(String rewardResult) {
        TaskReportResponse response = JsonUtils.fromJson(rewardResult, TaskReportResponse.class);
        handleTaskReward(response);
        ThreadUtils.runOnMainThreadDelayed(TaskCenterActivity.this::fetchTasks, 1500L);
    }

    /**
     * When offline it shows a toast and returns without touching the loading state or the fetching
     * flag.
     */
    private void fetchTasks() {
        if (fetching) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showNetworkError();
            return;
        }
        fetching = true;
        showLoadingState(true);
        presenter.fetchTaskCenterData();
    }

    public static void startTaskCenter(Context context) {
        CalendarUtils.startActivity(context, TaskCenterActivity.class);
    }

    @Override
    public void onFetchSuccess(TaskMeritData taskMeritData) {
        fetching = false;
        showLoadingState(false);

        if (taskMeritData != null) {
            if (taskMeritData.getCardList() != null) {
                adapter.setItems(taskMeritData.getCardList());
                adapter.notifyDataSetChanged();
            }
            if (headerView != null) {
                headerView.bindData(taskMeritData);
            }
        }
        updateEmptyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        initStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        presenter = new TaskCenterPresenterImpl(this);
        loadRotateAnimation();
        initViews();
        updateEmptyView();
        registerAwardReceiver();
        fetchTasks();

        EventBus.getDefault().register(this);
        StatisticHelper.reportEvent("积德中心-曝光");
        if(CalendarUserCenterHelper.isLoggedIn(this)){
            StatisticHelper.reportEvent("任务中心-已登录-展示");
        }else{
            StatisticHelper.reportEvent("任务中心-未登录-展示");
        }
        UserUpgradeChecker.INSTANCE.checkUpgrade(TaskCenterActivity.class.getName());

        SessionManager.getInstance().checkSession();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterAwardReceiver();
        EventBus.getDefault().unregister(this);
        RewardAdManager.INSTANCE.reset();
    }

    @Override
    public void onFetchFailed() {
        fetching = false;
        showLoadingState(false);
        updateEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshXQInfo(Blank blank) {
        if (presenter != null) {
            presenter.fetchNormalTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserGrowthManager.INSTANCE.showFirstLoginDialog(this);
        notifyAdapterChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGrowthFetched(GrowthState state) {
        UserGrowthManager.INSTANCE.showFirstLoginDialog(this);
    }

    /**
     * Shown when there is no adapter or its content count is zero or less, otherwise hidden.
     */
    protected void updateEmptyView() {
        if (emptyLayout == null) {
            return;
        }
        //空数据，显示空视图
        if (adapter == null || adapter.getContentCount() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
