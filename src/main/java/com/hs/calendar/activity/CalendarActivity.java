/*
 * Launch splash screen that gates startup on privacy consent and permissions, shows a splash ad,
 * then leaves. onCreate may finish early through handleLaunchRedirect. Otherwise it starts the ad
 * directly, or opens the privacy screen, whose result leads through requestPermissions and
 * initAndStartSplash to the ad. Ad callbacks, the skip button and the activity's own countdown set
 * the adDismissed, adClicked and countdownFinished flags. proceedToHome acts on these at most once
 * and only in the foreground, and onResume retries it. Hot starts from startHotSplash just finish,
 * while cold starts open the home screen.
 */
package com.hs.calendar.activity;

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

import com.hs.calendar.R;
import com.hs.calendar.advertise.config.AdConfig;
import com.hs.calendar.advertise.splash.DefaultSplashAd;
import com.hs.calendar.advertise.splash.IAdSplash;
import com.hs.calendar.app.ActivityStackManager;
import com.hs.calendar.app.AppInitializer;
import com.hs.calendar.app.CalendarAppLifecycleCallbacks;
import com.hs.calendar.app.CalendarApplication;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.config.SplashAdHelper;
import com.hs.calendar.deeplink.mobpush.DeepLinkHandler;
import com.hs.calendar.deeplink.umeng.PushInitializer;
import com.hs.calendar.home.policy.TabPrefs;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.permission.ICalendarPermissionCallback;
import com.hs.calendar.permission.PermissionHelper;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.bean.PrivacyParams;
import com.rj.base.BaseApplication;
import com.rj.util.log.StatisticReporter;
import com.rj.util.thread.ThreadUtils;

import java.util.HashMap;

public class CalendarActivity extends CalendarBaseActivity implements IAdSplash.IAdListener {

    private ViewGroup container;
    private TextView skipView;
    private ImageView logoView;
    private IAdSplash splashAd;

    /**
     * False until onResume. proceedToHome refuses to navigate while this is false.
     */
    private boolean isForeground;
    /**
     * Set once navigation or a deep link has begun. It makes proceedToHome and updateCountdown
     * stop.
     */
    private boolean hasNavigated;
    private boolean adClicked;
    private boolean adDismissed;
    private boolean countdownFinished;
    private boolean isHotStart;
    /**
     * While true, onResume does not try to navigate, since the privacy or permission flow is still
     * open. startAdSplash clears it.
     */
    private boolean waitingForPermission;

    /**
     * Seconds shown on the skip label. updateCountdown counts it down to -1.
     */
    private int countdown = 3;
    /**
     * Set in onCreate, and used by onNoAd to keep the splash up for at least SPLASH_MIN_DURATION.
     */
    private long startTime = 0;

    private static final long SPLASH_MIN_DURATION = 2000;

    /**
     * Clearing waitingForPermission here lets a later onResume navigate once an ad flag is set.
     */
    private void startAdSplash() {
        waitingForPermission = false;
        loadSplashAd();
    }

    /**
     * Marks permissions as requested, so a later cold launch with privacy already agreed goes
     * straight to startAdSplash in onCreate.
     */
    private void initAndStartSplash() {
        CalendarApplication.initAfterPrivacy(BaseApplication.getInstance());
        SwitchPrefs.INSTANCE.markPermissionRequested();
        CalendarAppLifecycleCallbacks.applyFirstLaunchSettings();
        startAdSplash();
    }

    /**
     * @return true 继续开屏流程；false 当前 Activity 已结束，勿再访问 View 等状态
     */
    private boolean handleLaunchRedirect() {
        // A new-task launch that is not the task root ends here when privacy is not agreed, so the
        // privacy flow is not started in that case.
        if (!isTaskRoot() && isNewTaskLaunch()
                && !SwitchPrefs.INSTANCE.isPrivacyAgreed()) {
            finish();
            return false;
        }
        // A cold new-task launch that is not the task root opens the home screen directly and
        // skips the splash.
        if (!isTaskRoot() && isNewTaskLaunch() && !isHotStart) {
            CalendarUtils.startActivity(this, HomeActivity.class);
            ActivityStackManager.getInstance().removeActivity(this);
            finish();
            return false;
        }
        return true;
    }

