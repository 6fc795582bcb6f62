/*
 * Hosts a tab whose ViewPager has a single page, a HuangLiTabFragment held in the fragments list,
 * under two alternative title bars. onContentViewCreated must run initViews before
 * initCalculateFragment, which sets fortuneTab visibility, and initCalculateFragment before
 * initViewPager, since the adapter reads fragments. An intent that arrives before the list exists
 * is reduced to the pendingScrollToCalculate flag, which initCalculateFragment turns into a
 * scrollTo argument for the child. setCalculateMode and the page listener switch between the
 * normal and calculate title bars, and back presses in calculate mode are routed to the child.
 */
package com.bellerio.home.huangli.view;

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

import com.bellerio.R;
import com.bellerio.activity.TabShellActivity;
import com.bellerio.data.UserInfoStore;
import com.bellerio.home.ui.fragment.BaseTabFragment;
import com.bellerio.notification.NotiPermGuideManager;
import com.bellerio.notification.ResidentNotificationHelper;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.ListUtils;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.UrlOpener;
import com.bellerio.utils.preferences.AppSwitchStore;
import com.bellerio.utils.preferences.SwitchPreferences;
import com.rj.util.EventStatistics;

import java.util.ArrayList;
import java.util.List;

public class MixedHuangLiTabFragment extends BaseTabFragment {

    private ViewPager viewPager = null;
    private ImageView shareButton = null;
    private TextView subscribeFortuneText = null;
    private TextView fortuneTab;
    private NotiPermGuideManager guideManager = null;
    private boolean fortuneSubscribed = false;
    private Drawable subscribeIcon = null;
    private static final int FIRST_PAGE_INDEX = 0;
    List<BaseTabFragment> fragments = null;
    private TabPagerAdapter pagerAdapter = null;
    /**
     * Index of the selected pager page. The share button uses it to pick the fragment, so it must
     * stay within the bounds of fragments.
     */
    private int currentPage = FIRST_PAGE_INDEX;
    /**
     * Set only when applyIntent runs before the child list exists. initCalculateFragment consumes
     * it once.
     */
    private boolean pendingScrollToCalculate;

    /**
     * 普通标题栏
     */
    private RelativeLayout normalTitleBar;

    /**
     * 计算模式标题栏
     */
    private RelativeLayout calculateTitleBar;

    /**
     * 是否处于计算模式
     */
    private boolean calculateMode;

    @Override
    public void applyIntent(Intent intent) {
        super.applyIntent(intent);
        // Once the child exists, the whole intent goes to it.
        if (fragments != null && !fragments.isEmpty()) {
            BaseTabFragment tabFragment = ListUtils.getItem(fragments, 0);
            if (tabFragment != null) {
                tabFragment.applyIntent(intent);
            }
        } else {
            // Before then, only whether scrollTo equals calculate is remembered; the other extras
            // of this intent are not kept.
            pendingScrollToCalculate = "calculate".equals(intent.getStringExtra("scrollTo"));
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_tab_huangli_mixed, container, false);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        initViews(contentView);
        initCalculateFragment();
        initViewPager();
    }

    private void initCalculateFragment() {
        fragments = new ArrayList<>();
        Fragment fragment = new HuangLiTabFragment();

        // When arguments exist, the same Bundle is handed to the child, so the scrollTo extra also
        // lands in this fragment's own arguments. The flag is cleared so the extra applies only
        // once.
        Bundle fragmentArgs = getArguments();
        if (pendingScrollToCalculate) {
            if (fragmentArgs == null) {
                fragmentArgs = new Bundle();
            }
            fragmentArgs.putString("scrollTo", "calculate");
            pendingScrollToCalculate = false;
        }
        fragment.setArguments(fragmentArgs);

        fragments.add((BaseTabFragment) fragment);
        // Requires initViews to have run, since fortuneTab is assigned only there.
        if(SwitchPreferences.INSTANCE.isFortuneSwitchOn()){
            fortuneTab.setVisibility(View.VISIBLE);
        }else {
            fortuneTab.setVisibility(View.GONE);
        }
    }

