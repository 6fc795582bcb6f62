/*
 * Shows a two-page pager of god lists, one page built from gods filtered by the empty DEFAULT_TAB
 * category and one from the TAB_BUDDHISM category, each page a ListView backed by its own
 * GodListAdapter. onCreate loads and splits the gods, wires the tabs and pager, picks the starting
 * tab from the intent extra or ConfigPrefs, then shows the first-incense header and requests god
 * invite states from the network. Both adapters hold the same godInviteStates list, which the
 * network callback fills and pushes into each adapter with setData. Tab clicks move the pager
 * through selectTabByName, and swipes update the tab highlight through selectTabByIndex. The
 * activity is registered with EventBus from onCreate until onDestroy and reloads the header on
 * each FlagHolder event.
 */
package com.hs.calendar.wish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hs.calendar.R;
import com.hs.calendar.event2.FlagHolder;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.http.entity.FirstIncenseConfig;
import com.hs.calendar.http.entity.wish.GodInviteState;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.prefs.FirstIncensePrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.wish.adapter.GodListAdapter;
import com.hs.calendar.wish.data.FirstIncenseManager;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.data.WishNetwork;
import com.hs.calendar.wish.entity.God;
import com.hs.calendar.wish.view.IncenseToast;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 许愿页面
 */
public class WishPrayGodActivity extends CalendarBaseActivity {
    /**
     * TAB_BUDDHISM and DEFAULT_TAB serve both as the names matched by selectTabByName and as the
     * category keys passed to filterGodsByCategory; any other name, null included, falls through
     * to the taoism page.
     */
    public static final String TAB_BUDDHISM = "buddhism";
    public static final String EXTRA_WISH_TAB = "wish_pray_god_tab";
    public static final String DEFAULT_TAB = "";
    /**
     * These indexes must match the order in which initPages adds the two list views to pageViews.
     */
    private static final int TAB_TAOISM_INDEX = 0;
    private static final int TAB_BUDDHISM_INDEX = 1;

    private List<God> gods = new ArrayList<>();
    /**
     * The same list instance is handed to both adapters, so entries appended here are the ones
     * they later receive through setData; only states with godStatus above zero are added.
     */
    private List<GodInviteState> godInviteStates = new ArrayList<>();
    private List<God> taoismGods;
    private List<God> buddhismGods;

    private TextView taoismTab;
    private TextView buddhismTab;
    private ViewPager viewPager;
    private GodPagerAdapter pagerAdapter;

    //请神数据
    private GodListAdapter taoismAdapter;
    private GodListAdapter buddhismAdapter;

    private String wishTab;
    private String sourceFrom; //来源
    private ImageView firstIncenseView;

    /**
     * Pager positions are simply the positions in this list; GodPagerAdapter reuses these prebuilt
     * views instead of inflating pages.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Must run before bindViews, because the pager adapter reads pageViews when it is attached,
     * and sourceFrom has to be read before the adapters are built, since each adapter receives it
     * in its constructor.
     */
    private void initPages() {
        Intent intent = getIntent();
        if (intent != null) {
            wishTab = intent.getStringExtra(EXTRA_WISH_TAB);
            sourceFrom = intent.getStringExtra("sourceFrom");
        }

        gods = WishDataStore.loadGods(this);

        taoismGods = WishDataStore.filterGodsByCategory(gods, DEFAULT_TAB);
        // 道教
        ListView taoismListView = new ListView(this);
        taoismListView.setVerticalScrollBarEnabled(false);
        taoismListView.setDivider(null);
        taoismListView.setDividerHeight(0);
        // A transparent selector and the removal of dividers and overscroll leave the rows to draw
        // their own appearance.
        taoismListView.setSelector(android.R.color.transparent);
        taoismListView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        taoismListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // godInviteStates is still empty here, so the lists first show no invite state until
        // loadGodInvites answers.
        taoismAdapter = new GodListAdapter(this, taoismGods, godInviteStates, sourceFrom);
        taoismListView.setAdapter(taoismAdapter);
        pageViews.add(taoismListView);

        buddhismGods = WishDataStore.filterGodsByCategory(gods, TAB_BUDDHISM);
        // 佛系
        ListView buddhismListView = new ListView(this);
        buddhismListView.setVerticalScrollBarEnabled(false);
        buddhismListView.setDivider(null);
        buddhismListView.setDividerHeight(0);
        buddhismListView.setSelector(android.R.color.transparent);
        buddhismListView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        buddhismListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        buddhismAdapter = new GodListAdapter(this, buddhismGods, godInviteStates, sourceFrom);
        buddhismListView.setAdapter(buddhismAdapter);
        pageViews.add(buddhismListView);
    }

