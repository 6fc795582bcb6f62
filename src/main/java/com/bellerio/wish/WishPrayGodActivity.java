/*
 * Shows the gods that can be invited in two swipeable lists, one per tab, and pairs them with
 * invite states fetched from the server. onCreate reads the requested tab and source from the
 * intent, loads the cached gods and splits them by category into two ListViews whose adapters
 * share one invite-state list. It then wires the tab labels and ViewPager and selects the starting
 * tab. Clicking a tab label moves the pager, while swiping the pager only updates the label
 * highlight, and both paths report an entry statistic. A network query then fills the invite
 * states and pushes them to both adapters.
 */
package com.bellerio.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellerio.R;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.data.AppConfigStore;
import com.bellerio.http.entity.wish.GodInviteState;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.NetworkUtils;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.wish.adapter.GodListAdapter;
import com.bellerio.wish.local.WishCache;
import com.bellerio.wish.local.WishInviteApi;
import com.bellerio.wish.entity.God;
import com.bellerio.wish.view.IncenseToast;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;
import com.rj.util.EventStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 恭请神明页面
 */
public class WishPrayGodActivity extends CalendarBaseActivity {

    /**
     * Intent extra key that initData reads and start writes; its values are TAOISM_TAB or
     * BUDDHISM_TAB, which also serve as the category keys passed to WishCache.filterByCategory.
     */
    public static final String tabExtraKey = "wish_pray_god_tab";
    public static final String TAOISM_TAB = "taoism";
    public static final String BUDDHISM_TAB = "buddhism";

    /**
     * Pager positions, which must match the order in which initData adds the two list pages to
     * pages, Taoism first.
     */
    private static final int taoismTabIndex = 0;
    private static final int buddhismTabIndex = 1;

    private TextView taoismTabView;
    private TextView buddhismTabView;
    private ViewPager viewPager;

    private List<God> allGods = new ArrayList<>();
    /**
     * Holds only states whose god status is above zero; the same list instance is handed to both
     * adapters.
     */
    private List<GodInviteState> inviteStates = new ArrayList<>();
    private List<God> taoismGods;
    private List<God> buddhismGods;
    private GodListAdapter taoismAdapter;
    private GodListAdapter buddhismAdapter;

