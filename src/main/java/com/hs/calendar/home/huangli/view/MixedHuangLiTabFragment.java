/*
 * Hosts a pager whose first page is always a HuangLiTabFragment and whose second page, a
 * FortuneTabFragment, is added only when the fortune switch is on, under a tab strip and a title
 * bar whose share and subscribe controls follow the selected page. initView builds the page list
 * before the adapter reads it. An intent that arrives before that list exists is kept and handed
 * to the first page when it is created. The "subTab" extra picks a page: loadSourceFrom stores it
 * and forwards the intent to that page, and onSupportVisible switches to it half a second later.
 * Calculate mode swaps in a second title bar while page 0 is shown, and it makes back presses
 * scroll that page to the top.
 */
package com.hs.calendar.home.huangli.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellerio.home.huangli.view.HuangLiTabFragment;
import com.hs.calendar.R;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.hs.calendar.home.ui.fragment.fortune.FortuneTabFragment;
import com.hs.calendar.notification.NotiPermGuideManager;
import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.view.PagerSlidingTabStrip;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.List;

public class MixedHuangLiTabFragment extends BaseTabFragment {

    // Keys of the "subTab" intent extra
    public static final String HUANGLI_TAB = "huangli";
    public static final String FORTUNE_TAB = "fortune";

    /**
     * Page positions follow the order initFragments adds pages, so index 1 exists only when the
     * fortune switch is on.
     */
    private static final int HUANGLI_TAB_INDEX = 0;
    private static final int FORTUNE_TAB_INDEX = 1;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager = null;
    private ImageView shareIcon = null;
    private TextView subscribeView = null;

    private NotiPermGuideManager notiPermGuideManager = null;
    /**
     * Set once the subscribe prompt has been shown, so that after notifications become allowed the
     * view can show the "opened" text instead of nothing.
     */
    private boolean subscribed = false;
    private Drawable subscribeIcon = null;

    List<BaseTabFragment> tabFragments = null;
    /**
     * Copy of an intent delivered before initFragments runs; it is consumed and cleared when the
     * first page is created.
     */
    private Intent pendingIntent = null;
    private HuangLiPagerAdapter pagerAdapter = null;

