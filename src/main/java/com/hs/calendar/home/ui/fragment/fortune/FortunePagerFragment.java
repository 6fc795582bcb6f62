/*
 * Shows one tab of the fortune detail pager as a two-column grid whose rows come from a single
 * shared `items` list that the adapter also holds. `loadData` clears and refills that list with
 * the tab's fortune items. For every tab but 4 it then adds a lucky-package section (title,
 * pictures, scene pairs, info flows) with shadow types set on the entries. Last,
 * `insertPendingAds` splices in up to two ad models. Reloads come from view creation, the
 * `EmptyMarkerE` event, being shown again after `setRefreshOnShow(true)`, and `reload`;
 * `onVisible` retries ad insertion in case `FortuneTabFragment.fortuneDataLoaded` has since become
 * true.
 */
package com.hs.calendar.home.ui.fragment.fortune;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.event2.EmptyMarkerE;
import com.hs.calendar.R;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.fragment.CalendarBaseFragment;
import com.hs.calendar.home.base.feed.MobInfoAdModel;
import com.hs.calendar.http.entity.ad.AdPicture;
import com.hs.calendar.http.entity.ad.AdScene;
import com.hs.calendar.http.entity.tab.fortune.FortuneInfoFlow;
import com.hs.calendar.http.entity.tab.fortune.FortuneYear;
import com.hs.calendar.http.entity.tab.fortune.LuckyPackage;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.prefs.FortunePrefs;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.view.WrapContentGridLayoutManager;
import com.rj.util.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运势详情页的单个页面。
 */
public class FortunePagerFragment extends CalendarBaseFragment {

    /**
     * Mode used by `refreshAll`; any mode other than `REFRESH_POSITION` leaves `tabType` as it is.
     */
    public static final String REFRESH_ALL = "refresh_all";

    private static final String TAB_TYPE_KEY = "tabType";
    /**
     * With this mode, `loadData` takes its `pageDown` argument as the new `tabType`.
     */
    public static final String REFRESH_POSITION = "refresh_position";

    private FortuneAdapter adapter;

    /**
     * Same list instance the adapter was built with, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<Object> items;

    /**
     * The switch in `loadData` maps 0 to today, 1 to tomorrow, 2 to week, 3 to month and 4 to
     * year; any other value adds no fortune items.
     */
    private int tabType;

    /**
     * 是否已经将广告加入 items。
     */
    private boolean adsInserted = false;

    /**
     * 当页面不可见时，标记是否需要在下次变为可见时进行刷新。
     */
    private boolean needRefreshOnShow = false;

    //今日页返回的广告插入位置
    private int insertAdIndex = -1;

    //默认在运势列表之后
    private int secondAdIndex = -1;

    /**
     * Passed to the adapter when it is built; later changes reach the adapter through
     * `setKeyword`.
     */
    private String keyword;

    /**
     * Read from the "page_down" argument and handed to the adapter; unrelated to the `loadData`
     * parameter of the same name.
     */
    private int pageDown = 0;

    /**
     * Null and empty lists both count as empty.
     */
    private boolean isNotEmpty(List list) {
        return null != list && list.size() > 0;
    }

