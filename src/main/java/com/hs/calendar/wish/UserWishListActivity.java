/*
 * Shows the user's wish lists as a pager of up to two list fragments, incense then lamp, each
 * included only if its preference flag allows it. onCreate must call initFragments, initViews and
 * setupViewPager in that order: the tab visibility depends on the fragment list, and the pager
 * needs both the list and the views. An order number can arrive in the launching intent or in a
 * later intent. For it the activity fetches an order alert and shows a merit dialog. selectedIndex
 * is shared by the page listener, the new-intent handling and the adapter, and login refreshes go
 * to every fragment.
 */
package com.hs.calendar.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.R;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.http.entity.wish.WishAlertResponse;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.prefs.CalendarTabPrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.bellerio.view.CommonDialog;
import com.hs.calendar.view.PagerSlidingTabStrip;
import com.hs.calendar.wish.data.WishNetwork;
import com.bellerio.wish.view.ViewPagerFragment;
import com.hs.calendar.wish.view.WishListFragment;
import com.rj.http.Call;
import com.rj.http.bean.Response;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserWishListActivity extends CalendarBaseActivity implements OnLimitClickListener, WishListFragment.LoginRefeshCallback {
    public static final int LIST_LIMIT = 10;

    public static final int TYPE_INCENSE = 0;
    public static final int TYPE_LAMP = 1;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    private WishPagerAdapter pagerAdapter;
    private List<WishListFragment> fragments;
    private int selectedIndex;
    private View tabsLayout;
    private static final String EXTRA_TRADE_NO = "extra_tradeNo";

    private String tradeNo;
    private WishAlertResponse.MeritInfo meritInfo;

    /**
     * Does nothing for a null or empty order number. A response passes its data, which may be
     * null, to showMeritDialog. A failed request is ignored, so no dialog appears.
     */
    private void fetchWishAlert(String tradeNo) {
        if (TextUtils.isEmpty(tradeNo)) {
            return;
        }
        WishNetwork.fetchOrderAlert(this, tradeNo, new com.rj.http.Callback<Response<WishAlertResponse>>() {
            @Override
            public void onResponse(Call<Response<WishAlertResponse>> call, Response<WishAlertResponse> response) {
                if (response != null) {
                    WishAlertResponse whishALertResponse = response.getData();
                    showMeritDialog(whishALertResponse);
                }
            }

            @Override
            public void onFailure(Call<Response<WishAlertResponse>> call, Throwable t) {
            }
        });
    }

    private void clearTradeNo() {
        this.tradeNo = null;
    }

    /**
     * A null intent only clears the stored order number. Otherwise the visible fragment marks its
     * selected wish done before the new number is read.
     */
    private void handleNewIntent(Intent intent) {
        if (intent == null) {
            tradeNo = null;
            return;
        }
        WishListFragment wishListFragment = getCurrentFragment();
        if (wishListFragment != null) {
            wishListFragment.markSelectedWishDone();
        }

        tradeNo = intent.getStringExtra(EXTRA_TRADE_NO);
        // The runnable reads the tradeNo field when it runs, not when it is posted, and then
        // clears it, so the same number is not fetched again later.
        post2(new Runnable() {
            @Override
            public void run() {
                fetchWishAlert(tradeNo);
                clearTradeNo();
            }
        });
    }

    /**
     * Returns null when the list is missing or the index is out of range. For example,
     * selectedIndex 1 with only the lamp fragment (size 1) gives null.
     */
    private WishListFragment getCurrentFragment() {
        if (fragments != null && selectedIndex >= 0 && selectedIndex < fragments.size()) {
            return fragments.get(selectedIndex);
        }
        return null;
    }

    /**
     * The "wish_list_type" extra is stored directly as a page position, defaulting to 0. If it is
     * out of range, setupViewPager corrects it after the pager clamps it.
     */
    private void initFragments() {
        Intent intent = getIntent();
        String sourceFrom = "";
        if (intent != null) {
            selectedIndex = intent.getIntExtra("wish_list_type", 0);
            // sourceFrom becomes null when the extra is absent and is passed on unchanged to both
            // fragments.
            sourceFrom = intent.getStringExtra("sourceFrom");
        }
        fragments = new ArrayList<>();
        // Add incense fragment
        if (CalendarTabPrefs.instance.getIncenseFlag() && !SwitchPrefs.checker.isEnabled()) {
            WishListFragment incenseFragment = WishListFragment.newInstance(WishListFragment.TYPE_INCENSE, sourceFrom);
            incenseFragment.setLoginRefreshCallback(this);
            fragments.add(incenseFragment);
        }
        // Add lamp fragment
        if (CalendarTabPrefs.instance.getLampFlag()) {
            WishListFragment lampFragment = WishListFragment.newInstance(WishListFragment.TYPE_LAMP, sourceFrom);
            lampFragment.setLoginRefreshCallback(this);
            fragments.add(lampFragment);
        }
    }

    private void initViews() {
        tabsLayout = findViewById(R.id.wish_list_tabs_layout);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.wish_list_tabs);
        viewPager = (ViewPager) findViewById(R.id.wish_list_view_pager);
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(this));
        // With zero or one page the tab row is hidden, so titles are shown only when both pages
        // exist.
        if (fragments == null || fragments.size() < 2) {
            tabsLayout.setVisibility(View.GONE);
        } else {
            tabsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when a dialog was actually shown. The merit info is kept in a field, and a
     * missing or empty title falls back to the default success string.
     */
    private boolean showMeritDialog(WishAlertResponse whishALertResponse) {
        if (whishALertResponse == null) {
            return false;
        }
        meritInfo = whishALertResponse.getMeritInfo();
        if (meritInfo != null) {
            // Reports a statistics event before the dialog is built.
            StatisticReporter.reportEvent("祈愿成功弹窗_展示");
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitle(TextUtils.isEmpty(meritInfo.getMsgTitle()) ? getString(R.string.my_wish_votived_success) : meritInfo.getMsgTitle());
            commonDialog.setContent(meritInfo.getMsgContent());
            commonDialog.setConfirmText(meritInfo.getActionText());
            commonDialog.useSingleButton();
            commonDialog.setCloseButtonVisible(true);
            commonDialog.show();
            return true;
        }
        return false;
    }

    private void setupViewPager() {
        pagerAdapter = new WishPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps selectedIndex matching the visible page, so getCurrentFragment and
                // onNewIntent act on the page the user sees.
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabStrip.setViewPager(viewPager);
        // ViewPager clamps the requested item to the last page. For example, a requested index of
        // 1 with one fragment becomes 0, and the next line copies that corrected value back.
        viewPager.setCurrentItem(selectedIndex);
        selectedIndex = viewPager.getCurrentItem();
    }

    /**
     * The type is passed under the same "wish_list_type" key that initFragments reads as the
     * starting page.
     */
    public static void startWithType(Context context, int wishListType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("wish_list_type", wishListType);
        CalendarUtils.startActivity(context, UserWishListActivity.class, params);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. An empty order number
     * adds no extra, and any exception from starting is printed, not thrown.
     */
    public static void startWithTradeNo(Context context, String tradeNo) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(tradeNo)) {
                intent.putExtra(EXTRA_TRADE_NO, tradeNo);
            }
            intent.setClass(context, UserWishListActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty source starts the activity with no extras, so sourceFrom is read as null.
     */
    public static void startWithSource(Context context, String sourceFrom) {
        if (TextUtils.isEmpty(sourceFrom)) {
            CalendarUtils.startActivity(context, UserWishListActivity.class);
            return;
        }

        Bundle params = new Bundle();
        params.putString("sourceFrom", sourceFrom);
        CalendarUtils.startActivity(context, UserWishListActivity.class, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wish_list);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        initFragments();
        initViews();
        setupViewPager();
        // The dialog is fetched only on a fresh create, so recreating the activity with saved
        // state does not show it again for the same order.
        if (savedInstanceState == null && getIntent() != null) {
            fetchWishAlert(getIntent().getStringExtra(EXTRA_TRADE_NO));
        }
    }

    private class WishPagerAdapter extends FragmentStatePagerAdapter {
        public WishPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public ViewPagerFragment getItem(int position) {
            if (fragments == null || fragments.size() <= 0) {
                return null;
            }
            return (ViewPagerFragment) fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            if (fragments == null || fragments.size() <= 0) {
                return 0;
            }
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.tab_incense_title);
                case 1:
                    return getString(R.string.tab_lamp_title);
                default:
                    return getString(R.string.tab_incense_title);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onLoginRefrsh() {
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).requestRefresh();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
    }
}
