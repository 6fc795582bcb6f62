/*
 * Hosts both a sample page and the real FortuneFragment in one container, showing and resuming one
 * while hiding the other and capping it at STARTED, depending on whether the current user is
 * valid. onActivityCreated reads the arguments, loads the user, registers a broadcast receiver,
 * adds both children, sets the network error view and starts a fetch. Fetch results come back
 * through fetchListener, which clears isFetching and, on success, calls updateFortunePage to
 * switch or refresh the children. The receiver refetches on one action while resumed, and on the
 * other updates the page unless a fetch has just succeeded.
 */
package com.bellerio.home.ui.fragment.fortune;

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
import androidx.lifecycle.Lifecycle;

import com.bellerio.stat.AnalyticsTracker;
import com.bellerio.stat.ActionReporter;
import com.bellerio.task.AdEventTracker;
import com.bellerio.R;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.FortuneDataManager;
import com.bellerio.data.UserInfoStore;
import com.hs.calendar.fragment.CalendarBaseFragment;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.bellerio.utils.ActivityUtils;
import com.hs.calendar.utils.NetworkUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.preferences.FortunePreferences;
import com.rj.util.ToastUtils;

public class FortuneFrameFragment extends CalendarBaseFragment {

    //无数据布局
    private View netErrorLayout;
    //重试按钮
    private View retryButton;

    /**
     * 样例 fragment
     */
    private FortuneSampleFragment sampleFragment = null;

    /**
     * 真实数据 fragment
     */
    private FortuneFragment fortuneFragment = null;

    /**
     * 现在用的用户
     */
    private UserInformation currentUser;

    /**
     * 默认展现的子tab
     */
    private String subTab;
    /**
     * 是否正在刷新数据
     */
    private boolean isFetching = false;
    /**
     * 是否刷新过数据
     */
    private boolean hasFetched = false;

    private String sourceFrom;
    /**
     * Forwarded to the child pages in their arguments under "page_down".
     */
    private int pageDown = 0;
    /**
     * Read from the arguments and passed unchanged into every fetchFortune call.
     */
    private int dataSource = 0;

    /**
     * 初始化时是否直接展示了真实数据页面
     */
    private boolean realFragmentShown;

