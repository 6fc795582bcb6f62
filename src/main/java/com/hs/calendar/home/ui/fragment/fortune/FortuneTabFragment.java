/*
 * Hosts a fortune tab that shows either a sample fortune view or the user's personal fortune view,
 * depending on whether stored user information is valid and the user is logged in. Both child
 * fragments are added once, and later changes only show or hide them. Every fetch goes through
 * fetchFortuneData and the single fetchListener, and the fetching flag blocks overlapping
 * requests. A broadcast receiver handles refresh and update actions. A refresh requested while the
 * tab is not resumed is held in pendingRefresh until onSupportVisible.
 */
package com.hs.calendar.home.ui.fragment.fortune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hs.calendar.event2.RefreshFortuneEvent;
import com.hs.calendar.reminder.TaskHandlerFactory;
import com.hs.calendar.R;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.hs.calendar.statistics.ActionStatistics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.utils.prefs.FortunePrefs;
import com.hs.calendar.utils.LimitClickWrapper;
import com.rj.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FortuneTabFragment extends BaseTabFragment {
    /**
     * Static, so every instance shares it. It is set true whenever a fetch ends (success, failure
     * or abort) and reset to false in onDestroy.
     */
    public static boolean fortuneDataLoaded = false; // 已完成过情况页面数据请求
    private View netErrorView; // 无网络提示布局
    private View emptyRetryButton; // 无网/请求失败后重试按钮
    private UserInformation userInformation; // 用户信息
    /**
     * Both children are created once and kept, and the tab toggles their visibility instead of
     * replacing them.
     */
    private FortuneSampleFragment sampleFragment = null;
    private FortuneFragment fortuneFragment = null;

    /**
     * Sub tab name read from the launch intent; onSupportVisible consumes it once and then clears
     * it.
     */
    private String fortuneSubTab;
    private boolean pendingRefresh = false; // 待刷新
    private boolean fetching = false; // 正在获取情况数据
    /**
     * onSuccess sets this just before sending the update broadcast, so the receiver skips one
     * redundant updateContentView and then clears it.
     */
    private boolean fortuneUpdated = false; // 情况数据已更新，不需要再更新UI
    /**
     * Read from this fragment's arguments in onActivityCreated before the first fetch, then passed
     * unchanged to every fetch.
     */
    private int dataSource = 0; // 情况页面数据来源

    private void reportFortuneView() {
        TaskHandlerFactory.dispatchStatus(baseActivity, "2", 0);
    }

    // 查看情况页面显示内容
    private void setupFragments() {
        if (null == fortuneFragment) {
            fortuneFragment = new FortuneFragment();
        }

        if (null == sampleFragment) {
            sampleFragment = new FortuneSampleFragment();
        }

        // Both branches put page_down. Only the personal view also gets data source 1, the user
        // and the keyword.
        Bundle bundle = new Bundle();
        if (null != userInformation && userInformation.isValid() && CalendarUserCenterHelper.isLoggedIn(baseActivity)) {
            bundle.putInt("page_down", pageDown);
            bundle.putInt("fetch_fortune_data_source", 1);
            fortuneFragment.setArguments(bundle);
            fortuneFragment.setCurrentUser(userInformation);
            fortuneFragment.setKeyword(sourceFrom);
            // Both children go in one transaction, and the one that does not match the login state
            // is hidden. commitAllowingStateLoss lets this run even after state has been saved.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.holder_frame, sampleFragment)
                    .add(R.id.holder_frame, fortuneFragment)
                    .hide(sampleFragment)
                    .show(fortuneFragment)
                    .commitAllowingStateLoss();
        } else {
            bundle.putInt("page_down", pageDown);
            sampleFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.holder_frame, sampleFragment)
                    .add(R.id.holder_frame, fortuneFragment)
                    .hide(fortuneFragment)
                    .show(sampleFragment)
                    .commitAllowingStateLoss();
        }
    }

    // 更新情况界面
    private void refreshFortuneFragment() {
        if (null != fortuneFragment) {
            fortuneFragment.setCurrentUser(userInformation);
            fortuneFragment.refreshAll();
        }
    }

    // 显示情况样例界面
    private void showSampleFragment() {
        getChildFragmentManager().beginTransaction().show(sampleFragment).hide(fortuneFragment).commitAllowingStateLoss();
        sampleFragment.refreshFortune();
    }

    /**
     * The check before reloading picks the path. If the personal view was already valid, reload
     * the info and refresh it in place. Otherwise reload, then choose the view from the fresh
     * info.
     */
    private void updateContentView() {
        if (null != userInformation && userInformation.isValid() && CalendarUserCenterHelper.isLoggedIn(baseActivity)) {
            loadUserInformation();
            refreshFortuneFragment();
        } else {
            loadUserInformation();
            if (null != userInformation && userInformation.isValid() && CalendarUserCenterHelper.isLoggedIn(baseActivity)) {
                showFortuneFragment();
            } else {
                showSampleFragment();
            }
        }
    }

    private void fetchFortuneData() {
        // fetching is cleared only in onSuccess, onFailed or onAbort of the listener, so a call
        // made while a request is in flight is dropped.
        if (fetching) {
            return;
        }
        fetching = true;
        // A preference value of 0 fetches for the user's own info; any other value fetches for the
        // related user's info.
        if (FortunePrefs.INSTANCE.getShowFortuneOrRelated() == 0){
            FortuneDataManager.fetchFortuneData(baseActivity, UserInfoManager.getUserInfo(baseActivity), true, dataSource, false,false, fetchListener);
        }else{
            FortuneDataManager.fetchFortuneData(baseActivity, UserInfoManager.getRelatedUserInfo(baseActivity), true, dataSource, false,false, fetchListener);
        }
    }

    private void registerRefreshReceiver() {
        // Registration errors are swallowed, and the matching unregister in onDestroy is wrapped
        // the same way.
        try {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("action_refresh_fortune_calendar2345");
            filter.addAction("action_update_fortune_calendar2345");
            if (null != baseActivity) {
                baseActivity.registerReceiver(refreshReceiver, filter);
            }
        } catch (Exception e) {
            // do nothing.
        }
    }

    // 显示情况界面
    private void showFortuneFragment() {
        getChildFragmentManager().beginTransaction().show(fortuneFragment).hide(sampleFragment).commitAllowingStateLoss();
        refreshFortuneFragment();
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            // Refresh action: fetch now if resumed; otherwise set pendingRefresh so
            // onSupportVisible fetches later.
            if (TextUtils.equals("action_refresh_fortune_calendar2345", intent.getAction())) {
                if (isResumed()) {
                    pendingRefresh = false;
                    fetchFortuneData();
                } else {
                    pendingRefresh = true;
                }
            } else if (TextUtils.equals("action_update_fortune_calendar2345", intent.getAction())) {
                // Example: onSuccess sets fortuneUpdated true, sends this action and calls
                // updateContentView itself. When the asynchronous broadcast arrives, the flag is
                // true, so the update is skipped and the flag reset. A later update broadcast from
                // elsewhere, with the flag false, does update.
                if (!fortuneUpdated) {
                    updateContentView();
                }
                fortuneUpdated = false;
            }
        }
    };

    // 获取用户信息
    private void loadUserInformation() {
        userInformation = UserInfoManager.getUserInfo(baseActivity);
        // Never left null: an empty UserInformation replaces it, so later isValid checks can run
        // without a null dereference.
        if (null == userInformation) {
            userInformation = new UserInformation();
        }
    }

    @Override
    public void loadSourceFrom(Intent intent) {
        super.loadSourceFrom(intent);
        if (intent != null) {
            fortuneSubTab = intent.getStringExtra("fortuneSubTab");
        }
        // Keeps the keyword in sync if the child exists. Otherwise setupFragments applies
        // sourceFrom when it configures the personal view.
        if (null != fortuneFragment) {
            fortuneFragment.setKeyword(sourceFrom);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null inflater yields a null view.
        return null == inflater ? null : inflater.inflate(R.layout.fragment_fortune_tab, container, false);
    }

    @Override
    protected void initView(View mainView) {
        if (null == mainView || null == baseActivity) {
            return;
        }
        netErrorView = mainView.findViewById(R.id.netErrorLayout);
        emptyRetryButton = mainView.findViewById(R.id.empty_data_retry_button);
    }

    @Override
    protected void onLazyLoad() {
        // Only marks the refresh as pending, so the first fetch on lazy load happens in
        // onSupportVisible.
        pendingRefresh = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. User info must be loaded before setupFragments picks a view, and the
        // receiver is registered before the fetch so the success broadcast reaches it.
        loadUserInformation();
        registerRefreshReceiver();
        setupFragments();
        // dataSource must be set here, before the fetchFortuneData call below uses it.
        dataSource = getArguments().getInt("fetch_fortune_data_source");
        // 没有每日数据时重新加载情况状态
        if (!FortuneDataManager.hasDailyPages()) {
            FortuneDataManager.reloadFortuneState(baseActivity);
        }
        // The error layout shows only when there is no cached fortune data and no network; a fetch
        // is attempted either way.
        if (!FortuneDataManager.hasFortuneData() && !NetworkUtils.isNetworkAvailable()) {
            netErrorView.setVisibility(View.VISIBLE);
        } else {
            netErrorView.setVisibility(View.GONE);
        }
        fetchFortuneData();
        // Retry reuses fetchFortuneData, so it is ignored while a fetch is in flight; clicks pass
        // through LimitClickWrapper.
        emptyRetryButton.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                fetchFortuneData();
            }
        }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared static so the next instance starts as not loaded.
        fortuneDataLoaded = false;
        EventBus.getDefault().unregister(this);
        try {
            if (null != baseActivity && null != refreshReceiver) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that was never
                // registered, and the catch absorbs that.
                baseActivity.unregisterReceiver(refreshReceiver);
            }
        } catch (Exception e) {
            // do nothing.
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden value is passed straight on, so hiding the tab marks the child as needing a
        // refresh.
        if (null != fortuneFragment) {
            fortuneFragment.setNeedRefresh(hidden);
        }

        if (hidden && null != fortuneFragment) {
            fortuneFragment.setKeyword(sourceFrom);
        }
    }

    // 收到已保存用户信息数据更新通知后获取情况页面数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelatedInfoChanged(RefreshFortuneEvent event) {
        // Uses the same guarded fetch, so the event is ignored while a request is in flight.
        fetchFortuneData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs refreshes deferred by onLazyLoad, or by the receiver while the fragment was not
        // resumed.
        if (pendingRefresh) {
            pendingRefresh = false;
            fetchFortuneData();
        }
        if (fortuneFragment != null) {
            fortuneFragment.selectTab(fortuneSubTab);
            // Cleared so a sub tab from a launch intent is selected only the first time the tab
            // becomes visible afterwards.
            fortuneSubTab = null;
        }
        reportFortuneView();
        ActionStatistics.INSTANCE.reportAction(1, null);

    }

    private FortuneDataManager.FetchFortuneListener fetchListener = new FortuneDataManager.EmptyFetchFortuneListener() {
        @Override
        public void onAbort() {
            // Clearing fetching on abort too lets the next call proceed; the loading dialog shown
            // in onStart is dismissed.
            fetching = false;
            fortuneDataLoaded = true;
            if (null != baseActivity) {
                baseActivity.dismissLoading();
            }
        }

        @Override
        public void onFailed() {
            fetching = false;
            fortuneDataLoaded = true;
            if (null != baseActivity) {
                baseActivity.dismissLoading();
            }
            // Toasts only when the activity is alive, the fragment is attached and the manager
            // allows it.
            if (ActivityStateKt.isActivityAlive(baseActivity) && isAdded()) {
                if (FortuneDataManager.shouldShowToast(baseActivity)) {
                    ToastUtils.showResource(R.string.fetch_fortune_failed);
                }
            }
        }

        @Override
        public void onStart() {
            if (null != baseActivity) {
                // The loading text follows the same preference as fetchFortuneData: 0 for own
                // data, anything else for related data.
                if(FortunePrefs.INSTANCE.getShowFortuneOrRelated() == 0){
                    baseActivity.showLoading(baseActivity.getString(R.string.loading_tip), true);
                }else{
                    baseActivity.showLoading(baseActivity.getString(R.string.fortune_related_loading), true);
                }
            }

            if (ActivityStateKt.isActivityAlive(baseActivity) && isAdded()) {
                if (FortuneDataManager.shouldShowToast(baseActivity)) {
                    ToastUtils.showResource(R.string.fetch_fortune);
                    // Records the moment the toast was shown with the manager.
                    FortuneDataManager.saveLastToastTime(baseActivity);
                }
            }
        }

        @Override
        public void onSuccess() {
            // timestamp is an inherited field, stamped with the success time.
            timestamp = System.currentTimeMillis();
            fetching = false;
            fortuneUpdated = true;
            fortuneDataLoaded = true;

            if (null != netErrorView) {
                netErrorView.setVisibility(View.GONE);
            }
            if (null != baseActivity) {
                // This broadcast also reaches this fragment's own receiver, where fortuneUpdated
                // suppresses a second update.
                baseActivity.sendBroadcast(new Intent("action_update_fortune_calendar2345"));
                baseActivity.dismissLoading();
            }

            // updateContentView uses the child fragment manager, so it runs only while the
            // activity is alive and the fragment is attached.
            if (ActivityStateKt.isActivityAlive(baseActivity) && isAdded()) {
                updateContentView();
            }
        }
    };
}
