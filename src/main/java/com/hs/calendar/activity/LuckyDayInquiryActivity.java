/*
 * Runs the lucky-day inquiry screen. onCreate registers for event-bus events, wires the back
 * button and the pager, builds a day-tag cache in the background, launches task "11", shows a
 * loading indicator and asks LuckyDayLoader for data. Either fetch callback then builds a one-page
 * pager, binds banner ads from the response or from the versioned cache, and calls
 * onPageSelected(0). A keyword tap goes through openInquiryResult, which either opens the result
 * screen at once or shows an unlock dialog. A paid unlock returns later as a PayResultEvent tagged
 * 6, carrying the JSON that payUnlock wrote.
 */
package com.hs.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.event2.PayResultEvent;
import com.hs.calendar.reminder.TaskHandlerFactory;
import com.hs.calendar.reminder.TaskLauncher;
import com.hs.calendar.reward.RewardVideoManager;
import com.hs.calendar.R;
import com.bellerio.adapter.CalendarPagerAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.PayExtra;
import com.hs.calendar.data.LuckyDayCalculator;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.entity.LuckDayInquiryEntity;
import com.hs.calendar.http.entity.ad.AdBase;
import com.hs.calendar.luckyday.ILuckyDayView;
import com.hs.calendar.luckyday.LuckyDayLoader;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.prefs.LuckDayPrefs;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.video.view.VideoUnlockDialogBuilder;
import com.hs.calendar.view.LuckyDayInquiryView;
import com.rj.util.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 吉日查询
 */
