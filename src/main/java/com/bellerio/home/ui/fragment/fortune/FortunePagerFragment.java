/*
 * Shows one fortune tab (day, week or month, picked by tabType 0, 1 or 2) as a two-column grid
 * list. On the first visible resume, and again on refresh or membership events, checkDateAndLoad
 * compares the server date with the date this page was built for. On a mismatch it fetches from
 * the network through loadFortune, which leads to showPage; on a match loadCachedPage reuses data
 * cached by FortuneDataManager. Both rebuild the items list in place, in this order: fortune rows,
 * ad placeholders from insertAds, an optional tools card, then a footer. EventBus registration
 * runs from onViewCreated to onDestroyView.
 */
package com.bellerio.home.ui.fragment.fortune;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.model.FortuneRefreshEvent;
import com.bellerio.model.FortuneSourceEvent;
import com.bellerio.model.ResultMessage;
import com.bellerio.model.UserVipLevelEvent;
import com.bellerio.R;
import com.bellerio.bean.UserInformation;
import com.bellerio.data.FortuneDataManager;
import com.bellerio.data.UserInfoStore;
import com.bellerio.fragment.CalendarBaseFragment;
import com.bellerio.home.CacheStore;
import com.bellerio.home.base.ad.MobAdInfo;
import com.bellerio.home.ui.fragment.fortune.adapter.FortuneAdapter;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.http.entity.card.CardCommon;
import com.bellerio.http.entity.tab.fortune.FortuneFooter;
import com.bellerio.http.entity.tab.fortune.FortuneInfoFlow;
import com.bellerio.http.entity.tab.fortune.FortunePage;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.ListUtils;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.preferences.FortunePreferences;
import com.bellerio.view.WrapContentGridLayoutManager;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.TaskRunner;
import com.rj.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FortunePagerFragment extends CalendarBaseFragment {

    private static final String KEY_TAB_TYPE = "tabType";
    private static final String KEY_YEAR = "bundle_key_year";
    private static final String KEY_MONTH = "bundle_key_month";
    private static final String KEY_DAY = "bundle_key_day";
    private static final String KEY_WEEK = "bundle_key_week";

    /**
     * Shared by reference with the adapter created in initView, so showPage and loadCachedPage
     * clear and refill this same list before notifying.
     */
    private List<Object> items;
    private FortuneAdapter adapter;
    private int tabType;
    private Integer year;
    private Integer month;
    private Integer week;
    private Integer day;

    /**
     * 左图右文广告的插入位置
     */
    private int leftAdPosition = -1;

    /**
     * 当前页大图广告位
     */
    private int bigAdPosition = -1;

    /**
     * 是否已经加了广告素材
     */
    private boolean adsAdded = false;

    /**
     * Read from the "page_down" argument and passed unchanged to the adapter.
     */
    private int pageDown = 0;
    /**
     * Kept so a value set before initView reaches the adapter constructor; later values go through
     * setSourceFrom.
     */
    private String sourceFrom;//来源
    private RecyclerView recyclerView;
    /**
     * Set after the first checkDateAndLoad in onResume; until then onRefreshFortunePager ignores
     * refresh events.
     */
    private boolean dataLoaded = false;
    private RelativeLayout networkErrorLayout;
    private TextView networkErrorText;

    /**
     * 加载线上运势数据
     */
    private void loadFortune(boolean autoLoading) {
        // Keeps the flag for the callbacks, so the dialog is dismissed only when this call showed
        // it.
        final boolean shouldHideLoading = autoLoading;

        final String passId = CalendarUserCenterHelper.getLoginPassId(BaseApplication.getInstance());
        // Logged-in users get the owner profile when the preference is 0, otherwise the related
        // profile; guests get the locally stored profile.
        final UserInformation userInfo = CalendarUserCenterHelper.isLoggedIn(mActivity) ?
                FortunePreferences.INSTANCE.getShowFortuneOrRelated() == 0
                        ? UserInfoStore.getOwnerInfo(mActivity) : UserInfoStore.getRelatedInfo(mActivity)
                : UserInfoStore.getLocalInfo(mActivity);
        final int grade;
        // Maps the tab to the request grade: week tab 1 gives grade 2, month tab 2 gives grade 3,
        // and the day tab or any other value gives grade 1.
        switch (tabType) {
            case 1:
                grade = 2;//周
                break;
            case 2:
                grade = 3;//月
                break;
            default:
                grade = 1;//日
                break;
        }

        if (autoLoading) {
            mActivity.showLoadingDialog(getString(R.string.loading_tip), true);
        }

        ApiLoader.Companion
                .getApi()
                .fetchFortune(passId, grade, year, month, week, day,
                        FortuneDataManager.buildUserFormParams(userInfo),
                        ApiList.Companion.getBaseUrl() + "?c=Fortune&m=GetFortune")
                .enqueue(new Callback<Response<FortunePage>>() {
                    @Override
                    public void onResponse(Call<Response<FortunePage>> call, Response<FortunePage> response) {
                        // Only a successful response with non-null data fills the list; a success
                        // with null data falls through to the error view like a failure.
                        if (HttpUtils.isSuccessful(response)) {
                            if (null != response.getData()) {
                                recyclerView.setVisibility(View.VISIBLE);
                                showPage(response.getData());

                                if (shouldHideLoading) {
                                    mActivity.dismissLoadingDialog();
                                }
                                return;
                            }
                        }

                        if (shouldHideLoading) {
                            mActivity.dismissLoadingDialog();
                        }
                        // The error view replaces the list, and tapping its text set up in
                        // initView retries with loadFortune(true).
                        networkErrorLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<Response<FortunePage>> call, Throwable t) {
                        if (shouldHideLoading) {
                            mActivity.dismissLoadingDialog();
                        }

                        networkErrorLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * True only for a non-null list with at least one element.
     */
    private boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    private void checkDateAndLoad(boolean autoREfreshing) {
        final long serverTimeMillis = FortuneDataManager.getServerTimeMillis();
        final Calendar calendar = Calendar.getInstance();
        // Uses server time rather than the device clock, so a wrong local clock does not change
        // which date counts as current.
        calendar.setTimeInMillis(serverTimeMillis);

        // Must run before the field reads below, because WEEK_OF_YEAR depends on the first day of
        // the week the user configured.
        calendar.setFirstDayOfWeek(CalendarUtils.getWeekStartDay(mActivity));
        final int realTimeYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3 to match the stored
        // month.
        final int realTimeMonth = calendar.get(Calendar.MONTH) + 1;
        final int realTimeWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        final int realTimeDay = calendar.get(Calendar.DAY_OF_MONTH);

        //真实日期与日、周、月中请求的数据日期不同时，需要请求接口，否则使用本地缓存数据
        if (tabType == 0) {
            if (realTimeYear != year || realTimeMonth != month || realTimeDay != day) {
                loadFortune(autoREfreshing);
            } else {
                loadCachedPage();
            }
        } else if (tabType == 1) {
            if (realTimeYear != year || realTimeWeek != week) {
                loadFortune(autoREfreshing);
            } else {
                loadCachedPage();
            }
        } else {
            if (realTimeYear != year || realTimeMonth != month) {
                loadFortune(autoREfreshing);
            } else {
                loadCachedPage();
            }
        }
    }

    /**
     * The parameter order is day then week, but the bundle keys are separate, so initView reads
     * each value back by its own key.
     */
    public static FortunePagerFragment newInstance(int tabType, int pageDown, int year, int month, int day, int week) {
        final FortunePagerFragment fragment = new FortunePagerFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("page_down", pageDown);
        bundle.putInt(KEY_TAB_TYPE, tabType);
        bundle.putInt(KEY_YEAR, year);
        bundle.putInt(KEY_MONTH, month);
        bundle.putInt(KEY_WEEK, week);
        bundle.putInt(KEY_DAY, day);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 把需要的广告素材插入到列表中
     */
    private boolean insertAds() {
        // Runs at most once per list rebuild. adsAdded is set even when neither ad qualifies, so
        // later refreshAdItems calls do not retry until showPage or loadCachedPage resets it.
        if (!adsAdded && ListUtils.sizeOf(items) > 0) {
            adsAdded = true;
            boolean inserted = false;
            //左右图广告
            if (leftAdPosition > 0 && leftAdPosition <= items.size() && FortunePreferences.INSTANCE.isAdMobImgTextSwitchOn()) {
                final MobAdInfo adInfo = new MobAdInfo();
                adInfo.setAdId("AD_PLACEMENT_ID_IMG_TEXT");
                adInfo.setAdName("运势页-网盟左图右文广告");
                adInfo.setBackgroundRes(R.drawable.calendar_main_round_bg);
                adInfo.setShowType(1);
                items.add(leftAdPosition, adInfo);
                // Resetting the positions to -1 keeps a placeholder from being inserted twice
                // before the next rebuild.
                leftAdPosition = -1;
                inserted = true;
            }

            //单图广告
            if (bigAdPosition > 0 && bigAdPosition <= items.size() && FortunePreferences.INSTANCE.isAdMobBigImgSwitchOn()) {
                final MobAdInfo adInfo = new MobAdInfo();
                adInfo.setAdId("AD_PLACEMENT_ID_BIG_IMG");
                adInfo.setAdName("运势页-网盟大图广告");
                adInfo.setBackgroundRes(R.drawable.calendar_main_round_bg);
                items.add(bigAdPosition, adInfo);
                bigAdPosition = -1;
                inserted = true;
            }
            return inserted;
        }
        return false;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns null when no inflater is supplied.
        return inflater != null ? inflater.inflate(R.layout.fragment_fortune_pager, container, false) : null;
    }

    @Override
    protected void refreshAdItems() {
        super.refreshAdItems();

        if (adapter != null) {
            // 如果这次插入了广告，就直接刷新整个适配器
            if (insertAds()) {
                adapter.notifyDataSetChanged();
                return;
            }

            // 如果没有添加广告素材，那么就只需要更新注册失败的广告
            int failedThreePositon = adapter.getFailedMobAdThreePosition();
            if (failedThreePositon >= 0) {
                adapter.notifyItemChanged(failedThreePositon);
            }

            int failedOnePosition = adapter.getFailedMobAdOnePosition();
            if (failedOnePosition >= 0) {
                adapter.notifyItemChanged(failedOnePosition);
            }
        }
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys default to 0, which for tabType means the day tab.
            tabType = bundle.getInt(KEY_TAB_TYPE, 0);
            pageDown = bundle.getInt("page_down");
            year = bundle.getInt(KEY_YEAR, 0);
            month = bundle.getInt(KEY_MONTH, 0);
            day = bundle.getInt(KEY_DAY, 0);
            week = bundle.getInt(KEY_WEEK, 0);
        }
        items = new ArrayList<>();
        recyclerView = view.findViewById(R.id.fortuneRecyclerView);
        final WrapContentGridLayoutManager layoutManager =
                new WrapContentGridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FortuneAdapter(items, tabType, pageDown, sourceFrom);
        recyclerView.setAdapter(adapter);
        networkErrorLayout = view.findViewById(R.id.rl_network_error);
        networkErrorText = view.findViewById(R.id.tv_network_error);
        networkErrorText.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                networkErrorLayout.setVisibility(View.GONE);
                loadFortune(true);
            }
        }));
    }


    /**
     * 显示接口返回的运势数据
     */
    public void showPage(FortunePage data) {
        // Skipped when the fragment is detached, so callbacks that arrive late do not touch views.
        if (getActivity() == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList();
        } else {
            items.clear();
        }
        // Cleared so insertAds can run once for this new list.
        adsAdded = false;
        FortuneDataManager.applyPageTabType(data, 0);
        //按当前页的年月日设置日期数据
        data.setFortuneDateData(new FortuneDateData(year, month, day));
        // The pair's second value is where the big ad should go within the fortune rows.
        final Pair<List<Object>, Integer> fortuneAndAdPositionPair = FortuneDataManager.buildPageItems(data, tabType);
        if (fortuneAndAdPositionPair != null) {
            final List<Object> fortuneItems = fortuneAndAdPositionPair.first;
            bigAdPosition = fortuneAndAdPositionPair.second;
            if (ListUtils.sizeOf(fortuneItems) > 0) {
                items.addAll(fortuneItems);
            }
        }

        // Only the day tab sets the left ad position, placing it right after the fortune rows; on
        // the other tabs it keeps its current value, -1 once an ad has been placed.
        if (tabType != 1 && tabType != 2) {//日页左图右文需要增加重定位
            leftAdPosition = items.size();
        }
        insertAds();

        // The tools card is cached under a fixed key and is added only when present, after the ads
        // and before the footer.
        final CardCommon cardCommon = CacheStore.getCache("cache_key_fortune_card_tools", CardCommon.class);
        if (cardCommon != null) {
            items.add(cardCommon);
        }

        // The footer is always the last row, so an empty response still yields a list with at
        // least the footer.
        items.add(new FortuneFooter());

        if (adapter != null) {
            adapter.notifyDataSetChanged();

            // A loading dialog still showing at this point is dismissed, and the switch-success
            // toast follows, only while the fragment is resumed.
            if (isResumed() && mActivity.isLoadingDialogShowing()) {
                mActivity.dismissLoadingDialog();
                ToastUtils.showResource(R.string.switch_fortune_owner_success);
            }
        }
    }

    /**
     * 使用本地缓存的运势数据刷新列表
     */
    public void loadCachedPage() {
        if (getActivity() == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList();
        } else {
            items.clear();
        }
        adsAdded = false;
        // Each tab reads its own cache: the validated day page, the week page or the month page. A
        // null cache still goes to buildPageItems, and a null pair adds no fortune rows.
        Pair<List<Object>, Integer> fortuneAndAdPositionPair = null;
        switch (tabType) {
            case 0:
                FortunePage dayFortune = FortuneDataManager.getValidDayPage();
                if (dayFortune != null) {
                    dayFortune.setFortuneDateData(new FortuneDateData(year, month, day));
                }
                fortuneAndAdPositionPair = FortuneDataManager.buildPageItems(dayFortune, tabType);
                if (fortuneAndAdPositionPair != null) {
                    final List<Object> fortuneItems = fortuneAndAdPositionPair.first;
                    bigAdPosition = fortuneAndAdPositionPair.second;
                    if (ListUtils.sizeOf(fortuneItems) > 0) {
                        items.addAll(fortuneItems);
                    }
                }
                break;
            case 1:
                FortunePage weekFortune = FortuneDataManager.getWeekPage();
                if (weekFortune != null) {
                    weekFortune.setFortuneDateData(new FortuneDateData(year, month, day));
                }
                fortuneAndAdPositionPair = FortuneDataManager.buildPageItems(weekFortune, tabType);
                if (fortuneAndAdPositionPair != null) {
                    final List<Object> fortuneItems = fortuneAndAdPositionPair.first;
                    bigAdPosition = fortuneAndAdPositionPair.second;
                    if (ListUtils.sizeOf(fortuneItems) > 0) {
                        items.addAll(fortuneItems);
                    }
                }
                break;
            case 2:
                FortunePage monthFortune = FortuneDataManager.getMonthPage();
                if (monthFortune != null) {
                    monthFortune.setFortuneDateData(new FortuneDateData(year, month, day));
                }
                fortuneAndAdPositionPair = FortuneDataManager.buildPageItems(monthFortune, tabType);
                if (fortuneAndAdPositionPair != null) {
                    final List<Object> fortuneItems = fortuneAndAdPositionPair.first;
                    bigAdPosition = fortuneAndAdPositionPair.second;
                    if (ListUtils.sizeOf(fortuneItems) > 0) {
                        items.addAll(fortuneItems);
                    }
                }
                break;
        }

        // Same order as showPage: fortune rows, ads, the tools card, then the footer.
        if (tabType != 1 && tabType != 2) {//日页左图右文需要增加重定位
            leftAdPosition = items.size();
        }
        insertAds();
        final CardCommon cardCommon = CacheStore.getCache("cache_key_fortune_card_tools", CardCommon.class);
        if (cardCommon != null) {
            items.add(cardCommon);
        }

        items.add(new FortuneFooter());
        // The list is rebuilt and the adapter notified at once, but the dialog is dismissed 2000
        // ms later on the main thread.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        TaskRunner.ThreadUtils.runOnMainThreadDelayed(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();

                if (isResumed() && mActivity.isLoadingDialogShowing()) {
                    mActivity.dismissLoadingDialog();
                    ToastUtils.showResource(R.string.switch_fortune_owner_success);
                }
            }
        }, 2000L);
    }

    //设置来源
    public void setSourceFrom(String sourceFrom) {
        // Forwarded to the adapter only once it exists; before initView, the value waits in the
        // field.
        this.sourceFrom = sourceFrom;
        if (adapter != null) {
            adapter.setTabId(sourceFrom);
        }
    }

    /**
     * Date the page is shown for, attached to each FortunePage before its rows are built; day_now
     * is not set by the constructor and keeps its default of 0.
     */
    public static class FortuneDateData {
        public int year;
        public int month;
        public int day;
        public int day_now;

        public FortuneDateData(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFortuneFragmentSourceFromSet(FortuneSourceEvent event) {
        // Empty or null sources are ignored, so the current source stays as it is.
        if (event != null && !TextUtils.isEmpty(event.getSourceFrom())) {
            setSourceFrom(event.getSourceFrom());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveInfoParticipants(ResultMessage resultMessage) {
        if (!isAdded()) {
            return;
        }
        if (null != resultMessage) {
            // The message code is used as an index into items, and the message text is stored as
            // the participant value on that row.
            final int position = resultMessage.getCode();
            final Object object = items.get(position);
            // Only FortuneInfoFlow rows are updated; any other row at that index stays as it is.
            if (object instanceof FortuneInfoFlow) {
                ((FortuneInfoFlow) object).setParticipants(resultMessage.getMsg());
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFortunePager(FortuneRefreshEvent event) {
        if (dataLoaded) {
            // 可见时刷新整卡
            if (isResumed() && !isHidden()) {
                // Cards are redrawn only while the page is both resumed and not hidden; the date
                // check below runs in either case and shows no dialog.
                adapter.refreshWholeCard();
            }
            checkDateAndLoad(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only once per instance, and a hidden page waits until a later resume finds it
        // visible; this first load shows the loading dialog.
        if (!dataLoaded && !isHidden()) {
            //刷新当前的日 周 月数据
            checkDateAndLoad(true);
            dataLoaded = true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipLevelUpdate(UserVipLevelEvent event) {
        if (!isAdded()) {
            return;
        }
        // Reloads without a dialog, so the page picks up data for the new membership level.
        checkDateAndLoad(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here rather than in initView, so subscribers such as
        // onReceiveInfoParticipants can rely on the list and adapter already existing.
        EventBus.getDefault().register(this);
    }

}
