/*
 * Shows a user's fortune pages in a ViewPager with one page per available period, plus a header
 * with the shown person's avatar, name and birthday and a popup for switching to, adding or
 * deleting related people. The tab list is rebuilt from FortuneDataManager and shared by reference
 * with FortunePagerAdapter, which caches the page fragments it creates so refreshAll,
 * refreshPosition, setKeyword and refreshCurrentPage can reach them. A preference chooses whether
 * the header shows the user or a saved related person; the popup, delete flow and EventBus
 * handlers change that preference and then call refreshUserInfo. The related-user list is fetched
 * from the server, cached in HomeCache and read back when the switch icon is tapped.
 */
package com.hs.calendar.home.ui.fragment.fortune;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.event2.EmptyMarkerE;
import com.hs.calendar.event2.IntPairHolder;
import com.hs.calendar.event2.RefreshFortuneEvent;
import com.hs.calendar.event2.RelatedUserUpdateEvent;
import com.hs.calendar.event2.LoginStatusChangedEvent;
import com.hs.calendar.event2.PayResultEvent;
import com.hs.calendar.R;
import com.hs.calendar.activity.OpenRelatedFortuneActivity;
import com.hs.calendar.activity.UserInformationActivity;
import com.hs.calendar.bean.PayExtra;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.bean.fortune.FortuneTab;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.fragment.CalendarBaseFragment;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.home.ui.fragment.fortune.adapter.SelectRelatedUserAdapter;
import com.hs.calendar.home.fortune.resource.IconResolver;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.fortune.FortuneDeleteInfo;
import com.hs.calendar.http.entity.tab.fortune.FortuneYear;
import com.hs.calendar.reward.RewardVideoCallback;
import com.hs.calendar.reward.RewardVideoManager;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.prefs.FortunePrefs;
import com.hs.calendar.utils.prefs.LocalPushPrefs;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.video.view.VideoUnlockDialogBuilder;
import com.bellerio.view.CommonDialog;
import com.hs.calendar.view.DefNestedScrollView;
import com.hs.calendar.view.PagerSlidingTabStrip;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FortuneFragment extends CalendarBaseFragment {

    /**
     * Base date for the tab lookup; set in initView, which must run before loadFortuneTabs copies
     * it.
     */
    private Calendar calendar;
    private DefNestedScrollView scrollView;
    /**
     * The same list object is handed to FortunePagerAdapter, so it is cleared and refilled rather
     * than replaced.
     */
    private ArrayList<FortuneTab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private FortunePagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private PageChangeListener pageChangeListener = new PageChangeListener();
    /**
     * Position in tabs, not a TAB_ constant; the two differ whenever a period has no data and its
     * tab is skipped.
     */
    private int currentTabIndex = 0;
    /**
     * Latest value passed to selectTab; the delayed task reads this field, so only the most recent
     * request is applied.
     */
    private String pendingTabValue;

    /**
     * Read from the "page_down" argument in onCreate, passed to every page fragment and matched
     * against incoming unlock events.
     */
    private int pageDown = 0;

    private boolean needRefresh = true;
    private String keyword;
    /**
     * Profile the header and the tab lookup are built for; stays null until setCurrentUser or
     * loadCurrentUser assigns it.
     */
    private UserInformation currentUser = null;
    private RecyclerView relatedRecyclerView;
    private View popupContentView;
    private PopupWindow relatedPopup;
    private LinearLayout addRelatedLayout;
    /**
     * Filled from HomeCache when the switch icon is tapped; the popup adapter and its click
     * handlers index into it by position.
     */
    private List<UserInformation> relatedUsers;
    private SelectRelatedUserAdapter relatedAdapter;
    private ImageView changeRelatedView;
    private TextView relatedNumView, editInfoView, birthdayView, nameView;
    private ImageView avatarView, vipBadgeView;
    private UserInformation currentRelatedUser;
    /**
     * Last value read from the show-user-or-related preference, compared with USER_INFO.
     */
    private int userType;
    private int avatarResId;

    public static final String VALUE_MONTH = "month";
    public static final String VALUE_NONE = "";
    public static final String VALUE_TOMORROW = "tomorrow";
    public static final String VALUE_TODAY = "today";
    public static final String VALUE_YEAR = "year";

    public static final int TAB_YEAR = 4;
    public static final int TAB_MONTH = 3;
    public static final int TAB_WEEK = 2;
    public static final int TAB_TOMORROW = 1;
    public static final int TAB_TODAY = 0;


    /**
     * Turns a tab value into its TAB_ type, then returns the position of the first tab with that
     * type. Unknown values keep TAB_TODAY, and a type with no tab falls back to 0. Example: tabs
     * today, week, month and year (no tomorrow data) and value "month" give type 3, found at
     * position 2.
     */
    private int getTabIndex(String tabValue) {
        if (tabs == null) {
            return 0;
        }
        int type = TAB_TODAY;
        if (TextUtils.equals(tabValue, VALUE_TODAY)) {
            type = TAB_TODAY;
        } else if (TextUtils.equals(tabValue, VALUE_TOMORROW)) {
            type = TAB_TOMORROW;
        } else if (TextUtils.equals(tabValue, VALUE_NONE)) {
            type = TAB_WEEK;
        } else if (TextUtils.equals(tabValue, VALUE_MONTH)) {
            type = TAB_MONTH;
        } else if (TextUtils.equals(tabValue, VALUE_YEAR)) {
            type = TAB_YEAR;
        }

        for (int i = 0; i < tabs.size(); i++) {
            FortuneTab tab = tabs.get(i);
            if (type == tab.getType()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Asks for confirmation before deleting; the delete request is only sent from the confirm
     * button.
     */
    private void showDeleteDialog(int relatedId, String nameTxt) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setContent(activity.getResources().getString(R.string.related_delete_tip));
        dialog.setOnConfirmListener(v -> deleteRelatedUser(relatedId, nameTxt));
        dialog.setContentGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Returns the TAB_ type at a position, or -1 when the list is empty, the index is past its end
     * or the entry is null.
     */
    private int getTabType(int index) {
        int result = -1;

        if (tabs == null || tabs.isEmpty() || index >= tabs.size()) {
            return -1;
        }
        FortuneTab fortuneTab = tabs.get(index);
        if (fortuneTab != null) {
            result = fortuneTab.getType();
        }
        return result;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showRelatedPopup() {
        // A new content view, popup and adapter are built on every call, so the fields always
        // refer to the latest popup.
        popupContentView = LayoutInflater.from(activity).inflate(R.layout.item_related_popup, null, false);
        relatedRecyclerView = popupContentView.findViewById(R.id.recycler_view);
        addRelatedLayout = popupContentView.findViewById(R.id.ll_add_related_info);

        // The last constructor argument makes the popup focusable, so it takes input while open.
        relatedPopup = new PopupWindow(popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        relatedPopup.setTouchable(true);

        // Returning false leaves every touch to the normal popup and content handling.
        relatedPopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background drawable is set so the popup can be dismissed by touching outside it.
        relatedPopup.setBackgroundDrawable(new ColorDrawable(0));
        //获取要在窗口显示的view的宽高
        popupContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Anchored below the switch icon and shifted left by a fixed offset from the icon's right
        // edge.
        relatedPopup.showAsDropDown(changeRelatedView, changeRelatedView.getWidth() - 170, 0);

        relatedRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter gets the selected related id computed by the caller and the user's own
        // picture URL; currentUser must not be null here, which the click handler checks.
        relatedAdapter = new SelectRelatedUserAdapter(R.layout.item_related_list, relatedUsers, selectedRelatedId, currentUser.getPictureUrl());
        relatedRecyclerView.setAdapter(relatedAdapter);
        relatedAdapter.notifyDataSetChanged();

        // 设置item监听
        relatedAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (relatedUsers != null) {
                UserInformation clickItem = ListUtils.getOrNull(relatedUsers, position);
                if (clickItem != null) {
                    //更新展示本人还是亲友
                    if (clickItem.getRelatedId() == 0) {
                        FortunePrefs.INSTANCE.setShowFortuneOrRelated(0);
                    } else {
                        UserInfoManager.saveRelatedUserInfo(activity, clickItem);
                        FortunePrefs.INSTANCE.setShowFortuneOrRelated(1);
                    }
                    refreshUserInfo();
                    EventBus.getDefault().post(new RefreshFortuneEvent());
                }
                // Dismissed after any tap while the list exists, even if the position no longer
                // has an entry.
                relatedPopup.dismiss();
            }
        });

        // 设置item内部控件监听
        relatedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.iv_delete) {
                if (relatedUsers != null) {
                    UserInformation clickItem = ListUtils.getOrNull(relatedUsers, position);
                    if (clickItem != null) {
                        // The name goes along so the delete callback can tell whether the removed
                        // person is the one in the header.
                        showDeleteDialog(clickItem.getRelatedId(), clickItem.getName());
                        StatisticReporter.reportEvent("");
                    }
                }

            }
        });


        addRelatedLayout.setOnClickListener(v -> {
            if (activity != null) {
                //添加亲友
                OpenRelatedFortuneActivity.Companion.startActivity(activity, 0);
                StatisticReporter.reportEvent("");
                if (relatedPopup != null) {
                    relatedPopup.dismiss();
                }
            }

        });

        // The add row is hidden only when the list holds exactly six entries; any other size shows
        // it.
        if (ListUtils.sizeOf(relatedUsers) == 6) {
            addRelatedLayout.setVisibility(View.GONE);
        } else {
            addRelatedLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds the tabs in a fixed order (today, tomorrow, week, month, year), adding one only
     * when FortuneDataManager returns a page for currentUser. Returns early before the fragment is
     * attached because getString needs a context.
     */
    private void loadFortuneTabs() {
        if (getContext() == null) {
            return;
        }
        if (tabs == null) {
            tabs = new ArrayList<>();
        } else {
            tabs.clear();
        }
        // Works on a copy so moving to tomorrow does not change the fragment's calendar.
        Calendar copy = CalendarUtils.copyCalendar(calendar);

        if (FortuneDataManager.getTodayPageFor(currentUser, copy) != null) {
            tabs.add(new FortuneTab(getString(R.string.fortune_tab_today), TAB_TODAY));
        }

        // Adding one to DAY_OF_WEEK moves the date forward one day, rolling into the next week or
        // month as needed.
        copy.add(Calendar.DAY_OF_WEEK, 1);
        if (FortuneDataManager.getTomorrowPageFor(currentUser, copy) != null) {
            tabs.add(new FortuneTab(getString(R.string.fortune_tab_tomorrow), TAB_TOMORROW));
        }

        if (FortuneDataManager.getWeekPage(currentUser) != null) {
            tabs.add(new FortuneTab(getString(R.string.fortune_tab_week), TAB_WEEK));
        }

        if (FortuneDataManager.getMonthPage(currentUser) != null) {
            tabs.add(new FortuneTab(getString(R.string.fortune_tab_month), TAB_MONTH));
        }

        // The year tab uses the title carried in its data, so it can differ from the other fixed
        // titles.
        FortuneYear yearTab = FortuneDataManager.getYearPage(currentUser);
        if (yearTab != null) {
            //读取 tab title，为空时用默认文案
            String title = yearTab.getTabTitle();
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.fortune_tab_year);
            }
            tabs.add(new FortuneTab(title, TAB_YEAR));
        }
    }

    /**
     * Related id marked as selected in the popup; 0 when the user's own profile is shown.
     */
    private int selectedRelatedId = 0;

    /**
     * Fetches the related-user list asynchronously and caches it for the switch icon. The list
     * counts the user's own entry, so the badge shows the size minus one: three entries show "2"
     * and the swap icon. Zero or one entry, or an unsuccessful response, hides the badge and shows
     * the add icon; a network failure leaves the views as they were.
     */
    private void loadRelatedUsers() {
        try {
            String passid = CalendarUserCenterHelper.getPassId(BaseApplication.getContext());
            String url = ApiList.Companion.getIndexUrl() + "?c=QueryRelatedUser&m=QueryRelatedUser";

            ApiProvider.Companion.getApiList()
                    .queryRelatedUser(passid, url)
                    .enqueue(new Callback<com.rj.http.bean.Response<List<UserInformation>>>() {
                        @Override
                        public void onResponse(Call<com.rj.http.bean.Response<List<UserInformation>>> call,
                                               com.rj.http.bean.Response<List<UserInformation>> response) {
                            if (HttpUtils.isSuccess(response) && response.getData() != null) {
                                List<UserInformation> relatedUsers = response.getData();
                                HomeCache.putCache("cache_key_related_info", relatedUsers);
                                if (ListUtils.sizeOf(relatedUsers) == 1 || ListUtils.sizeOf(relatedUsers) == 0) {
                                    relatedNumView.setVisibility(View.GONE);
                                    changeRelatedView.setImageResource(R.drawable.icon_related_add);
                                } else {
                                    relatedNumView.setVisibility(View.VISIBLE);
                                    relatedNumView.setText(String.valueOf(ListUtils.sizeOf(relatedUsers) - 1));
                                    changeRelatedView.setImageResource(R.drawable.icon_change_related);
                                }

                            } else {
                                relatedNumView.setVisibility(View.GONE);
                                changeRelatedView.setImageResource(R.drawable.icon_related_add);
                            }
                        }

                        @Override
                        public void onFailure(Call<com.rj.http.bean.Response<List<UserInformation>>> call, Throwable e) {

                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the header from the preference: USER_INFO shows currentUser, anything else shows the
     * saved related person. Both branches do nothing when their profile is missing, so the
     * previous contents stay.
     */
    private void refreshUserInfo() {
        userType = FortunePrefs.INSTANCE.getShowFortuneOrRelated();
        if (userType == USER_INFO) {
            if (currentUser != null) {
                //头像
                if (!TextUtils.isEmpty(currentUser.getPictureUrl())) {
                    ImageLoadUtils.loadImageWithPlaceholderAndError(activity, currentUser.getPictureUrl(), avatarView,
                            R.drawable.icon_default_head, R.drawable.icon_default_head);
                }
                //名字等
                nameView.setText(currentUser.getName());
                birthdayView.setText(currentUser.getFormatBirthday() + "    " + currentUser.getChineseZodiac());

                //设置背景
                if (currentUser.isVipUser()) {
                    vipBadgeView.setImageResource(R.drawable.bg_avatar_user_vip2);
                    vipBadgeView.setVisibility(View.VISIBLE);
                } else {
                    vipBadgeView.setVisibility(View.GONE);
                }
            }

        } else {
            currentRelatedUser = UserInfoManager.getRelatedUserInfo(activity);
            if (currentRelatedUser != null) {
                String nameTag = currentRelatedUser.getNameTag();
                // Related people get a bundled icon chosen from their name tag and a
                // selected-frame background instead of a downloaded picture.
                avatarResId = IconResolver.INSTANCE.resolveIconId(nameTag);
                avatarView.setImageResource(avatarResId);
                avatarView.setBackground(AppCompatResources.getDrawable(BaseApplication.getContext(), R.drawable.layer_person_head_selected));
                nameView.setText(currentRelatedUser.getName());
                birthdayView.setText(currentRelatedUser.getFormatBirthday() + "    " + currentRelatedUser.getChineseZodiac());
                vipBadgeView.setVisibility(View.GONE);
            }

        }


    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view when no inflater is supplied.
        needRefresh = false;

        if (inflater != null) {
            return inflater.inflate(R.layout.fragment_fortune, container, false);
        }

        return null;
    }

    @Override
    protected void initView(View view) {
        // Must come before loadFortuneTabs, which copies this calendar.
        calendar = Calendar.getInstance();

        avatarView = view.findViewById(R.id.iv_fortune_user_avatar);
        vipBadgeView = view.findViewById(R.id.iv_fortune_user_avatar_bg);
        nameView = view.findViewById(R.id.tv_user_name);
        editInfoView = view.findViewById(R.id.editInfoTv);
        birthdayView = view.findViewById(R.id.birthdayTv);
        changeRelatedView = view.findViewById(R.id.iv_change_related);
        relatedNumView = view.findViewById(R.id.tv_related_num);

        changeRelatedView.setVisibility(View.VISIBLE);
        // Opens the user's own info form or the related-person editor depending on who the header
        // shows at tap time.
        editInfoView.setOnClickListener(new LimitClickWrapper(v -> {
            if (activity != null) {
                userType = FortunePrefs.INSTANCE.getShowFortuneOrRelated();
                if (userType == USER_INFO) {
                    StatisticReporter.reportEvent("");
                    //修改自己
                    UserInformationActivity.openFillInfo(activity);
                } else {
                    //修改亲友
                    OpenRelatedFortuneActivity.Companion.startActivity(activity, 1);
                }
            }
        }));

        // Reads the cached list saved by loadRelatedUsers; before that request succeeds the cache
        // may be empty, and the tap then opens the add screen.
        changeRelatedView.setOnClickListener(new LimitClickWrapper(v -> {
            //只有一个人的时候，点击添加亲友
            relatedUsers = HomeCache.getDataListFromCache("cache_key_related_info", UserInformation.class);
            if (ListUtils.sizeOf(relatedUsers) > 1) {
                if (FortunePrefs.INSTANCE.getShowFortuneOrRelated() == USER_INFO) {
                    selectedRelatedId = 0;
                } else {
                    // Finds the cached entry whose id matches the saved related person; if none
                    // matches, selectedRelatedId keeps its previous value.
                    for (int i = 0; i < relatedUsers.size(); i++) {
                        UserInformation info = relatedUsers.get(i);
                        UserInformation relatedInfo = UserInfoManager.getRelatedUserInfo(activity);
                        if (relatedInfo != null && info != null) {
                            if (info.getRelatedId() == relatedInfo.getRelatedId()) {
                                selectedRelatedId = info.getRelatedId();
                            }
                        }
                    }

                }

                // The popup needs currentUser for its picture URL, so it is skipped while no
                // profile has been set.
                if (currentUser != null) {
                    showRelatedPopup();
                    StatisticReporter.reportEvent("");
                }
            } else {
                if (activity != null) {
                    //添加亲友
                    OpenRelatedFortuneActivity.Companion.startActivity(activity, 0);
                    StatisticReporter.reportEvent("");

                }

            }

        }));

        // The request runs in the background; refreshUserInfo and loadFortuneTabs below work from
        // the profile and preferences already stored.
        loadRelatedUsers();
        refreshUserInfo();
        // Tabs must be filled before the adapter is created, since the adapter keeps this list as
        // its data.
        loadFortuneTabs();

        scrollView = view.findViewById(R.id.fortuneScrollView);
        scrollView.setFixGesture(true);

        viewPager = view.findViewById(R.id.fortune_ViewPager);

        // With either ad switch on, up to four pages on each side stay alive instead of the
        // ViewPager default.
        if (FortunePrefs.INSTANCE.isAdMobImgTextSwitchOn() || FortunePrefs.INSTANCE.isAdMobBigImgSwitchOn()) {
            viewPager.setOffscreenPageLimit(4);
        }

        // Clearing first keeps a second initView call from registering the same listener twice.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabStrip = view.findViewById(R.id.fortune_tabLayout);

        pagerAdapter = new FortunePagerAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

    }

    /**
     * Values stored by FortunePrefs.setShowFortuneOrRelated: USER_INFO shows the user's own
     * fortune, RELATED_INFO a related person's.
     */
    public static final int USER_INFO = 0;
    public static final int RELATED_INFO = 1;

    /**
     * Sends the delete request for one related id. A status of 1 shows a success toast, any other
     * status a failure toast, and a network error also shows a failure toast; an unsuccessful
     * response shows nothing. Request-building exceptions are swallowed.
     */
    public void deleteRelatedUser(int relatedId, String name) {
        try {
            String passid = CalendarUserCenterHelper.getPassId(BaseApplication.getContext());
            String url = ApiList.Companion.getIndexUrl() + "?c=RemoveRelatedUser&m=RemoveRelatedUser";

            ApiProvider.Companion.getApiList()
                    .deletedRelatedUser(passid, String.valueOf(relatedId), url)
                    .enqueue(new Callback<com.rj.http.bean.Response<FortuneDeleteInfo>>() {
                        @Override
                        public void onResponse(Call<com.rj.http.bean.Response<FortuneDeleteInfo>> call,
                                               com.rj.http.bean.Response<FortuneDeleteInfo> response) {
                            if (HttpUtils.isSuccess(response) && response.getData() != null) {
                                if (response.getData().getStatus() == 1) {
                                    ToastUtils.showResource(R.string.delete_success);
                                    //如果删除项是当前展示的人，重置为用户本人
                                    if (!TextUtils.isEmpty(nameView.getText().toString()) && !TextUtils.isEmpty(name)) {
                                        if (TextUtils.equals(name, nameView.getText().toString())) {
                                            FortunePrefs.INSTANCE.setShowFortuneOrRelated(USER_INFO);
                                            refreshUserInfo();
                                            EventBus.getDefault().post(new RefreshFortuneEvent());
                                        }
                                        if (relatedPopup != null) {
                                            relatedPopup.dismiss();
                                        }
                                        loadRelatedUsers();
                                    }

                                } else {
                                    ToastUtils.showResource(R.string.delete_fail);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<com.rj.http.bean.Response<FortuneDeleteInfo>> call, Throwable e) {
                            ToastUtils.showResource(R.string.delete_fail);
                        }
                    });

        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the flag; createView resets it to false.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Re-reads the header and tab list, then updates the pager if its views exist. If the pager
     * stays on the stored index, that page is refreshed at once; otherwise every cached page is
     * flagged to refresh when next shown. Example: stored index 4 with only three tabs now, so the
     * ViewPager clamps to 2, the indexes differ and all pages are flagged.
     */
    public void refreshAll() {
        refreshUserInfo();
        loadFortuneTabs();
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        // FragmentStatePagerAdapter keeps existing fragments by default here, so pages already
        // created are not rebuilt by this call.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentTabIndex);
        if (tabStrip != null) {
            tabStrip.notifyDataSetChanged();
        }

        if (tabs == null || tabs.size() <= 0) {
            return;
        }

        //相等时刷新当前的页
        if (currentTabIndex == viewPager.getCurrentItem()) {
            if (currentTabIndex >= 0 && currentTabIndex < tabs.size()) {
                FortunePagerFragment pagerFragment = pagerAdapter.getFragment(currentTabIndex);
                if (pagerFragment != null) {
                    pagerFragment.refreshAll();
                }

                // For the first position the selection callback is replayed so the show event is
                // reported and the position data reloaded again.
                if (currentTabIndex == TAB_TODAY) {
                    pageChangeListener.onPageSelected(TAB_TODAY);
                }
            }
            return;
        }

        //不相等时标志滑动刷新
        for (int i = 0; i < tabs.size(); i++) {
            FortunePagerFragment pagerFragment = pagerAdapter.getFragment(i);
            if (pagerFragment != null) {
                pagerFragment.setRefreshOnShow(true);
            }
        }
    }

    /**
     * Switches tabs after a 500 ms delay, giving the pager and tabs time to be set up. The task
     * uses pendingTabValue at run time, so several quick calls all apply the last value; an empty
     * value is ignored.
     */
    public void selectTab(String tabName) {
        pendingTabValue = tabName;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewPager == null || tabs == null || tabs.size() <= 0) {
                    return;
                }
                if (TextUtils.isEmpty(pendingTabValue)) {
                    return;
                }
                // Stored before moving so the index is right even when the ViewPager does not fire
                // onPageSelected.
                currentTabIndex = getTabIndex(pendingTabValue);
                if (viewPager.getCurrentItem() == currentTabIndex) {
                    return;
                }
                viewPager.setCurrentItem(currentTabIndex);
            }
        }, 500);
    }

    /**
     * Pushes the keyword to page fragments that already exist; pages created later get it from
     * getItem.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (pagerAdapter != null) {
            pagerAdapter.updateKeyword(this.keyword);
        }
    }

    /**
     * Only stores the profile; call refreshAll for the header and tabs to use it.
     */
    public void setCurrentUser(UserInformation userInformation) {
        this.currentUser = userInformation;
    }

    /**
     * Asks the page at currentTabIndex to load data again, tagged "refresh_position"; does nothing
     * if that fragment has not been created.
     */
    public void refreshPosition() {
        if (tabs != null && tabs.size() > 0) {
            FortunePagerFragment pagerFragment = pagerAdapter.getFragment(currentTabIndex);
            if (pagerFragment != null) {
                pagerFragment.loadData("refresh_position", currentTabIndex);
            }
        }
    }

    /**
     * Builds one FortunePagerFragment per tab and remembers it by position so the outer fragment
     * can reach live pages. It reads the shared tabs list directly, so getCount and titles follow
     * loadFortuneTabs once notifyDataSetChanged is called.
     */
    class FortunePagerAdapter extends FragmentStatePagerAdapter {

        private List<FortuneTab> tabList;
        /**
         * Entries are written in getItem and instantiateItem but never removed.
         */
        private SparseArray<FortunePagerFragment> fragments = new SparseArray<>();

        public FortunePagerAdapter(FragmentManager fm, List<FortuneTab> tabs) {
            super(fm);
            this.tabList = tabs;
        }

        public FortunePagerFragment getFragment(int position) {
            return fragments.get(position);
        }

        public void updateKeyword(String keyword) {
            if (fragments == null) {
                return;
            }
            for (int i = 0; i < fragments.size(); i++) {
                FortunePagerFragment fragment = fragments.valueAt(i);
                if (fragment != null) {
                    fragment.setKeyword(keyword);
                }
            }
        }

        public void setTabs(List<FortuneTab> tabs) {
            this.tabList = tabs;
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return tabList == null ? 0 : tabList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Defaults to type 0 (TAB_TODAY) when the position has no tab.
            int type = 0;
            if (tabList != null) {
                FortuneTab tab = ListUtils.getOrNull(tabList, position);
                if (tab != null) {
                    type = tab.getType();
                }
            }
            FortunePagerFragment fragment = FortunePagerFragment.newInstance(type, pageDown);
            fragment.setKeyword(keyword);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter can restore a saved fragment without calling getItem, so
            // the instance is also recorded here.
            Object fragment = super.instantiateItem(container, position);
            fragments.put(position, (FortunePagerFragment) fragment);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (tabList != null && position >= 0 && position < tabList.size()) {
                FortuneTab tab = tabList.get(position);
                if (tab != null) {
                    return tab.getTitle();
                }
            }
            // Falls back to the base title, which is null, for positions outside the list.
            return super.getPageTitle(position);
        }

    }

    /**
     * Only page selection matters: it stores the index, reports the tab show and reloads that
     * page's data.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            currentTabIndex = position;
            reportTabShow();
            refreshPosition();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }


    /**
     * Reports which tab is shown. Today and unlocked tomorrow or week tabs go to Analytics and
     * leave eventName null; the other cases set eventName. StatisticReporter is called once at the
     * end with whatever eventName holds.
     */
    private void reportTabShow() {
        if (activity == null) {
            return;
        }
        if (tabs == null || currentTabIndex < 0 || currentTabIndex >= tabs.size()) {
            return;
        }
        FortuneTab tab = tabs.get(currentTabIndex);
        if (tab == null) {
            return;
        }

        String eventName = null;
        switch (tab.getType()) {
            case TAB_TODAY:
                Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_FORTUNE_TODAY_SHOW);
                break;
            case TAB_TOMORROW:
                if (FortunePrefs.INSTANCE.isTomorrowFortuneLocked()) {
                    eventName = "";
                } else {
                    Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_FORTUNE_TOMORROW_SHOW);
                }
                break;
            case TAB_WEEK:
                if (FortunePrefs.INSTANCE.isWeekFortuneLocked()) {
                    eventName = "";
                } else {
                    Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_FORTUNE_WEEK_SHOW);
                }
                break;
            case TAB_MONTH:
                eventName = FortunePrefs.INSTANCE.isMonthFortuneLocked() ?
                        "" :
                        "";
                break;
            case TAB_YEAR:
                eventName = "";
                break;
        }

        StatisticReporter.reportEvent(eventName);
    }

    /**
     * Records the show for the current tab's type (-1 when the index is out of range), then makes
     * that page reload; called after an unlock by reward video or payment.
     */
    private void refreshCurrentPage() {
        // 仅刷新当前页，在解锁以后使用
        FortuneDataManager.trackFortuneShow(getTabType(currentTabIndex));
        if (pagerAdapter == null) {
            return;
        }
        FortunePagerFragment pagerFragment = pagerAdapter.getFragment(currentTabIndex);
        if (pagerFragment != null) {
            pagerFragment.reload();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_FORTUNE_UNLOCK_ENTER);

        // Logs the user action through LocalPushPrefs when the activity is created.
        LocalPushPrefs.INSTANCE.recordUserAction(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent.
            pageDown = arguments.getInt("page_down");
        }
        // Registered in onCreate and removed in onDestroy, so events arrive for the fragment's
        // whole life, not only while its view exists.
        EventBus.getDefault().register(this);

    }

    /**
     * Guarantees currentUser is non-null afterwards, using an empty profile when none is stored.
     */
    private void loadCurrentUser() {
        currentUser = UserInfoManager.getUserInfo(activity);
        if (currentUser == null) {
            currentUser = new UserInformation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFortuneUnlockEvent(IntPairHolder event) {
        FragmentActivity activity = getActivity();
        if (!ActivityStateKt.isActivityAlive(activity)) {
            return;
        }
        // Each instance handles only events whose second value equals its own pageDown, so other
        // fortune fragments ignore it.
        if (event.getY() != this.pageDown) {
            return;
        }
        if (event.getX() == 1) {
            // vip
            VideoUnlockDialogBuilder.INSTANCE.showPayPlatformDialog(activity, 7, "");
        } else {
            // ad
            RewardVideoManager.INSTANCE.open(FortunePrefs.INSTANCE.getUnlockVideoFrom(),
                    FortunePrefs.INSTANCE.getUnlockVideoUrl(), new RewardVideoCallback("") {
                        @Override
                        public void reportClose(int type) {
                            super.reportClose(type);
                            // The current page reloads when the reward video closes, whatever the
                            // close type.
                            refreshCurrentPage();
                        }
                    });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_FORTUNE_UNLOCK_ENTER);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(LoginStatusChangedEvent event) {
        loadRelatedUsers();
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        PayExtra extra = event.getExtra();
        // Reloads only for payment results whose extra carries page value 7, matching the value
        // passed to showPayPlatformDialog above, and whose amount is 0.
        if (extra != null && extra.getPageDown() == 7 &&
                event.getAmount() == 0) {
            refreshCurrentPage();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the reward video manager every time the fragment resumes.
        RewardVideoManager.INSTANCE.reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipLevelUpdate(EmptyMarkerE event) {
        // The header views only exist while the fragment is added.
        if (!isAdded()) {
            return;
        }
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRelatedInfo(RelatedUserUpdateEvent refreshMessage) {

        // The own profile is reloaded first so refreshUserInfo shows current data; the related
        // list returns later and updates the badge.
        loadCurrentUser();
        loadRelatedUsers();
        refreshUserInfo();

    }
}