    private RelativeLayout normalTitleBar;
    private RelativeLayout calculateTitleBar;
    /**
     * Updated in onPageSelected; share uses it to find the page, and onSupportVisible keeps it
     * when subTab names neither page.
     */
    private int currentPage = 0;
    /**
     * Last "subTab" extra seen by loadSourceFrom; cleared once onSupportVisible has switched
     * pages.
     */
    private String subTab;
    private boolean calculateMode;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_huangli_mixed, container, false);
    }

    @Override
    protected void initView(View view) {
        // Views are looked up first because setupViewPager attaches to viewPager and tabStrip.
        initViews(view);

        // The list must exist before the adapter is set, since getCount reads its size.
        initFragments();
        setupViewPager();
    }

    private void initFragments() {
        tabFragments = new ArrayList<>();

        // 黄历
        BaseTabFragment huangliTabFragment = new HuangLiTabFragment();
        huangliTabFragment.setArguments(getArguments());
        if (pendingIntent != null) {
            huangliTabFragment.loadSourceFrom(pendingIntent);
            pendingIntent = null;
        }
        tabFragments.add(huangliTabFragment);

        // The fortune page gets this fragment's arguments plus "page_down" set to 1, or a new
        // Bundle with only that value when there are no arguments.
        if (SwitchPrefs.LocationServiceChecker.isFortuneEnabled()) {
            //  运势
            BaseTabFragment fortuneTabFragment = new FortuneTabFragment();
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("page_down", 1);
            fortuneTabFragment.setArguments(bundle);
            tabFragments.add(fortuneTabFragment);
        }
    }

    private void initViews(View view) {
        baseActivity.setClipPaddingView(view.findViewById(R.id.activity_title_bar));
        normalTitleBar = view.findViewById(R.id.rl_normal_title_bar);
        calculateTitleBar = view.findViewById(R.id.rl_calculate_title_bar);

        view.findViewById(R.id.iv_back_to_top).setOnClickListener(new LimitClickWrapper(v -> {
            if (tabFragments != null && tabFragments.size() > 0){
                // Page 0 can be cast because initFragments always adds the HuangLiTabFragment
                // first.
                HuangLiTabFragment fragment = (HuangLiTabFragment) tabFragments.get(0);
                fragment.scrollToTopIfScrollable();
            }
        }));
        //Tab
        tabStrip = view.findViewById(R.id.mixed_huang_li_tabs);
        viewPager = view.findViewById(R.id.vp_fragment_tab_huangli_mixed);

        //分享
        shareIcon = view.findViewById(R.id.iv_fragment_tab_huangli_share);
        shareIcon.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                // Share does anything only when the selected page is the HuangLiTabFragment.
                BaseTabFragment fragment = tabFragments.get(currentPage);
                if (fragment instanceof HuangLiTabFragment){
                    HuangLiTabFragment huangLiTabFragment = ((HuangLiTabFragment) fragment);
                    huangLiTabFragment.share();
                }
            }
        }));

        //订阅
        subscribeView = view.findViewById(R.id.tv_fragment_tab_subscribe_fortune);
        subscribeView.setOnClickListener(new LimitClickWrapper(v -> {
            // Each click creates a new guide manager and replaces the one updateSubscribeView
            // later resumes.
            createNotiPermGuide();
            StatisticReporter.reportEvent("");
        }));
    }

    private void setupViewPager() {
        // The child fragment manager keeps the pages owned by this fragment.
        pagerAdapter = new MixedHuangLiTabFragment.HuangLiPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                onPageChanged(position);
                // In calculate mode the second title bar is tied to page 0: leaving it restores
                // the normal bar, and coming back hides it again, while calculateMode stays set.
                if (calculateMode) {
                    if (position == 0) {
                        normalTitleBar.setVisibility(View.GONE);
                        calculateTitleBar.setVisibility(View.VISIBLE);
                    } else {
                        normalTitleBar.setVisibility(View.VISIBLE);
                        calculateTitleBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabStrip.setViewPager(viewPager);
    }

    /**
     * ViewPager does not report the initial page as selected, so icon visibility comes from the
     * layout until the first page change. On the fortune page the subscribe view is handled by
     * updateSubscribeView.
     */
    private void onPageChanged(int position) {
        if (position == HUANGLI_TAB_INDEX){
            shareIcon.setVisibility(View.VISIBLE);
            subscribeView.setVisibility(View.GONE);
        } else if (position == FORTUNE_TAB_INDEX){
            shareIcon.setVisibility(View.GONE);
            updateSubscribeView();
        }
    }

    private void updateSubscribeView() {
        // Without user info nothing changes and the guide manager is not resumed.
        if (UserInfoManager.getUserInfo(baseActivity) == null) {
            return;
        }

        if (notiPermGuideManager != null) {
            notiPermGuideManager.onResume();
        }

        if (subscribeView == null) {
            return;
        }
        // While notifications cannot be shown, the view is an enabled prompt with an icon. Once
        // they can, it is disabled and shows the opened text only if the prompt was shown earlier,
        // otherwise no text.
        if (!NotificationHelper.canShowNotification()) {
            subscribed = true;
            subscribeView.setEnabled(true);
            subscribeView.setVisibility(View.VISIBLE);
            // The icon is loaded once and cached; setCompoundDrawables uses the drawable's current
            // bounds, so they are set to its intrinsic size first.
            if (subscribeIcon == null) {
                subscribeIcon = ContextCompat.getDrawable(baseActivity, R.drawable.icon_subscribe_fortune);
                if (subscribeIcon != null) {
                    subscribeIcon.setBounds(0, 0, subscribeIcon.getIntrinsicWidth(), subscribeIcon.getIntrinsicHeight());
                }
            }
            subscribeView.setCompoundDrawables(subscribeIcon, null, null, null);
            subscribeView.setText(R.string.noti_perm_guide_fortune_tips);
        } else {
            subscribeView.setCompoundDrawables(null, null, null, null);
            subscribeView.setText(subscribed ? getString(R.string.noti_perm_guide_fortune_tips_opened) : null);
            subscribeView.setEnabled(false);
        }
    }

    private void createNotiPermGuide() {
        notiPermGuideManager = NotiPermGuideManager.Companion.create(getContext(), 2, true, null);
    }

    /**
     * 设置计算模式
     * @param calculateMode 是否进入计算模式
     */
    public void setCalculateMode(boolean calculateMode) {
        // A call made before the fragment is added or its title bars are found is dropped, and
        // calculateMode keeps its old value.
        if (!this.isAdded()) {
            return;
        }
        if (normalTitleBar == null || calculateTitleBar == null) {
            return;
        }
        if (calculateMode) {
            normalTitleBar.setVisibility(View.GONE);
            calculateTitleBar.setVisibility(View.VISIBLE);
            // The event is logged on every call with true, even if the mode is already on.
            Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_CAL_NEWS_SHOW);
        } else {
            normalTitleBar.setVisibility(View.VISIBLE);
            calculateTitleBar.setVisibility(View.GONE);
        }
        this.calculateMode = calculateMode;
    }

    @Override
    public boolean onBackPressedSupport() {
        // In calculate mode, back is consumed by scrolling page 0 to the top; the mode itself is
        // not left here.
        if (calculateMode && tabFragments != null && tabFragments.size() > 0) {
            HuangLiTabFragment fragment = (HuangLiTabFragment) tabFragments.get(0);
            fragment.scrollToTopIfScrollable();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // After 500 ms a pending subTab selects its page. An unknown value keeps currentPage. For
        // "fortune" with only one page, ViewPager clamps index 1 to page 0. subTab is cleared
        // either way.
        postDelayedRunnable(new Runnable() {
            @Override
            public void run() {
                int tabIndex = currentPage;
                if (subTab != null && !TextUtils.isEmpty(subTab)) {
                    if (HUANGLI_TAB.equals(subTab)) {
                        tabIndex = HUANGLI_TAB_INDEX;
                    } else if (FORTUNE_TAB.equals(subTab)) {
                        tabIndex = FORTUNE_TAB_INDEX;
                    }
                    viewPager.setCurrentItem(tabIndex);
                    subTab = null;
                }
            }
        },500);
    }

    @Override
    public void loadSourceFrom(Intent intent) {
        super.loadSourceFrom(intent);
        // Each call overwrites subTab, with null when the extra is absent, which cancels a switch
        // that has not yet run.
        subTab = intent.getStringExtra("subTab");
        if (tabFragments == null) {
            // The copy is handed to the first page in initFragments; until then, only this
            // fragment has seen the intent.
            pendingIntent = new Intent(intent);
        }
        // Once pages exist, the intent goes only to the page the extra names, and to the fortune
        // page only if it was added.
        if (subTab != null && !TextUtils.isEmpty(subTab) && tabFragments != null) {
            BaseTabFragment fragment = null;
            if (HUANGLI_TAB.equals(subTab)) {
                fragment = tabFragments.get(HUANGLI_TAB_INDEX);
            } else if (FORTUNE_TAB.equals(subTab) && tabFragments.size() > FORTUNE_TAB_INDEX) {
                fragment = tabFragments.get(FORTUNE_TAB_INDEX);
            }
            if (fragment != null) {
                fragment.loadSourceFrom(intent);
            }
        }
    }

    /**
     * getCount and getItem read tabFragments directly, so the pages are the stored instances and
     * the list must be built before the adapter is attached.
     */
    class HuangLiPagerAdapter extends FragmentStatePagerAdapter {

        public HuangLiPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            final String title;
            // Position 1 gets the fortune title; every other position gets the huangli title.
            if (position == FORTUNE_TAB_INDEX) {
                title = getString(R.string.huangli_tab_title_fortune);
            } else {
                title = getString(R.string.huangli_tab_title_huangli);
            }
            return title;
        }
    }

}
