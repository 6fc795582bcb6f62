/*
 * Runs the launch splash screen: it decides whether this instance should stay, gets privacy
 * consent if it is missing, shows a splash ad, and then moves on to the next page. onCreate reads
 * the hot-start extra and checks task state, then takes one of two paths. One path is the privacy
 * flow, whose results arrive in onActivityResult and lead to initAndNavigate. The other is
 * loadSplashAd, whose IAdListener callbacks set adFinished, adClicked or splashTimedOut and call
 * tryNavigate. tryNavigate acts only while the activity is resumed, and the navigated flag makes
 * it act once. Events go to StatisticHelper only for hot starts.
 */
package com.bellerio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bellerio.stat.AnalyticsTracker;
import com.bellerio.R;
import com.bellerio.advertise.launch.StartCounter;
import com.bellerio.advertise.splash.IAdSplash;
import com.bellerio.advertise.splash.SplashAdFactory;
import com.bellerio.app.ActivityStack;
import com.bellerio.app.AppInitializer;
import com.bellerio.app.CalendarApplication;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.home.HomeActivity;
import com.bellerio.home.calendar.view.CustomCalendarGuideActivity;
import com.bellerio.home.tab.HomeTabPrefs;
import com.bellerio.permission.PermissionHelper;
import com.bellerio.push.mob.PushMessageHandler;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.preferences.CalendarTabPrefs;
import com.bellerio.utils.preferences.SwitchPreferences;
import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;
import com.rj.util.process.ThreadUtils;
import com.rj.util.statistic.StatisticHelper;

import java.util.HashMap;

public class CalendarActivity extends CalendarBaseActivity implements IAdSplash.IAdListener {

    /**
     * These views are looked up only after shouldFinishForTaskRoot lets onCreate continue, so the
     * callbacks null-check them.
     */
    private ViewGroup adContainer;
    private TextView skipView;
    private ImageView bottomLogoView;

    /**
     * Counted down by updateCountdown as 3, 2, 1, 0. When it reaches -1, the page sets
     * splashTimedOut.
     */
    private int countdownSeconds = 3; // 跳过按钮的倒计时秒数
    /**
     * Set in onCreate and read by onNoAd to enforce splashMinDurationMillis.
     */
    private long startTimeMillis = 0;

    private boolean hotStart; // 是否为热启动
    /**
     * True from onResume until onPause. tryNavigate does nothing while it is false, and onResume
     * tries again.
     */
    private boolean resumed2;
    /**
     * adFinished, adClicked and splashTimedOut are alternatives: any one of them being true lets
     * tryNavigate proceed.
     */
    private boolean adFinished;
    private boolean adClicked;
    private boolean splashTimedOut; // 开屏广告倒数计时结束
    /**
     * One-shot guard, set by tryNavigate and dealDeepLink. It blocks a second navigation and stops
     * the countdown loop.
     */
    private boolean navigated;
    private IAdSplash splashAd;
    /**
     * Request codes that tell apart the privacy page result and the DamBoardActivity result in
     * onActivityResult.
     */
    private static final int privacyRequestCode = 100;
    private static final int damBoardRequestCode = 101;

    /**
     * 开屏最小展示时长 (ms)。
     * 无广告时也至少停留此时长。
     */
    private static final long splashMinDurationMillis = 2000L;