    /**
     * Every click goes through LimitClickWrapper. A tab click passes isFromSwipe false, so
     * setCurrentItem moves the pager, which in turn fires onPageSelected below and reports the
     * page event.
     */
    private void bindViews() {
        findViewById(R.id.activity_title_bar_back)
                .setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));
        taoismTab = findViewById(R.id.wish_pray_god_tab_taoism);
        taoismTab.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                StatisticReporter.reportEvent("");
                selectTabByName(DEFAULT_TAB, false);
            }
        }));
        buddhismTab = findViewById(R.id.wish_pray_god_tab_buddhism);
        buddhismTab.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                StatisticReporter.reportEvent("");
                selectTabByName(TAB_BUDDHISM, false);
            }
        }));

        firstIncenseView = findViewById(R.id.wish_pray_god_list_first_incense);

        viewPager = findViewById(R.id.wish_pray_god_view_pager);
        pagerAdapter = new GodPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Passing true stops selectTabByIndex from calling setCurrentItem again from
                // inside the pager's own callback; only the tab highlight is updated here.
                selectTabByIndex(i, true);
                logPageEvent(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * TextUtils.equals tolerates a null tab; anything other than TAB_BUDDHISM reports the
     * taoism-side event.
     */
    private void logTabEvent(String tab) {
        if (TextUtils.equals(TAB_BUDDHISM, tab)) {
            StatisticReporter.reportEvent("");
        } else {
            StatisticReporter.reportEvent("");
        }
    }

    private void logPageEvent(int i) {
        if (TAB_BUDDHISM_INDEX == i) {
            StatisticReporter.reportEvent("");
        } else {
            StatisticReporter.reportEvent("");
        }
    }

    /**
     * The header is shown only when the switch is on, first incense has not been done, and
     * FirstIncenseManager returns a config item; every other case hides it. An exception thrown
     * while starting the Glide load is swallowed and leaves the view visible without an image.
     */
    private void loadFirstIncense() {
        if (firstIncenseView == null) {
            return;
        }
        if (SwitchPrefs.LocationServiceChecker.isFirstIncenseEnabled() && !FirstIncensePrefs.INSTANCE.hasFirstIncense()) {
            //首香
            final FirstIncenseConfig.ConfigItem fi = FirstIncenseManager.INSTANCE.getConfigItem();
            if (fi != null) {
                firstIncenseView.setVisibility(View.VISIBLE);
                try {
                    Glide.with(this).load(fi.getGodListHeader()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide deliver the image to the view as usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (firstIncenseView != null) {
                                firstIncenseView.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    }).into(firstIncenseView);
                } catch (Exception e) {

                }

            } else {
                firstIncenseView.setVisibility(View.GONE);
            }
        } else {
            firstIncenseView.setVisibility(View.GONE);
        }


    }

    /**
     * Called from onResume, so the lists redraw on every return to this screen with whatever data
     * the adapters hold.
     */
    private void refreshAdapters() {
        taoismAdapter.notifyDataSetChanged();
        buddhismAdapter.notifyDataSetChanged();
    }

    /**
     * Without a network only a toast is shown and no loading indicator appears. Otherwise the
     * first-incense done flag is reset before the request, and both callbacks dismiss the loading
     * indicator.
     */
    private void loadGodInvites() {
        if (!NetworkUtils.isNetworkAvailable()) {
            IncenseToast.Companion.showNetworkError();
            return;
        }

        FirstIncenseManager.INSTANCE.setFirstIncenseDone(false);
        showLoading(getString(R.string.calendar_loading_data_wait), false);
        WishNetwork.queryGodStates(this, null, new Callback<Response<List<GodInviteState>>>() {
            @Override
            public void onResponse(Call<Response<List<GodInviteState>>> call, Response<List<GodInviteState>> response) {
                // A null response or null data leaves both adapters untouched; only the loading
                // indicator is dismissed.
                if (null != response) {
                    final List<GodInviteState> states = response.getData();
                    if (null != states) {
                        for (GodInviteState godInviteState : states) {
                            if (godInviteState != null && godInviteState.getGodStatus() > 0) {
                                godInviteStates.add(godInviteState);
                            }
                        }

                        taoismAdapter.setData(taoismGods, godInviteStates);
                        buddhismAdapter.setData(buddhismGods, godInviteStates);
                    }
                }

                dismissLoading();
            }

            @Override
            public void onFailure(Call<Response<List<GodInviteState>>> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /**
     * Both values travel as intent extras through CalendarUtils; a null or empty tab makes
     * onCreate fall back to the tab stored in ConfigPrefs.
     */
    public static void start(String sourceFrom, Context context, String tab) {
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("sourceFrom", sourceFrom);
        extraMap.put(EXTRA_WISH_TAB, tab);

        CalendarUtils.startActivity(context, WishPrayGodActivity.class, extraMap);
    }

    /**
     * Any index other than TAB_BUDDHISM_INDEX is treated as the taoism page.
     */
    private void selectTabByIndex(int index, boolean isFromSwipe) {
        if (TAB_BUDDHISM_INDEX == index) {
            taoismTab.setSelected(false);
            buddhismTab.setSelected(true);

            if (!isFromSwipe) {
                viewPager.setCurrentItem(TAB_BUDDHISM_INDEX);
            }
        } else {
            taoismTab.setSelected(true);
            buddhismTab.setSelected(false);

            if (!isFromSwipe) {
                viewPager.setCurrentItem(TAB_TAOISM_INDEX);
            }
        }
    }

    /**
     * Same effect as selectTabByIndex but keyed by name; calling equals on the constant makes a
     * null tabName select taoism.
     */
    private void selectTabByName(String tabName, boolean isFromSwipe) {
        if (TAB_BUDDHISM.equals(tabName)) {
            taoismTab.setSelected(false);
            buddhismTab.setSelected(true);

            if (!isFromSwipe) {
                viewPager.setCurrentItem(TAB_BUDDHISM_INDEX);
            }
        } else {
            taoismTab.setSelected(true);
            buddhismTab.setSelected(false);

            if (!isFromSwipe) {
                viewPager.setCurrentItem(TAB_TAOISM_INDEX);
            }
        }
    }

    // 初始化
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calendar_wish_pray_god);
        setTransparentStatusBar();

        setClipPaddingView(findViewById(R.id.activity_title_bar));

        // Registration comes before loadFirstIncense so a FlagHolder event posted while the page
        // is starting still reaches onFirstIncenseEvent.
        EventBus.getDefault().register(this);

        initPages();

        bindViews();

        // For example, start(source, ctx, null) leaves wishTab null, so the ConfigPrefs value is
        // used; if that is "buddhism" the pager moves to index 1 and onPageSelected reports the
        // page, so the tab event below is skipped.
        final String tab = TextUtils.isEmpty(wishTab) ? ConfigPrefs.getWishGodTabShowFirst(this) : wishTab;
        selectTabByName(tab, false);
        // Moving the pager to another page already reports the entry through onPageSelected.
        if (viewPager.getCurrentItem() == TAB_TAOISM_INDEX) {
            logTabEvent(tab);
        }

        // Runs after bindViews, which looks up firstIncenseView; before that the method returns
        // early on the null view.
        loadFirstIncense();

        // 加载请求状态
        loadGodInvites();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so no FlagHolder event is
        // delivered after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstIncenseEvent(FlagHolder event) {
        // Events arrive on the main thread, but the activity may already be finishing; the check
        // avoids starting a Glide load on a dead activity.
        if (!ActivityStateKt.isActivityAlive(this)) {
            return;
        }
        loadFirstIncense();
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshAdapters();
    }

    /**
     * Each position maps to one fixed view: instantiateItem attaches that same instance to the
     * container and destroyItem detaches it, so a page keeps its scroll position and adapter while
     * detached.
     */
    private class GodPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            if (null == container || null == pageViews ||
                    position < 0 || position >= pageViews.size()) {
                // Returning null for a missing container or an out-of-range position keeps the
                // view list from being indexed outside its bounds.
                return null;
            }

            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (null == container || null == pageViews ||
                    position < 0 || position >= pageViews.size()) {
                return;
            }

            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }
    }

}