    /**
     * Built once in initData and reused by TabPagerAdapter, so pages are never recreated when the
     * pager destroys them.
     */
    private List<View> pages = new ArrayList<>();  // 各tab的神明列表页面
    private TabPagerAdapter pagerAdapter;
    private String sourceFrom;
    private String initialTab;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_calendar_wish_pray_god);
        makeStatusBarTransparent();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        EventBus.getDefault().register(this);

        // initData must run first: it reads sourceFrom before the adapters are built with it, and
        // it fills pages so the pager adapter set in initViews reports two pages.
        initData();
        initViews();
        // A non-empty tab from the intent wins; otherwise the tab stored in app config is used.
        String tab = !TextUtils.isEmpty(initialTab) ? initialTab : AppConfigStore.getWishGodTab(this);
        selectTab(tab, false);
        // Moving the pager to another page already reports the entry through onPageSelected.
        if (viewPager.getCurrentItem() == taoismTabIndex) {
            // Staying on page 0 fires no onPageSelected; e.g. a null or unknown tab leaves the
            // pager at 0, and the Taoism entry is reported here instead.
            trackTabEnter(tab);
        }
        // Runs after both adapters exist, since its callback updates them.
        loadInviteStates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws both lists from the data their adapters hold each time the activity returns to
        // the foreground.
        refreshAdapters();
    }

    private void initViews() {
        findViewById(R.id.activity_title_bar_back).setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));

        taoismTabView = findViewById(R.id.wish_pray_god_tab_taoism);
        taoismTabView.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.StatisticHelper.reportEvent("恭请神明-道教神仙-点击");
                // fromPager false makes selectTab move the pager, whose onPageSelected then
                // reports the entry event if the page changes.
                selectTab(TAOISM_TAB, false);
            }
        }));

        buddhismTabView = findViewById(R.id.wish_pray_god_tab_buddhism);
        buddhismTabView.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.StatisticHelper.reportEvent("恭请神明-佛教菩萨-点击");
                selectTab(BUDDHISM_TAB, false);
            }
        }));
        viewPager = findViewById(R.id.wish_pray_god_view_pager);
        pagerAdapter = new TabPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes fromPager true so only the labels change and setCurrentItem is not called
                // from inside this callback.
                updateTabSelection(position, true);
                trackPageEnter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            initialTab = intent.getStringExtra(tabExtraKey);
            sourceFrom = intent.getStringExtra("sourceFrom");
        }
        // Gods come from the local cache, and both category lists are filtered from this one list.
        allGods = WishCache.loadGods(this);
        taoismGods = WishCache.filterByCategory(allGods, TAOISM_TAB);
        // 创建 Taoism 神明列表 Tab
        ListView taoismListView = new ListView(this);
        taoismListView.setVerticalScrollBarEnabled(false);
        taoismListView.setDivider(null);
        taoismListView.setDividerHeight(0);
        taoismListView.setSelector(android.R.color.transparent);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        taoismListView.setLayoutParams(layoutParams);
        // 关闭滑动阴影
        taoismListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Starts with the still-empty inviteStates list; loadInviteStates fills it later and calls
        // updateData.
        taoismAdapter = new GodListAdapter(this, taoismGods, inviteStates, sourceFrom);
        taoismListView.setAdapter(taoismAdapter);
        // Added first so it sits at taoismTabIndex.
        pages.add(taoismListView);
        buddhismGods = WishCache.filterByCategory(allGods, BUDDHISM_TAB);
        // 创建 Buddhism 神明列表 Tab
        ListView buddhismListView = new ListView(this);
        buddhismListView.setVerticalScrollBarEnabled(false);
        buddhismListView.setDivider(null);
        buddhismListView.setDividerHeight(0);
        buddhismListView.setSelector(android.R.color.transparent);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buddhismListView.setLayoutParams(layoutParams);
        // 关闭滑动阴影
        buddhismListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        buddhismAdapter = new GodListAdapter(this, buddhismGods, inviteStates, sourceFrom);
        buddhismListView.setAdapter(buddhismAdapter);
        // Second page, matching buddhismTabIndex.
        pages.add(buddhismListView);
    }

    /**
     * Reports by pager index: position 1 is Buddhism, and any other position counts as Taoism.
     */
    private void trackPageEnter(int position) {
        if (buddhismTabIndex == position) {
            EventStatistics.StatisticHelper.reportEvent("恭请神明-佛教菩萨-进入");
        } else {
            EventStatistics.StatisticHelper.reportEvent("恭请神明-道教神仙-进入");
        }
    }

    private void trackTabEnter(String tab) {
        // Same events as trackPageEnter but keyed by tab name; any value other than BUDDHISM_TAB,
        // null included, reports Taoism.
        if (TextUtils.equals(BUDDHISM_TAB, tab)) {
            EventStatistics.StatisticHelper.reportEvent("恭请神明-佛教菩萨-进入");
        } else {
            EventStatistics.StatisticHelper.reportEvent("恭请神明-道教神仙-进入");
        }
    }

    /**
     * Maps a tab name to the label highlight and, unless fromPager is true, to the pager page;
     * e.g. "buddhism" selects page 1, while null or "taoism" selects page 0.
     */
    private void selectTab(String tab, boolean fromPager) {
        if (BUDDHISM_TAB.equals(tab)) {
            taoismTabView.setSelected(false);
            buddhismTabView.setSelected(true);
            if (!fromPager) {
                viewPager.setCurrentItem(buddhismTabIndex);
            }
        } else {
            taoismTabView.setSelected(true);
            buddhismTabView.setSelected(false);
            if (!fromPager) {
                viewPager.setCurrentItem(taoismTabIndex);
            }
        }
    }

    private void loadInviteStates() {
        // Without a network only a toast is shown; inviteStates stays empty and the adapters keep
        // their initial data.
        if (!NetworkUtils.isNetworkAvailable()) {
            IncenseToast.Companion.showNetworkError();
            return;
        }
        // Loading is dismissed in both callbacks, including when the response or its data is null.
        showLoading(getString(R.string.calendar_loading_data_wait), false);
        WishInviteApi.queryGodInvites(this, null, new Callback<Response<List<GodInviteState>>>() {
            @Override
            public void onResponse(Call<Response<List<GodInviteState>>> call, Response<List<GodInviteState>> response) {
                if (response != null) {
                    List<GodInviteState> states = response.getData();
                    if (states != null) {
                        for (GodInviteState state : states) {
                            // Skips null entries and any status of zero or below; e.g. statuses 2,
                            // 0, 1 keep the first and third.
                            if (state != null && state.getGodStatus() > 0) {
                                // Appends to the shared list rather than replacing it.
                                inviteStates.add(state);
                            }
                        }
                        // Each adapter receives the full state list alongside its own category of
                        // gods.
                        taoismAdapter.updateData(taoismGods, inviteStates);
                        buddhismAdapter.updateData(buddhismGods, inviteStates);
                    }
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Call<Response<List<GodInviteState>>> call, Throwable throwable) {
                dismissLoading();
            }
        });
    }

    /**
     * The map keys must match what initData reads: "sourceFrom" and tabExtraKey.
     */
    public static void start(String sourceFrom, Context context, String tab) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sourceFrom", sourceFrom);
        params.put(tabExtraKey, tab);
        CalendarUtils.startActivity(context, WishPrayGodActivity.class, params);
    }

    private void refreshAdapters() {
        // Only redraws rows; it does not reload gods or invite states.
        taoismAdapter.notifyDataSetChanged();
        buddhismAdapter.notifyDataSetChanged();
    }

    /**
     * Index-based twin of selectTab, used by onPageSelected; position 1 highlights Buddhism and
     * every other position highlights Taoism.
     */
    private void updateTabSelection(int position, boolean fromPager) {
        if (buddhismTabIndex == position) {
            taoismTabView.setSelected(false);
            buddhismTabView.setSelected(true);
            if (!fromPager) {
                viewPager.setCurrentItem(buddhismTabIndex);
            }
        } else {
            taoismTabView.setSelected(true);
            buddhismTabView.setSelected(false);
            if (!fromPager) {
                viewPager.setCurrentItem(taoismTabIndex);
            }
        }
    }

    /**
     * Serves the two prebuilt ListViews in pages; each view is its own page key, so
     * isViewFromObject compares identity.
     */
    private class TabPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // An out-of-range position returns null rather than throwing.
            if (container == null || pages == null || position < 0 || position >= pages.size()) {
                return null;
            }
            View view = pages.get(position);
            // The same view instance is reattached each time, so destroyItem must remove it before
            // it can be added again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container == null || pages == null || position < 0 || position >= pages.size()) {
                return;
            }
            container.removeView(pages.get(position));
        }
    }
}