    /**
     * readHotStartExtra must run before shouldFinishForTaskRoot, because that check reads
     * hotStart. Start counting and the display timer happen only for an instance that continues.
     * Without privacy consent no ad is loaded; navigation then comes from the consent result
     * instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideSystemUi();
        overridePendingTransition(0, 0);
        readHotStartExtra(getIntent());
        if (!shouldFinishForTaskRoot()) {
            return;
        }
        HomeTabPrefs.incrementStartCount(this);
        StartCounter.recordStart();
        // 开屏最短展示时间计时
        startTimeMillis = System.currentTimeMillis();
        adContainer = findViewById(R.id.layout_container);
        skipView = findViewById(R.id.tv_skip);
        bottomLogoView = findViewById(R.id.iv_bottom_logo);
        if (!SwitchPreferences.INSTANCE.isPrivacyAgreed()) {
            requestPermissions();
            return;
        }
        // 加载开屏广告
        loadSplashAd();
    }

    /**
     * A true result means "keep this splash running". Launches that are task root, or that lack
     * FLAG_ACTIVITY_NEW_TASK, continue. A NEW_TASK launch into an existing task ends here if
     * consent is missing. When it is not a hot start, it goes straight to HomeActivity and
     * finishes. Only a hot start continues.
     */
    private boolean shouldFinishForTaskRoot() {
        if (isTaskRoot() || !isNewTaskLaunch()) {
            return true;
        }
        // 未同意隐私政策且非 task 根的情况下，直接退出
        if (!SwitchPreferences.INSTANCE.isPrivacyAgreed()) {
            finish();
            return false;
        }
        // 非热启动时直接进入主界面，并 finish 掉当前实例
        if (!hotStart) {
            CalendarUtils.startActivity(this, HomeActivity.class);
            ActivityStack.getInstance().removeActivity(this);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Bitmask test on the launch intent's flags. A null intent counts as not a new-task launch.
     */
    private boolean isNewTaskLaunch() {
        Intent intent = getIntent();
        return intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    /**
     * Starts a hot-start splash only when no CalendarActivity is already in ActivityStack. It
     * passes the "splash_hot_start" extra that readHotStartExtra reads, and ignores a null
     * activity.
     */
    public static void launchWithHotStart(Activity activity) {
        if (activity != null && !ActivityStack.getInstance().hasActivity(CalendarActivity.class)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("splash_hot_start", true);
            CalendarUtils.startActivity(activity, CalendarActivity.class, params);
        }
    }

    /**
     * Used only after consent is given in onActivityResult. It runs the startup initializers
     * immediately and navigates 1000 ms later. The guide page is chosen whenever it has not been
     * opened, with no install/update-time check as in tryNavigate. Otherwise it goes to the
     * intent's URI or HomeActivity. This path bypasses tryNavigate and the navigated flag.
     */
    private void initAndNavigate() {
        AppInfo.loadInstallTimes();
        PermissionHelper.INSTANCE.initEPermission(BaseApplication.getAppContext());
        AnalyticsTracker.init();
        CalendarApplication.startInit(BaseApplication.getAppContext());
        // 延时跳转：未打开过自定义日历引导页时先进入引导页
        ThreadUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CalendarTabPrefs.INSTANCE.getHasOpenCustomCalendarGuidePage()) {
                    CustomCalendarGuideActivity.Companion.start(CalendarActivity.this);
                } else {
                    // 带有外部链接时按链接跳转
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        CalendarUtils.startActivity(CalendarActivity.this, uri);
                    } else {
                        CalendarUtils.startActivity(CalendarActivity.this, HomeActivity.class);
                    }
                }
                finish();
            }
        },1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed2 = true;
        // Ad callbacks can arrive while paused, such as after an ad click. Resuming retries the
        // navigation they were blocked from.
        tryNavigate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed2 = false;
    }

    /**
     * 读取是否为热启动
     */
    private void readHotStartExtra(Intent intent) {
        if (intent != null) {
            hotStart = intent.getBooleanExtra("splash_hot_start", false);
        }
    }

    /**
     * Trace from 3: it shows 3 and waits 1300 ms, then 2 (1300 ms), then 1 (1300 ms). It shows 0
     * and waits 1100 ms, because the post-decrement compares the old value 0. The next call sees
     * -1 and times out, for about 5000 ms in total. The loop ends early once navigated is set.
     */
    private void updateCountdown() {
        if (navigated) {
            return;
        }
        int sec = countdownSeconds;
        if (sec < 0) {
            splashTimedOut = true;
            tryNavigate();
            return;
        }
        if (skipView != null) {
            skipView.setText(Html.fromHtml(getString(R.string.splash_skip, sec)));
        }
        long delayMillis = countdownSeconds-- > 0 ? 1300 : 1100;
        ThreadUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                updateCountdown();
            }
        }, delayMillis);
    }

    /**
     * 开屏广告展示
     */
    @Override
    public void onAdPresent(int adSplashType) {
        // 显示logo
        if (bottomLogoView != null) {
            bottomLogoView.setVisibility(View.VISIBLE);
        }
        if (skipView != null && adSplashType != 2) {
            skipView.setBackgroundResource(R.drawable.splash_skip_circle_bg);
            skipView.setEnabled(true);
        }
        if (adSplashType == 0) {
            // 由本页面处理跳过点击与倒计时
            if (skipView != null) {
                // A skip tap counts as the ad finishing. DebouncedClickListener keeps repeated
                // taps from stacking.
                skipView.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
                    @Override
                    public void onClick(View v) {
                        adFinished = true;
                        tryNavigate();
                    }
                }));
            }
            updateCountdown();
        }
        trackEvent("热启动-开屏广告-展示");
    }

    @Override
    public void onAdTick(int remainingSeconds, int adSplashType) {

        if (adSplashType == 1) {
            if (skipView != null) {
                skipView.setText(Html.fromHtml(getString(R.string.splash_skip, remainingSeconds)));
            }
        }
    }

    @Override
    public void onAdDismissed(int adSplashType) {
        adFinished = true;
        tryNavigate();
    }

    @Override
    public void onAdExposure(int adSplashType) {
        trackEvent("热启动-开屏广告-曝光");
    }

    @Override
    public void onAdClick(int adSplashType) {

        adClicked = true;
        trackEvent("热启动-开屏广告-点击");
    }

    @Override
    public void onNoAd(int ecode) {
        adFinished = true;
        // 至少展示最小时长
        long elapsed = System.currentTimeMillis() - startTimeMillis;
        long remain = splashMinDurationMillis - elapsed;
        if (remain < 0) {
            remain = 0;
        }
        ThreadUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
                tryNavigate();
            }
        }, remain);
        trackEvent("热启动-开屏广告-失败");
    }

    @Override
    public void dealDeepLink(String link, int enumId) {
        navigated = true;
        try {
            Intent deepIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            deepIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(deepIntent);
        } catch (Exception e) {
            CalendarUtils.startActivity(this, HomeActivity.class);
        }
        finish();
    }

    /**
     * Empty names are dropped, and nothing is reported unless this is a hot start.
     */
    private void trackEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (hotStart) {
            StatisticHelper.reportEvent(event);
        }
    }

    /**
     * 广告结束后才能够跳转
     */
    private void tryNavigate() {
        if (navigated || !resumed2) {
            return;
        }
        if (!adFinished && !adClicked && !splashTimedOut) {
            return;
        }
        navigated = true;

        if (PushMessageHandler.instance.handleMainIntent(this, getIntent())) {
            finish();
        } else {
            if (!hotStart) {
                // 非热启动时进入下一页面，并延迟执行初始化
                if (AppUtils.getFirstInstallTime() < AppUtils.getLastUpdateTime()
                        && !CalendarTabPrefs.INSTANCE.getHasOpenCustomCalendarGuidePage()) {
                    // 尚未展示过自定义日历引导页
                    CustomCalendarGuideActivity.Companion.start(this);
                } else {
                    // 带有外部链接时按链接跳转
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        CalendarUtils.startActivity(this, uri);
                    } else {
                        CalendarUtils.startActivity(this, HomeActivity.class);
                    }
                }
                // 后台初始化
                ThreadUtils.runOnBackgroundDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppInitializer.INSTANCE.init();
                    }
                }, 500);
            }
            finish();
        }
    }

    /**
     * Lays content out under the status and navigation bars. Any exception is swallowed, so the
     * splash still shows.
     */
    private void hideSystemUi() {
        try {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Consuming back means the user cannot dismiss the splash mid-flow. Other keys get default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键和 Home 键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求隐私
     */
    private void requestPermissions() {
        PermissionHelper.INSTANCE.startPrivacyActivity(CalendarActivity.this,privacyRequestCode);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        trackEvent("热启动");
        splashAd = SplashAdFactory.create(this);
        if (splashAd != null) {
            splashAd.startAdvertise(this, adContainer, skipView, hotStart);
            trackEvent("热启动-开屏广告-请求");
        } else {
            onNoAd(-1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == privacyRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                int action = data.getIntExtra("extra_name_result", -1);
                if (action == 2 && data.getParcelableExtra("extra_name_privacy") != null) {
                    if (!SwitchPreferences.INSTANCE.isPrivacyAgreed()) {
                        SwitchPreferences.INSTANCE.setPrivacyAgreed();
                    }
                    ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initAndNavigate();
                        }
                    }, 200);
                } else {
                    try {
                        Intent intent = new Intent(this, DamBoardActivity.class);
                        startActivityForResult(intent, damBoardRequestCode);
                    } catch (Throwable e) {
                        // ignored
                    }
                }
            }
        } else if (requestCode == damBoardRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                boolean agree = data.getBooleanExtra("key_intent_dam_board_respond", false);
                if (agree) {
                    SwitchPreferences.INSTANCE.setPrivacyAgreed();
                    ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initAndNavigate();
                        }
                    }, 200);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

}