public class LuckyDayInquiryActivity extends CalendarBaseActivity implements ILuckyDayView, OnLimitClickListener,
        ViewPager.OnPageChangeListener, LuckyDayInquiryView.KeyWordClickListener {

    /**
     * Pages handed to the pager adapter; setupPager appends one page each time it runs.
     */
    private List<LuckyDayInquiryView> inquiryViews = new ArrayList<>(2);
    private ViewPager viewPager;
    /**
     * The page created in setupPager; onPageSelected declares a local of the same name that
     * shadows this field.
     */
    private LuckyDayInquiryView inquiryView;

    public static void launch(Context context) {
        CalendarUtils.startActivity(context, LuckyDayInquiryActivity.class);
    }

    private void bindViews(){
        // LimitClickWrapper forwards the click to this activity's onClick.
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(this));

        viewPager = findViewById(R.id.all_important_view_pager);
        viewPager.addOnPageChangeListener(this);
    }

    private void loadAds(){
        // The day-tag cache is built off the main thread, while task "11" is launched on the
        // calling thread; onDestroy later dispatches status -1 for the same id "11".
        ThreadUtils.runInBackground(()->{
            LuckyDayCalculator.initDayTagCache(LuckyDayInquiryActivity.this);
        });

        TaskLauncher.INSTANCE.launchTask("11", this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luckyday_inquiry);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));

        // Must be registered for onPayResultEvent to receive pay results; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        bindViews();
        loadAds();

        // Both fetch callbacks run setupPager, which dismisses this indicator.
        showLoading(getString(R.string.loading_tip), false);

        LuckyDayLoader.INSTANCE.fetchLuckyDay(this);
    }

    private void setupPager(){
        // The pager has no adapter until a fetch callback arrives.
        inquiryView = new LuckyDayInquiryView(this,true);
        inquiryView.setKeyClickedListener(this);
        inquiryViews.add(inquiryView);

        viewPager.setAdapter(new CalendarPagerAdapter<>(inquiryViews));

        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RewardVideoManager.INSTANCE.reset();
        TaskHandlerFactory.dispatchStatus(this, "11", -1);
    }

    @Override
    public void onFetchSuccess(LuckDayInquiryEntity data) {
        // The pager is built first because showAdBanners binds ads only to views already in
        // inquiryViews.
        setupPager();

        // The cached banner list is used when the response is null or has no banner.
        if(data != null && data.getAdBanner() != null)
            showAdBanners(data.getAdBanner().getData());
        else{
            showAdBanners(HomeCache.getDataListFromVerCache("cache_key_luckyday_ad_banner", AdBase.class));
        }
        // Called directly so the first page is tracked and its ad is loaded.
        onPageSelected(0);
    }

    @Override
    public void onFetchFailed() {
        setupPager();
        showAdBanners(HomeCache.getDataListFromVerCache("cache_key_luckyday_ad_banner", AdBase.class));
        onPageSelected(0);
    }

    private void showAdBanners(List<AdBase> adBases){
        // Nothing is bound before bindViews has set viewPager; null pages are skipped.
        if(viewPager != null){
            for (LuckyDayInquiryView inquiryView: inquiryViews) {
                if(inquiryView != null){
                    inquiryView.bindBannerAd(adBases);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_LUCKDAYQUERY_YI_SHOW);

        // The result of getOrNull is null-checked before the ad is loaded.
        LuckyDayInquiryView inquiryView = ListUtils.getOrNull(inquiryViews, position);
        if(inquiryView != null)
            inquiryView.loadMobAd();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent holder) {
        // 支付结果
        PayExtra payExtra = holder.getExtra();
        // Only results tagged 6 are handled, the same tag openInquiryResult passes to the dialog,
        // and only when the code is 0.
        if(payExtra != null && payExtra.getPageDown() == 6) {
            if (holder.getCode() == 0) {
                String extraStr = payExtra.getCustomExtra();
                if (extraStr != null) {
                    try {
                        // The keys must match the ones payUnlock writes; a missing key throws
                        // JSONException, which is printed, and the result screen is not opened.
                        JSONObject obj = new JSONObject(extraStr);
                        String inquiryKey = obj.getString("inquiry_key");
                        boolean appropriateFlag = obj.getBoolean("inquiry_appropriate_flag");
                        boolean fromInquiryMain = obj.getBoolean("from_inquiry_main");
                        LuckDayPrefs.instance.clearSearchTimes();
                        LuckyDayInquiryResultActivity.start(this, inquiryKey, appropriateFlag, fromInquiryMain);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onKeyWordClicked(String inquireKey, boolean appropriateFlag) {
        openInquiryResult(this,inquireKey,appropriateFlag);
    }

    public static void openInquiryResult(Activity activity, String inquireKey, boolean appropriateFlag){
        // True only when called from this activity; the flag is passed through to the result
        // screen.
        boolean fromInquiryMain = activity instanceof LuckyDayInquiryActivity;   //  从内页还是从detail页进入的

        // When canUseSearchTimes is false, the counter is cleared and the result opens with no
        // dialog.
        if(!LuckDayPrefs.instance.canUseSearchTimes()) {
            LuckDayPrefs.instance.clearSearchTimes();
            LuckyDayInquiryResultActivity.start(activity, inquireKey, appropriateFlag, fromInquiryMain);
            return;
        }

        // videoUnlock opens the result at once. payUnlock only starts payment, and the result
        // opens later in onPayResultEvent.
        VideoUnlockDialogBuilder.UnlockCallback callback = new VideoUnlockDialogBuilder.UnlockCallback() {
            @Override
            public void videoUnlock() {
                LuckDayPrefs.instance.clearSearchTimes();
                LuckyDayInquiryResultActivity.start(activity, inquireKey, appropriateFlag, fromInquiryMain);
            }

            @Override
            public void payUnlock() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("inquiry_key", inquireKey);
                    obj.put("inquiry_appropriate_flag", appropriateFlag);
                    obj.put("from_inquiry_main", fromInquiryMain);
                    // The tag 6 and this JSON string come back as the PayExtra of the
                    // PayResultEvent.
                    VideoUnlockDialogBuilder.INSTANCE.showPayPlatformDialog(activity, 6, obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Dialog source, URL and whether payment is offered all come from LuckDayPrefs.
        VideoUnlockDialogBuilder.INSTANCE.show(activity, 6,
                LuckDayPrefs.instance.getUnlockVideoFrom(), LuckDayPrefs.instance.getUnlockVideoUrl(),
                LuckDayPrefs.instance.isSupportPayUnlock(),callback);
    }
}
