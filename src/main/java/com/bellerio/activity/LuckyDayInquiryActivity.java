/*
 * Shows the lucky-day inquiry screen as two pages of keyword views in a ViewPager with a tab
 * strip, and opens an inquiry result when a keyword is picked. onCreate reads the launch extras,
 * binds views, shows a loading tip and asks LuckyDayLoader to load; either fetch callback then
 * builds the pages, marks page 0 selected and, when launched with a keyword, opens that result. A
 * result is opened directly, after a video unlock, or after a payment whose outcome arrives later
 * as an EventBus event.
 */
package com.bellerio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellerio.R;
import com.bellerio.adapter.CalendarPagerAdapter;
import com.bellerio.advertise.interstitial.LuckyDayInterstitialManager;
import com.hs.calendar.reward.RewardVideoManager;
import com.hs.calendar.video.view.VideoUnlockDialogBuilder;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.PayExtra;
import com.bellerio.data.LuckyDayRepository;
import com.hs.calendar.http.entity.LuckDayInquiryEntity;
import com.bellerio.luckyday.ILuckyDayView;
import com.bellerio.luckyday.LuckyDayLoader;
import com.bellerio.model.PayItem;
import com.bellerio.task.AdEventTracker;
import com.bellerio.task.TaskActionHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.ListUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.bellerio.utils.preferences.LuckDayPreferences;
import com.bellerio.view.LuckyDayInquiryView;
import com.hs.calendar.view.PagerSlidingTabStrip;
import com.rj.util.process.ThreadUtils;
import com.rj.util.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyDayInquiryActivity extends CalendarBaseActivity implements ILuckyDayView, OnLimitClickListener,
        ViewPager.OnPageChangeListener, LuckyDayInquiryView.KeyWordClickListener {
    public static final String KEY_FROM_LUCKY_CARD = "is_from_lucky_card";
    public static final String KEY_WORD = "lucky_day_key_word";
    private TextView collectView;
    private LuckyDayInquiryView goodView;
    private LuckyDayInquiryView badView;
    /**
     * Holds the pages in order, index 0 the good view and index 1 the bad one; the adapter and
     * onPageSelected both index into this same list.
     */
    private List<LuckyDayInquiryView> views = new ArrayList<>(2);
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Set from the launch extras; when true, a result for keyWord is opened once the data fetch
     * completes, with either outcome.
     */
    private boolean fromLuckyCard;
    private String keyWord;
    private LuckyDayInterstitialManager interstitialAd;

    /**
     * Builds both pages and hands them to the adapter; it runs from both fetch callbacks, and its
     * dismissLoading ends the loading tip shown in onCreate. The tab listener only reports a click
     * event per tab and always returns false from onTabSelected.
     */
    private void initPages() {
        goodView = new LuckyDayInquiryView(this, true);
        goodView.setKeyClickedListener(this);
        badView = new LuckyDayInquiryView(this, false);
        badView.setKeyClickedListener(this);
        views.add(goodView);
        views.add(badView);
        CalendarPagerAdapter<LuckyDayInquiryView> adapter = new CalendarPagerAdapter<>(views);
        viewPager.setAdapter(adapter);

        tabStrip.setOnTabEventListener(new PagerSlidingTabStrip.OnTabEventListener() {

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public boolean onTabSelected(int index) {
                if (index == 0) {
                    StatisticHelper.reportEvent("择吉日-宜tab-点击");
                } else {
                    StatisticHelper.reportEvent("择吉日-忌tab-点击");
                }
                return false;
            }
        });
        tabStrip.setViewPager(viewPager);
        dismissLoading();
    }

    /**
     * Prefills the day-detail cache on a background thread, while the task open for id "11" runs
     * on the calling thread; onDestroy tracks the same id.
     */
    private void loadData() {
        ThreadUtils.runOnBackground(() -> {
            LuckyDayRepository.prefillDayDetailCache(this);
        });
        TaskActionHelper.INSTANCE.tryOpenTask("11", this);
    }

    private void bindViews() {
        findViewById(R.id.title_back).setOnClickListener(new DebouncedClickListener(this));
        collectView = (TextView) findViewById(R.id.tv_yi_collect);
        collectView.setOnClickListener(new DebouncedClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.all_important_view_pager);
        viewPager.addOnPageChangeListener(this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts_lucky);
    }

    public static void launch(Context context) {
        CalendarUtils.startActivity(context, LuckyDayInquiryActivity.class);
    }

    public static void launchWithKeyWord(Context context, String keyWord) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_FROM_LUCKY_CARD, true);
        map.put(KEY_WORD, keyWord);
        CalendarUtils.startActivity(context, LuckyDayInquiryActivity.class, map);
    }

    /**
     * When search times are reported available, an unlock dialog comes first: a video unlock
     * clears the search times and launches the result, while a pay unlock packs the keyword, the
     * flag and the caller's origin into JSON for the payment dialog. Otherwise the search times
     * are cleared and the result launches at once. fromInquiryMain is true only when the caller is
     * this activity.
     */
    public static void openResult(Activity activity, final String keyWord, final boolean appropriate) {
        final boolean fromInquiryMain = activity instanceof LuckyDayInquiryActivity;
        if (LuckDayPreferences.INSTANCE.isSearchTimesAvailable()) {
            int from = LuckDayPreferences.INSTANCE.getUnlockVideoFrom();
            String url = LuckDayPreferences.INSTANCE.getUnlockVideoUrl();
            boolean isShowPayBtn = LuckDayPreferences.INSTANCE.isSupportPayUnlock();
            VideoUnlockDialogBuilder.INSTANCE.show(activity, 6, from, url, isShowPayBtn, new VideoUnlockDialogBuilder.UnlockCallback() {
                @Override
                public void payUnlock() {
                    // These keys must match the ones read in onPayResultEvent, and the 6 passed
                    // here is the same page value that handler checks for.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("inquiry_key", keyWord);
                        jsonObject.put("inquiry_appropriate_flag", appropriate);
                        jsonObject.put("from_inquiry_main", fromInquiryMain);
                        VideoUnlockDialogBuilder.INSTANCE.showPayPlatformDialog(activity, 6, jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void videoUnlock() {
                    LuckDayPreferences.INSTANCE.clearSearchTimes();
                    LuckyDayInquiryResultActivity.launch(activity, keyWord, appropriate, fromInquiryMain);
                }
            });
        } else {
            LuckDayPreferences.INSTANCE.clearSearchTimes();
            LuckyDayInquiryResultActivity.launch(activity, keyWord, appropriate, fromInquiryMain);
        }
    }

    private void openPendingResult() {
        if (fromLuckyCard) {
            openResult(this, keyWord, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luckyday_inquiry);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        EventBus.getDefault().register(this);
        // Each extra is read once and then removed from this intent object, so later getIntent()
        // reads in this instance no longer see it.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_FROM_LUCKY_CARD)) {
                fromLuckyCard = intent.getBooleanExtra(KEY_FROM_LUCKY_CARD, false);
                intent.removeExtra(KEY_FROM_LUCKY_CARD);
            }
            if (intent.hasExtra(KEY_WORD)) {
                keyWord = intent.getStringExtra(KEY_WORD);
                intent.removeExtra(KEY_WORD);
            }
        }
        bindViews();
        loadData();
        showLoading(getString(R.string.loading_tip), false);
        // The loading tip stays until initPages runs from onFetchSuccess or onFetchFailed.
        LuckyDayLoader.INSTANCE.loadLuckyDay(this);
        // The interstitial is requested right after the load starts; onAfterLoad and onDestroy
        // reset it.
        interstitialAd = new LuckyDayInterstitialManager();
        interstitialAd.showInterstitial(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate, so a destroyed activity no longer
        // receives pay results.
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.reset();
            interstitialAd = null;
        }
        EventBus.getDefault().unregister(this);
        RewardVideoManager.INSTANCE.reset();
        AdEventTracker.track(this, "11", -1);
    }

    public void onAfterLoad() {
        if (interstitialAd != null) {
            interstitialAd.reset();
        }
    }

    @Override
    public void onFetchSuccess(LuckDayInquiryEntity entity) {
        // Success and failure build the same pages. onPageSelected(0) is called directly to show
        // the collect button and the first page's ad, because setting an adapter does not report
        // the first page as selected.
        initPages();
        onPageSelected(0);
        openPendingResult();
    }

    @Override
    public void onFetchFailed() {
        initPages();
        onPageSelected(0);
        openPendingResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_yi_collect:
                StatisticHelper.reportEvent("择吉日-收藏-点击");
                LuckyDayCollectActivity.Companion.start(this);
                break;
        }
    }

    @Override
    public void onKeyWordClicked(String key, boolean isBad) {
        openResult(this, key, isBad);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The collect button is visible only on page 0.
        if (position == 0) {
            collectView.setVisibility(View.VISIBLE);
            StatisticHelper.reportEvent("吉日查询-宜-展示");
        } else {
            collectView.setVisibility(View.GONE);
            StatisticHelper.reportEvent("吉日查询-忌-展示");
        }
        // The page's ad is shown only when ListUtils.getItem yields a view for this position.
        LuckyDayInquiryView view = ListUtils.getItem(views, position);
        if (view != null) {
            view.showMobAd();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayItem payItem) {
        PayExtra extra = payItem.getExtra();
        if (extra != null) {
            if (extra.getPageDown() == 6) {
                if (payItem.getAmount() == 0) {
                    String customExtra = extra.getCustomExtra();
                    if (customExtra != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(customExtra);
                            String key = jsonObject.getString("inquiry_key");
                            boolean appropriate = jsonObject.getBoolean("inquiry_appropriate_flag");
                            boolean fromInquiryMain = jsonObject.getBoolean("from_inquiry_main");
                            LuckDayPreferences.INSTANCE.clearSearchTimes();
                            LuckyDayInquiryResultActivity.launch(this, key, appropriate, fromInquiryMain);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }
}