    /**
     * 构造一个 FortunePagerFragment 实例。
     *
     * @param tabType 当前 tab 的类型
     * @return FortunePagerFragment
     */
    public static FortunePagerFragment newInstance(int tabType, int pageDown) {
        // Arguments are stored here and only read back in `initView`.
        FortunePagerFragment fragment = new FortunePagerFragment();
        Bundle args = new Bundle();
        args.putInt("page_down", pageDown);
        args.putInt(TAB_TYPE_KEY, tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no inflater the view is null.
        if(inflater != null){
            return inflater.inflate(R.layout.fragment_fortune_pager, container, false);
        }
        return null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The adapter exists only after `initView`, so an early visibility callback does nothing.
        if (adapter == null) {
            return;
        }
        // An inserted ad shifts positions, so the whole list is redrawn; otherwise only the today
        // and pie rows are rebound, when the adapter reports them at a non-negative position.
        if (insertPendingAds()) {
            adapter.notifyDataSetChanged();
        } else {
            int todayIndex = adapter.getTodayItemPosition();
            if (todayIndex >= 0) {
                adapter.notifyItemChanged(todayIndex);
            }

            int pieIndex = adapter.getPieItemPosition();
            if (pieIndex >= 0) {
                adapter.notifyItemChanged(pieIndex);
            }
        }
    }

    @Override
    protected void initView(View view) {
        // EventBus throws if the same subscriber registers twice, and `initView` can run again for
        // a recreated view while this instance stays registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        if (null != bundle) {
            tabType = bundle.getInt(TAB_TYPE_KEY, 0);
            pageDown = bundle.getInt("page_down");
        }

        // A fresh list is made per view and given to the new adapter below.
        items = new ArrayList<>();
        RecyclerView recyclerView = view.findViewById(R.id.fortuneRecyclerView);
        // Two spans per row, which is why scene entries are padded to an even count in `loadData`.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        adapter = new FortuneAdapter(items, tabType, pageDown, keyword);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds `items` for the current tab, appends the lucky-package section, inserts pending
     * ads, then notifies the adapter.
     */
    public void loadData(String mode, int pageDown) {

        FragmentActivity activity = getActivity();
        // Without an activity the user info cannot be read, so the current items stay untouched.
        if (null == activity) {
            return;
        }

        if (REFRESH_POSITION.equals(mode)) {
            tabType = pageDown;
        }

        if (items == null) {
            items = new ArrayList<>();
        } else {
            // Clearing keeps the adapter pointing at the same list.
            items.clear();
        }

        // Lets `insertPendingAds` place ads again in the rebuilt list.
        adsInserted = false;

        UserInformation userInformation = UserInfoManager.getUserInfo(activity);
        Calendar today = Calendar.getInstance();
        List<Object> fortuneList;
        switch (tabType) {
            case 0:
                Pair<List<Object>, Integer> pair = FortuneDataManager.buildFortuneItems(FortuneDataManager.getTodayPageFor(
                        userInformation, today), tabType);

                if (null != pair) {
                    fortuneList = pair.first;
                    // Only tab 0 sets this index; other tabs keep its current value, which is -1
                    // at start and after an insert.
                    insertAdIndex = pair.second;
                    if (ListUtils.sizeOf(fortuneList) > 0) {
                        items.addAll(fortuneList);
                    }
                }
                break;

            case 1:
                Calendar tomorrowCal = CalendarUtils.copyCalendar(today);
                if (null != tomorrowCal) {
                    // `add` normalises the date, so the day after the last of a month or year
                    // rolls into the next one; if the copy is null, null is passed on.
                    tomorrowCal.add(Calendar.DAY_OF_WEEK, 1);
                }

                Pair<List<Object>, Integer> fortuneItems = FortuneDataManager.buildFortuneItems(FortuneDataManager
                        .getTomorrowPageFor(userInformation, tomorrowCal), tabType);
                if (null != fortuneItems) {
                    fortuneList = fortuneItems.first;
                    if (ListUtils.sizeOf(fortuneList) > 0) {
                        items.addAll(fortuneList);
                    }
                }
                break;

            case 2:
                Pair<List<Object>, Integer> fortuneItems2 = FortuneDataManager.buildFortuneItems(FortuneDataManager.getWeekPage(userInformation), tabType);

                if (null != fortuneItems2) {
                    fortuneList = fortuneItems2.first;
                    if (ListUtils.sizeOf(fortuneList) > 0) {
                        items.addAll(fortuneList);
                    }
                }
                break;

            case 3:
                Pair<List<Object>, Integer> fortuneItems3 = FortuneDataManager.buildFortuneItems(FortuneDataManager.getMonthPage(userInformation), tabType);

                if (null != fortuneItems3) {
                    fortuneList = fortuneItems3.first;
                    if (ListUtils.sizeOf(fortuneList) > 0) {
                        items.addAll(fortuneList);
                    }
                }
                break;

            case 4:
                FortuneYear yearFortune = FortuneDataManager.getYearPage(userInformation);
                if (null != yearFortune) {
                    // The year page is converted with the activity as context, and no ad index is
                    // set for it.
                    List<Object> yearConvertList = yearFortune.getYearFortuneConvertList(activity);

                    if (ListUtils.sizeOf(yearConvertList) > 0) {
                        items.addAll(yearConvertList);
                    }
                }
                break;

            default:
                break;
        }

        //第二个广告默认插在运势列表之后
        if (4 != tabType) {
            // The second ad goes right after the fortune items, before the lucky section; for tab
            // 4 the index is left as it was.
            secondAdIndex = items.size();
        }

        LuckyPackage luckyPackage = FortuneDataManager.getLuckyPackage();
        if (null != luckyPackage && 4 != tabType) {
            List<AdPicture> adPictures = luckyPackage.getFortuneAdPictureList();
            List<AdScene> adScenes = luckyPackage.getFortuneAdSceneList();
            List<FortuneInfoFlow> infoFlows = luckyPackage.getFortuneInfoFlow();

            // The section title is added only when at least one of the three lists has entries.
            boolean hasDataList = isNotEmpty(adPictures) || isNotEmpty(adScenes) ||
                    isNotEmpty(infoFlows);

            //先加头部
            if (hasDataList) {
                items.add(luckyPackage.getTitle());
            }

            if (isNotEmpty(adPictures)) {
                // Picture shadows change only when pictures are the sole content. For example,
                // three pictures give index 1 shadow 5 and index 2 shadow 6, and index 0 is left
                // unchanged.
                if (!isNotEmpty(adScenes) && !isNotEmpty(infoFlows)) {
                    //只有大图且数量为1时，阴影类型为1；
                    if (adPictures.size() == 1) {
                        AdPicture pictureBean = adPictures.get(0);
                        if (null != pictureBean) {
                            pictureBean.setShadowType(1);
                        }
                    } else if (adPictures.size() >= 2) {
                        //最后两个特殊显示
                        int lastIndex = adPictures.size();
                        AdPicture secondLastPicture = adPictures.get(lastIndex - 2);
                        if (null != secondLastPicture) {
                            secondLastPicture.setShadowType(5);
                        }

                        AdPicture lastPicture = adPictures.get(lastIndex - 1);
                        if (null != lastPicture) {
                            lastPicture.setShadowType(6);
                        }

                    }
                }

                //再加大图
                items.addAll(adPictures);
            }

            //adScene 数量为奇数时补一个空项，然后加 item
            if (isNotEmpty(adScenes)) {
                // An odd count gets an empty `AdScene` appended to the list the package returned,
                // so every row of two columns is full; three scenes become four.
                if (adScenes.size() % 2 == 1) {
                    adScenes.add(new AdScene());
                }

                int size = adScenes.size();
                for (int i = 0; i < size; i++) {
                    AdScene adScene = adScenes.get(i);
                    if (null != adScene) {
                        // Within each pair, the first entry gets shadow 2 and the second gets
                        // shadow 3.
                        if (i % 2 == 0) {
                            adScene.setShadowType(2);
                        } else {
                            adScene.setShadowType(3);
                        }

                        items.add(adScene);
                    }
                }

                //无资讯流时，最后两个特殊显示
                if (!isNotEmpty(infoFlows)) {
                    // These objects are already in `items`, so resetting the last two to 5 and 6
                    // shows in the list. For example, with four scenes, indices 2 and 3 end as 5
                    // and 6.
                    int lastIndex = adScenes.size();

                    if (lastIndex >= 2) {
                        AdScene secondLastScene = adScenes.get(lastIndex - 2);
                        if (null != secondLastScene) {
                            secondLastScene.setShadowType(5);
                        }

                        AdScene lastScene = adScenes.get(lastIndex - 1);
                        if (null != lastScene) {
                            lastScene.setShadowType(6);
                        }
                    }
                }
            }

            if (isNotEmpty(infoFlows)) {
                //设置第一个资讯的上间距；
                FortuneInfoFlow infoFlow = infoFlows.get(0);
                // The first info flow gets 15dp top padding when scene rows come before it, and
                // 10dp otherwise.
                if (null != infoFlow) {
                    if (isNotEmpty(adScenes)) {
                        infoFlow.setTopPadding(DisplayUtils.dp2px(15f));
                    } else {
                        infoFlow.setTopPadding(DisplayUtils.dp2px(10f));
                    }
                }

                //最后加资讯列表
                items.addAll(infoFlows);
            }
        }

        // The result is ignored because a full notify follows anyway.
        insertPendingAds();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // loadData notifies the adapter right away and again through this 2-second delayed full
        // refresh. It runs even if the page is no longer shown, so it checks that the adapter exists.
        ThreadUtils.runOnMainDelayed(() -> {

            // The delayed task can run after the view is gone, hence the adapter check.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        },2000L);

    }

    /**
     * Returns false without changes when fortune data is not loaded, ads were already handled, or
     * `items` is empty. Otherwise it marks ads handled even if both switches are off, so no retry
     * happens until `loadData` resets the flag.
     */
    private boolean insertPendingAds() {
        if (!FortuneTabFragment.fortuneDataLoaded || adsInserted || ListUtils.sizeOf(items) <= 0) {
            return false;
        }
        adsInserted = true;
        boolean changed = false;
        boolean needsCover = FortuneDataManager.needsCover(tabType);

        // Inserting this ad shifts the second ad position by one.
        if (insertAdIndex > 0 && insertAdIndex <= items.size() && !needsCover && FortunePrefs.INSTANCE.isAdMobImgTextSwitchOn()) {
            // Built only when the index is past the start and within the list, the tab needs no
            // cover, and the image-text switch is on.
            MobInfoAdModel bigImgAd = new MobInfoAdModel(2, 3);
            bigImgAd.setPosition(4);
            // For example, with ten items, `insertAdIndex` 3 and `secondAdIndex` 8: after this
            // insert the second index becomes 9 and still points at the same element.
            items.add(insertAdIndex, bigImgAd);
            // Used up; only a tab-0 reload sets a new index.
            insertAdIndex = -1;

            secondAdIndex += 1;
            changed = true;
        }

        // The second ad depends only on the big-image switch, not on `needsCover`.
        if (secondAdIndex > 0 && secondAdIndex <= items.size() && FortunePrefs.INSTANCE.isAdMobBigImgSwitchOn()) {
            items.add(secondAdIndex, new MobInfoAdModel(1, 3));
            secondAdIndex = -1;
            changed = true;
        }

        return changed;
    }

    /**
     * 重新加载数据。
     */
    void reload() {
        // `refreshAll` then rebuilds the list from the data layer.
        adsInserted = false;
        refreshAll();
    }

    /**
     * 设置关键字
     *
     * @param keyword 关键字
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (adapter != null) {
            adapter.setKeyPrefix(keyword);
        }
    }

    /**
     * 设置下次变为可见时，是否需要刷新。
     *
     * @param needRefreshOnShow 是否需要在下次变可见时刷新
     */
    public void setRefreshOnShow(boolean needRefreshOnShow) {
        // Read and cleared in `onHiddenChanged`.
        this.needRefreshOnShow = needRefreshOnShow;
    }

    /**
     * 从数据层加载所有数据。
     */
    public void refreshAll() {
        // `REFRESH_ALL` keeps the current `tabType`; the 0 is not used in this mode.
        loadData(REFRESH_ALL, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in `initView`.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        //可见时，且需要刷新的，进行刷新
        if (!hidden && needRefreshOnShow) {
            // Cleared before refreshing, so one flag gives one refresh.
            needRefreshOnShow = false;
            refreshAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipLevelUpdate(EmptyMarkerE event) {
        // A detached fragment has no activity, and `loadData` would return early anyway.
        if (!isAdded()) {
            return;
        }
        refreshAll();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load of the page once its view exists.
        refreshAll();
    }
}