    /**
     * 是否已经隐藏了样例页；
     */
    private boolean sampleHidden;
    /**
     * Incremented after each delayed refresh in showFortuneFragment.
     */
    private int showFortuneCount;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflater != null)
            return inflater.inflate(R.layout.fragment_fortune_frame, container, false);
        return null;
    }

    @Override
    protected void initView(View rootView) {
        // The views are looked up only when both the root view and the activity exist.
        if (rootView == null || mActivity == null)
            return;

        netErrorLayout = rootView.findViewById(R.id.netErrorLayout);
        retryButton = rootView.findViewById(R.id.empty_data_retry_button);

    }

    private BroadcastReceiver fortuneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (null == intent) {
                return;
            }

            // A refresh broadcast triggers a fetch only while this fragment is resumed.
            if (TextUtils.equals("action_refresh_fortune_calendar2345", intent.getAction())) {
                if (isResumed()) {
                    fetchFortuneData();
                }
            } else if (TextUtils.equals("action_update_fortune_calendar2345", intent.getAction())) {
                // 接受数据更新的通知，不重新刷新数据
                if (!hasFetched) {
                    updateFortunePage(true);
                }
                hasFetched = false;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user must be loaded before initFragments, which chooses the initial page from
        // currentUser.
        loadCurrentUser();
        registerFortuneReceiver();
        Bundle arguments = getArguments();
        // The arguments are read once, before initFragments uses pageDown and sourceFrom.
        if (null != arguments) {
            //只在创建的时候需要读一次
            subTab = arguments.getString("fortuneSubTab");
            dataSource = arguments.getInt("fetch_fortune_data_source");
            sourceFrom = arguments.getString("source_from");
            pageDown = arguments.getInt("page_down");
        }
        initFragments();
        if (!FortuneDataManager.hasCache()) {
            //无缓存
            FortuneDataManager.loadCache(mActivity);
        }

        // The error view stays hidden if cached data or a network connection exists. Otherwise it
        // stays visible until onSuccess hides it.
        if (FortuneDataManager.hasFortuneData()
                || NetworkUtils.isNetworkAvailable()) {
            netErrorLayout.setVisibility(View.GONE);
        } else {
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        fetchFortuneData();
        // Retry runs the same fetch; taps made while a fetch is running return early at the
        // isFetching guard.
        retryButton.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                fetchFortuneData();
            }
        }));
    }

    /**
     * 初始化本页面
     */
    private void initFragments() {
        // Both pages are created once and always added together, so later switches only toggle
        // visibility and lifecycle caps.
        if (fortuneFragment == null) {
            fortuneFragment = new FortuneFragment();
        }
        if (sampleFragment == null) {
            sampleFragment = new FortuneSampleFragment();
        }
        Bundle bundle = new Bundle();
        // An invalid user starts on the sample page. A valid user starts on the real page, whose
        // arguments add fetch_fortune_data_source 1 and whose source is posted through EventBus by
        // setSource.
        if (currentUser == null || !currentUser.isValid()) {
            bundle.putInt("page_down", pageDown);
            sampleFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.holder_frame, sampleFragment)
                    .add(R.id.holder_frame, fortuneFragment)
                    .hide(fortuneFragment)
                    .setMaxLifecycle(fortuneFragment, Lifecycle.State.STARTED)
                    .show(sampleFragment)
                    .setMaxLifecycle(sampleFragment, Lifecycle.State.RESUMED)
                    .commitAllowingStateLoss();

        } else {
            bundle.putInt("page_down", pageDown);
            bundle.putInt("fetch_fortune_data_source", 1);
            fortuneFragment.setArguments(bundle);
            fortuneFragment.setSource(sourceFrom);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.holder_frame, sampleFragment)
                    .add(R.id.holder_frame, fortuneFragment)
                    .hide(sampleFragment)
                    .setMaxLifecycle(sampleFragment, Lifecycle.State.STARTED)
                    .show(fortuneFragment)
                    .setMaxLifecycle(fortuneFragment, Lifecycle.State.RESUMED)
                    .commitAllowingStateLoss();
            realFragmentShown = true;
        }
    }

    private void reportAdShow() {
        AdEventTracker.reportAdShow(mActivity, "2", 0);
    }

    /**
     * 发起数据请求
     */
    private void fetchFortuneData() {
        // isFetching is cleared in onFailed, onAbort and onSuccess of fetchListener; until one of
        // them runs, further calls return here.
        if (isFetching) {
            return;
        }
        isFetching = true;
        // The user is chosen with the same rules FortuneFragment.updateOwnerName uses for the
        // label.
        if (CalendarUserCenterHelper.isLoggedIn(mActivity)) {
            if (FortunePreferences.INSTANCE.getShowFortuneOrRelated() == 0) {
                FortuneDataManager.fetchFortune(mActivity, UserInfoStore.getLoginUser(mActivity), true,
                        dataSource, false, false, fetchListener);
            } else {
                FortuneDataManager.fetchFortune(mActivity, UserInfoStore.getRelatedUser(mActivity), true, dataSource,
                        false, false, fetchListener);
            }
        } else {
            FortuneDataManager.fetchFortune(mActivity, UserInfoStore.getNotLoginUser(mActivity), true,
                    dataSource, false, false, fetchListener);
        }
    }

    private FortuneDataManager.FetchFortuneListener fetchListener = new FortuneDataManager.EmptyFetchListener() {
        // Reset for each fetch in onStart, so onFailed only knows whether the tip toast appeared
        // during the current attempt.
        private boolean fetchTipShown;

        @Override
        public void onStart() {
            fetchTipShown = false;
            if (mActivity != null) {
                if (FortunePreferences.INSTANCE.getShowFortuneOrRelated() == 0) {
                    mActivity.showLoadingDialog(mActivity.getString(R.string.loading_tip), true);
                } else {
                    //显示正在刷新关联人的数据
                    mActivity.showLoadingDialog(mActivity.getString(R.string.fortune_related_loading), true);
                }
            }
            if (ActivityUtils.isActivityAlive(mActivity) && isAdded()) {
                // The fetch tip is shown only when FortuneDataManager asks for it, and is then
                // marked as shown.
                if (FortuneDataManager.shouldShowFetchTip(mActivity)) {
                    ToastUtils.showToast(R.string.fetch_fortune);
                    FortuneDataManager.markFetchTipShown(mActivity);
                    fetchTipShown = true;
                }
            }
        }

        @Override
        public void onFailed() {
            isFetching = false;
            if (mActivity != null) {
                mActivity.dismissLoadingDialog();
            }
            // The failure toast appears only when this attempt showed the tip or the tip is still
            // pending.
            if (ActivityUtils.isActivityAlive(mActivity) && isAdded()
                    && (fetchTipShown || FortuneDataManager.shouldShowFetchTip(mActivity))) {
                ToastUtils.showToast(R.string.fetch_fortune_failed);
            }
        }

        @Override
        public void onAbort() {
            isFetching = false;
            if (mActivity != null) {
                mActivity.dismissLoadingDialog();
            }
        }

        @Override
        public void onSuccess() {
            isFetching = false;
            hasFetched = true;
            if (netErrorLayout != null) {
                netErrorLayout.setVisibility(View.GONE);
            }
            if (mActivity != null) {
                mActivity.dismissLoadingDialog();
            }
            // The error view and the dialog are cleared first, but the child pages are touched
            // only while the activity is alive and this fragment is attached.
            if (!ActivityUtils.isActivityAlive(mActivity) || !isAdded()) {
                return;
            }
            updateFortunePage(false);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering can throw when registration never happened (for example, if mActivity was
        // null at that point), so the exception is ignored.
        try {
            if (mActivity != null && fortuneReceiver != null) {
                mActivity.unregisterReceiver(fortuneReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.track("fortuneShow");
        if (fortuneFragment != null) {
            // subTab is forwarded once and then cleared, so later resumes do not request the day
            // tab again.
            fortuneFragment.switchSubTab(subTab);
            subTab = null;
        }
        reportAdShow();
        ActionReporter.INSTANCE.reportActionType(1, null);
    }

    /**
     * currentUser is never left null; an empty UserInformation is used as the fallback.
     */
    private void loadCurrentUser() {
        if (CalendarUserCenterHelper.isLoggedIn(mActivity)) {
            currentUser = UserInfoStore.getLoginUser(mActivity);
        } else {
            currentUser = UserInfoStore.getNotLoginUser(mActivity);
        }
        if (currentUser == null) {
            currentUser = new UserInformation();
        }
    }

    private void updateFortunePage(boolean refresh) {
        UserInformation old = currentUser;
        loadCurrentUser();
        // The loading dialog is wanted only when none is already showing, and either the sample
        // page has been hidden before, there was no previous user, or the user's name changed.
        boolean firstLoginFortue = !mActivity.isLoadingShowing()
                && (sampleHidden || old == null
                || !TextUtils.equals(currentUser.getName(), old.getName()));


        // The page switches only between a valid and an invalid user. If the real page is already
        // resumed, it only refreshes when refresh is true, which holds for the update broadcast
        // but not for onSuccess.
        if (currentUser != null && currentUser.isValid()) {
            //本地有数据
            if (fortuneFragment.isResumed()) {
                //已经在真实数据页面里就只需要刷新数据即可
                if (firstLoginFortue) {
                    //用户名变了，显示请求提示信息
                    mActivity.showLoadingDialog(getString(R.string.loading_tip), true);
                }
                refreshFortuneFragment(refresh);
            } else {
                //必须展示真实数据页面
                showFortuneFragment(firstLoginFortue);
            }
        } else {
            //本地没有用户数据，展示样例数据
            showSampleFragment();
        }
    }

    private void showSampleFragment() {
        getChildFragmentManager().beginTransaction()
                .show(sampleFragment)
                .setMaxLifecycle(sampleFragment, Lifecycle.State.RESUMED)
                .hide(fortuneFragment)
                .setMaxLifecycle(fortuneFragment, Lifecycle.State.STARTED)
                .commitAllowingStateLoss();
        //刷新样例数据
        sampleFragment.refresh();
    }

    /**
     * A loading dialog is shown unless one is already showing. After 500 ms the real page is
     * refreshed only if the sample was hidden before or the real page was shown first. On the
     * first switch away from the sample with neither flag set, no refresh is posted; sampleHidden
     * then becomes true and showFortuneCount becomes 1.
     */
    private void showFortuneFragment(boolean needRequset) {
        getChildFragmentManager().beginTransaction()
                .show(fortuneFragment)
                .setMaxLifecycle(fortuneFragment, Lifecycle.State.RESUMED)
                .hide(sampleFragment)
                .setMaxLifecycle(sampleFragment, Lifecycle.State.STARTED)
                .commitAllowingStateLoss();

        //此处需要判定当前页面是否展示过了样例数据
        if ((sampleHidden && showFortuneCount <= 0) || mActivity.isLoadingShowing()) {
        } else {
            //提示
            mActivity.showLoadingDialog(getString(R.string.loading_tip), true);
        }
        postDelayed(() -> {
            refreshFortuneFragment(sampleHidden || realFragmentShown);
            sampleHidden = true;
            showFortuneCount++;
        }, 500L);
    }

    /**
     * Does nothing when isRefresh is false or the real page was never created.
     */
    private void refreshFortuneFragment(boolean isRefresh) {
        if (fortuneFragment != null && isRefresh) {
            fortuneFragment.refreshFortune();
        }
    }

    /**
     * The receiver is registered for both fortune actions only when an activity is present;
     * failures are ignored.
     */
    private void registerFortuneReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_refresh_fortune_calendar2345");
            intentFilter.addAction("action_update_fortune_calendar2345");
            if (mActivity != null) {
                mActivity.registerReceiver(fortuneReceiver, intentFilter);
            }
        } catch (Exception ignored) {
        }
    }
}