    private void initViews(View contentView) {
        hostActivity.setClipPaddingView(contentView.findViewById(R.id.activity_title_bar));
        normalTitleBar = contentView.findViewById(R.id.rl_normal_title_bar);
        calculateTitleBar =  contentView.findViewById(R.id.rl_calculate_title_bar);

        // The cast assumes the first page is a HuangLiTabFragment, which initCalculateFragment
        // guarantees.
        contentView.findViewById(R.id.iv_back_to_top).setOnClickListener(new DebouncedClickListener(v -> {
            if (fragments != null && fragments.size() > 0) {
                ((HuangLiTabFragment)fragments.get(FIRST_PAGE_INDEX)).scrollToTopIfScrollable();
            }
        }));
        viewPager = contentView.findViewById(R.id.vp_fragment_tab_huangli_mixed);
        shareButton = contentView.findViewById(R.id.iv_fragment_tab_huangli_share);
        shareButton.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the page recorded by the pager listener, and share runs only if that page
                // is a HuangLiTabFragment.
                BaseTabFragment currentFragment = fragments.get(currentPage);
                if (currentFragment instanceof HuangLiTabFragment) {
                    ((HuangLiTabFragment)currentFragment).share();
                }
            }
        }));
        View serviceView = contentView.findViewById(R.id.iv_huangli_custom_service);
        // Visibility and the exposure event depend on the service URL at view creation. The click
        // handler reads the URL again when tapped.
        if (TextUtils.isEmpty(AppSwitchStore.INSTANCE.getCustomServiceUrl())) {
            serviceView.setVisibility(View.GONE);
        } else {
            serviceView.setVisibility(View.VISIBLE);
            EventStatistics.StatisticHelper.reportEvent("黄历tab页-反馈入口-曝光");
        }
        serviceView.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                UrlOpener.openUrl(getContext(), AppSwitchStore.INSTANCE.getCustomServiceUrl(), null);
                EventStatistics.StatisticHelper.reportEvent("黄历tab页-反馈入口-点击");
            }
        }));

        subscribeFortuneText = contentView.findViewById(R.id.tv_fragment_tab_subscribe_fortune);
        // Each tap builds a new guide manager that replaces the previous one;
        // updateSubscribeButton resumes whichever is current.
        subscribeFortuneText.setOnClickListener(new DebouncedClickListener(v -> {
            createGuideManager();
            EventStatistics.StatisticHelper.reportEvent("运势页-订阅每日运势-点击");
        }));
        fortuneTab = contentView.findViewById(R.id.tv_tab_fortune);
        fortuneTab.setOnClickListener(
                new DebouncedClickListener(v -> TabShellActivity.Navigator.openFortuneTab(hostActivity))
        );
    }

    private void initViewPager() {
        // Uses the child fragment manager, so the pager's pages are owned by this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                // updateTopButtons changes visibility only for page 0; other positions leave the
                // buttons as they were.
                updateTopButtons(i);
                // Outside calculate mode the title bars are left untouched; inside it, only page 0
                // shows the calculate bar.
                if (calculateMode) {
                    if (i == FIRST_PAGE_INDEX){
                        normalTitleBar.setVisibility(View.GONE);
                        calculateTitleBar.setVisibility(View.VISIBLE);
                    } else {
                        normalTitleBar.setVisibility(View.VISIBLE);
                        calculateTitleBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }



    private void updateSubscribeButton() {
        // Does nothing without user info. Otherwise the current guide manager gets onResume before
        // the button is redrawn.
        if (UserInfoStore.getUserInfo(hostActivity) == null) return;
        if (guideManager != null) {
            guideManager.onResume();
        }
        if (subscribeFortuneText == null) return;
        // When the resident notification cannot be shown, the button is enabled with the subscribe
        // icon and tips text, and fortuneSubscribed is set. The icon is loaded and given its
        // intrinsic bounds only once, since setCompoundDrawables draws nothing without bounds.
        if (!ResidentNotificationHelper.canShowResidentNotification()) {
            fortuneSubscribed = true;
            subscribeFortuneText.setEnabled(true);
            subscribeFortuneText.setVisibility(View.VISIBLE);
            if (subscribeIcon == null) {
                subscribeIcon = ContextCompat.getDrawable(hostActivity, R.drawable.icon_subscribe_fortune);
                if (subscribeIcon != null){
                    subscribeIcon.setBounds(0, 0, subscribeIcon.getIntrinsicWidth(), subscribeIcon.getIntrinsicHeight());
                }
            }
            subscribeFortuneText.setCompoundDrawables(subscribeIcon, null, null, null);
            subscribeFortuneText.setText(R.string.noti_perm_guide_fortune_tips);
        } else {
            // Otherwise the icon is removed and the button is disabled. The text shows the opened
            // message only if an earlier pass set fortuneSubscribed, and is cleared when not.
            subscribeFortuneText.setCompoundDrawables(null, null, null, null);
            subscribeFortuneText.setText(fortuneSubscribed ? getString(R.string.noti_perm_guide_fortune_tips_opened) : null);
            subscribeFortuneText.setEnabled(false);
        }
    }

    private void updateTopButtons(int position) {
        if (position == FIRST_PAGE_INDEX) {
            shareButton.setVisibility(View.VISIBLE);
            subscribeFortuneText.setVisibility(View.GONE);
        }
    }

    private void createGuideManager() {
        guideManager = NotiPermGuideManager.Companion.create(getContext(), 2, true, null);
    }

    /**
     * 切换普通标题栏与计算模式标题栏
     */
    public void setCalculateMode(boolean calculate) {
        // Ignored while detached or before initViews has found both bars, and calculateMode stays
        // unchanged in that case, so an early call is lost.
        if (isAdded() && normalTitleBar != null && calculateTitleBar != null) {
            if (calculate) {
                normalTitleBar.setVisibility(View.GONE);
                calculateTitleBar.setVisibility(View.VISIBLE);
                // Reported on every switch into calculate mode, including repeat calls while
                // already in it.
                EventStatistics.StatisticHelper.reportEvent("首页-头条-曝光");
            } else {
                normalTitleBar.setVisibility(View.VISIBLE);
                calculateTitleBar.setVisibility(View.GONE);
            }
            calculateMode = calculate;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // In calculate mode the back press is consumed, and the child is asked to scroll to the
        // top instead of the default handling running.
        if (calculateMode && fragments != null && fragments.size() > 0) {
            ((HuangLiTabFragment)fragments.get(FIRST_PAGE_INDEX)).scrollToTopIfScrollable();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Returns the prebuilt instances from fragments rather than creating new ones, so the pager
     * shows exactly the list initCalculateFragment built.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return ListUtils.sizeOf(fragments);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