    private boolean isNewTaskLaunch() {
        final Intent intent = getIntent();
        return intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    /**
     * Does nothing when a CalendarActivity is already on the stack, so two splash screens are
     * never stacked.
     */
    public static void startHotSplash(Activity activity) {
        if (activity == null) {
            return;
        }
        if (ActivityStackManager.getInstance().hasActivity(CalendarActivity.class)) {
            return;
        }
        final HashMap<String, Object> extras = new HashMap<>();
        extras.put("splash_hot_start", Boolean.TRUE);
        CalendarUtils.startActivity(activity, CalendarActivity.class, extras);
    }

    private void readHotStartExtra(Intent intent) {
        if (intent != null) {
            isHotStart = intent.getBooleanExtra("splash_hot_start", false);
        }
    }

    /**
     * Each tick shows the value and reschedules itself. With countdown 3 the label shows 3, 2, 1
     * at 1300 ms steps, then 0 for 1100 ms. At -1 it marks the countdown finished, so the total is
     * 5000 ms.
     */
    private void updateCountdown() {
        if (hasNavigated) return;
        if (countdown < 0) {
            countdownFinished = true;
            proceedToHome();
            return;
        }
        if (skipView != null) {
            skipView.setText(Html.fromHtml(getString(R.string.splash_skip, countdown)));
        }

        long delay = countdown-- > 0 ? 1300 : 1100;
        ThreadUtils.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                updateCountdown();
            }
        }, delay);
    }

    private void trackSplashEvent(String event) {
        if (TextUtils.isEmpty(event)) return;
        // Events are reported only for hot starts.
        if (!isHotStart) return;
        StatisticReporter.reportEvent(event);
    }

    private void requestPermissions(PrivacyParams privacyParams) {
        PermissionHelper.INSTANCE.initEPermission(BaseApplication.getInstance());
        Analytics.init();
        // Push setup is delayed by 20 seconds after permission handling starts.
        ThreadUtils.runOnMainDelayed(() -> {
            PushInitializer.INSTANCE.init(BaseApplication.getInstance());
        }, 20 * 1000);

        // Both the error and the result callback continue to the splash, so startup goes on
        // whether or not permissions were granted.
        PermissionHelper.INSTANCE.checkAndRequestPermission(CalendarActivity.this,
                new ICalendarPermissionCallback() {
                    @Override
                    public void onError() {
                        initAndStartSplash();
                    }

                    @Override
                    public void onRequestPermissionResult(@Nullable PermissionInfo[] allowedPermissionInfos, @Nullable PermissionInfo[] refusedPermissionInfos, boolean isShowSetting) {
                        initAndStartSplash();
                    }
                }, privacyParams);
    }

    private void hideSystemUi() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
        }
    }

    /**
     * Overridden so every exit from the splash runs without a transition animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void waitForPermission() {
        waitingForPermission = true;
        PermissionHelper.INSTANCE.startPrivacyActivity(CalendarActivity.this);
    }

    /**
     * With no ad available, onNoAd runs at once and the normal minimum-duration path applies.
     */
    private void loadSplashAd() {
        trackSplashEvent("热启动");
        splashAd = SplashAdHelper.getSplashAd(this);
        if (splashAd == null) {
            onNoAd();
            return;
        }
        splashAd.startAdvertise(this, container, skipView, isHotStart);
        trackSplashEvent("热启动-开屏广告-请求");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideSystemUi();
        overridePendingTransition(0, 0);
        readHotStartExtra(getIntent());
        if (!handleLaunchRedirect()) {
            return;
        }
        TabPrefs.incrementAppStartCount(this);
        AdConfig.init();
        startTime = System.currentTimeMillis();
        container = (ViewGroup) findViewById(R.id.layout_container);
        skipView = (TextView) findViewById(R.id.tv_skip);
        logoView = (ImageView) findViewById(R.id.iv_bottom_logo);

        // The ad starts directly only when both privacy consent and the permission request have
        // been recorded earlier. Otherwise the privacy screen is shown first.
        if (SwitchPrefs.INSTANCE.isPrivacyAgreed() && SwitchPrefs.INSTANCE.isPermissionRequested()) {
            startAdSplash();
        } else {
            waitingForPermission = true;
            waitForPermission();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are consumed so the splash cannot be left while it runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onNoAd() {
        long duration = System.currentTimeMillis() - startTime;
        // Waits out the rest of SPLASH_MIN_DURATION. For example, 500 ms after onCreate it waits
        // 1500 ms, and after 2500 ms it proceeds at once.
        long delay = duration > SPLASH_MIN_DURATION ? 0 : (SPLASH_MIN_DURATION - duration);
        ThreadUtils.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                adDismissed = true;
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                proceedToHome();
            }
        }, delay);
        trackSplashEvent("热启动-开屏广告-失败");
    }

    @Override
    public void onAdPresent() {
        if (logoView != null) {
            logoView.setVisibility(View.VISIBLE);
        }
        if (skipView != null) {
            skipView.setBackgroundResource(R.drawable.splash_skip_circle_bg);
            skipView.setEnabled(true);
        }
        // Ads other than DefaultSplashAd get this activity's own skip handler and countdown.
        // DefaultSplashAd updates the label through onAdTick instead.
        if (!(splashAd instanceof DefaultSplashAd)) {
            if (skipView != null) {
                skipView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDismissed = true;
                        proceedToHome();
                    }
                }));
            }
            updateCountdown();
        }
        trackSplashEvent("热启动-开屏广告-展示");
    }

    @Override
    public void onAdDismissed() {
        adDismissed = true;
        proceedToHome();
    }

    @Override
    public void onAdExposure() {
        trackSplashEvent("热启动-开屏广告-曝光");
    }

    @Override
    public void onAdClick() {
        // A click alone allows navigation, but only on the next proceedToHome call, such as from
        // onResume after returning from the ad's target.
        adClicked = true;
        trackSplashEvent("热启动-开屏广告-点击");
    }

    @Override
    public void onAdTick(int seconds) {
        if (splashAd instanceof DefaultSplashAd) {
            if (skipView != null) {
                skipView.setText(Html.fromHtml(getString(R.string.splash_skip, seconds)));
            }
        }
    }

    /**
     * Navigates only once, only in the foreground, and only after dismissal, a click or the end of
     * the countdown. A push intent handled by DeepLinkHandler takes precedence over the home
     * screen.
     */
    private void proceedToHome() {
        if (hasNavigated || !isForeground || !(adDismissed || adClicked || countdownFinished)) {
            return;
        }
        hasNavigated = true;
        Intent intent = getIntent();
        if (DeepLinkHandler.INSTANCE.handleMainPush(this, intent)) {
            finish();
            return;
        }

        // Hot starts simply finish, uncovering whatever was beneath. Cold starts open home and run
        // the deferred app init 500 ms later.
        if (!isHotStart) {
            CalendarUtils.startActivity(this, HomeActivity.class);
            ThreadUtils.runInBackgroundDelayed(AppInitializer.INSTANCE::init, 500);
        }
        finish();
    }

    /**
     * Marking navigation first stops a later proceedToHome from also opening home. If the view
     * intent cannot be started, home opens instead.
     */
    @Override
    public void dealDeepLink(String url) {
        hasNavigated = true;
        try {
            Intent tm = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            tm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(tm);
        } catch (Exception e) {
            CalendarUtils.startActivity(this, HomeActivity.class);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a result code set does anything. Code 2 with privacy params goes
        // on to permissions, and any other code finishes the splash.
        if (resultCode == RESULT_OK) {
            if (data != null && data.getIntExtra("extra_name_result", -1) != -1) {
                if (data.getIntExtra("extra_name_result", -1) == 2) {
                    if (data.getParcelableExtra("extra_name_privacy") != null) {
                        if (!SwitchPrefs.INSTANCE.isPrivacyAgreed()) {
                            SwitchPrefs.INSTANCE.markPrivacyAgreed();
                        }
                        requestPermissions((PrivacyParams) data.getParcelableExtra("extra_name_privacy"));
                        return;
                    }
                }
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Retries navigation on return, for example after an ad click took the user away, unless
        // the privacy or permission flow is still pending.
        if (!waitingForPermission) {
            proceedToHome();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }
}
