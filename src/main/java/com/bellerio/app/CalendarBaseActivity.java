/*
 * Base class for the app's activities that ties each instance into shared bookkeeping and offers
 * helpers to subclasses. onCreate pushes the activity onto ActivityStack and registers a receiver
 * that finishes it on the finish-all broadcast. onDestroy undoes both, clears pending handler work
 * and dismisses any loading dialog. Messages and runnables go through a main-thread Handler that
 * holds the activity by soft reference, with onHandleMessage and onDelayedStep as override hooks.
 * Other helpers cover status bar transparency and top padding, one loading dialog at a time, task
 * reward feedback, and upgrade prompts addressed to this class.
 */
package com.bellerio.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bellerio.R;
import com.bellerio.activity.CalendarActivity;
import com.bellerio.activity.WebViewActivity;
import com.bellerio.data.AppConfigStore;
import com.bellerio.home.HomeActivity;
import com.bellerio.http.entity.task.TaskReportResponse;
import com.bellerio.http.entity.user.UserUpgradeInfo;
import com.bellerio.model.UpgradePrompt;
import com.bellerio.user.growth.view.UserUpgradeDialog;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.SoundPlayer;
import com.bellerio.utils.StatusBarUtils;
import com.bellerio.utils.ThreadPoolUtils;
import com.bellerio.view.LoadingDialog;
import com.rj.util.statistic.StatisticHelper;

import java.lang.ref.SoftReference;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarBaseActivity extends SupportActivity {

    /**
     * Created during field initialization, so the no-argument Handler binds to the looper of the
     * thread that constructs the activity, which is the main thread. Every post and send helper
     * below shares it.
     */
    protected ActivityHandler handler = new ActivityHandler(this);

    /**
     * Wall-clock milliseconds of the last onResume, reset to 0 in onDestroy.
     */
    protected long resumeTime;

    public boolean resumed = false;

    /**
     * Each live activity registers its own instance in onCreate, so one finish-all broadcast
     * finishes every activity not yet destroyed.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals(intent.getAction(),
                    "action_finish_all_activity")) {
                finish();
            }
        }
    };

    protected ThreadPoolUtils threadPool;

    /**
     * Holds at most one dialog. showLoadingDialog dismisses and replaces the previous one, while
     * dismissLoading keeps the reference, so isLoading relies on isShowing.
     */
    protected LoadingDialog loadingDialog;

    private void registerFinishReceiver() {
        try {
            IntentFilter finishFilter = new IntentFilter();
            finishFilter.addAction("action_finish_all_activity");
            registerReceiver(finishReceiver, finishFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the top padding to the given value rather than adding to it, and grows an explicit
     * pixel height by the same amount so content keeps its room. For example, a 150 px bar with a
     * 72 px status bar becomes 222 px. A zero or negative value changes nothing, and a second call
     * on the same view grows the height again.
     */
    private void applyTopPadding(View v, int padding) {
        if (padding > 0) {
            v.setPadding(v.getPaddingLeft(), padding, v.getPaddingRight(), v.getPaddingBottom());
            if (v.getLayoutParams().height != LayoutParams.WRAP_CONTENT &&
                    v.getLayoutParams().height != LayoutParams.MATCH_PARENT) {
                v.getLayoutParams().height += padding;
            }
        }
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, for example if registration
     * failed in onCreate. The exception is logged and ignored.
     */
    private void unregisterFinishReceiver() {
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void makeStatusBarTransparent() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void onAfterLoad() {

    }

    public void onExtraChanged(String extraKey, Object extraObject) {

    }

    protected void onHandleMessage(Message msg) {

    }

    protected void onDelayedStep() {

    }

    /**
     * Only the activity whose class name equals the prompt's tip shows the dialog, and a prompt
     * without upgrade info is ignored. The last argument is false only when the tip names
     * WebViewActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpgraded(UpgradePrompt prompt) {
        if (!TextUtils.equals(getClass().getName(), prompt.getTip())) {
            return;
        }

        UserUpgradeInfo upgradeInfo = prompt.getUpgradeInfo();
        if (upgradeInfo != null) {
            UserUpgradeDialog.Companion
                    .newInstance(upgradeInfo.getCurLevel(), upgradeInfo.getCurLevelName(),
                            upgradeInfo.getUrlType(), upgradeInfo.getUrl(),
                            upgradeInfo.getPrivileges(), !TextUtils
                            .equals(WebViewActivity.class.getName(), prompt.getTip()))
                    .show(getFragmentManager(), getClass().getSimpleName());
        }
    }

    public void postToThreadPool(Runnable runnable) {
        if (threadPool == null) {
            threadPool = ThreadPoolUtils.getInstance();
        }

        threadPool.execute(runnable);
    }

    // 沉浸式状态栏下为 View 补充状态栏高度的顶部内边距
    public void setClipPaddingView(View targetView) {
        if (targetView == null) {
            return;
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this.getWindow());
        // isInMultiWindowMode exists from API 24, so older versions always take the padding path.
        // In multi-window mode the top padding is cleared and an explicit height is reset to 50 dp
        // instead of growing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (this.isInMultiWindowMode()) {
                targetView.setPadding(targetView.getPaddingLeft(), 0, targetView.getPaddingRight(),
                        targetView.getPaddingBottom());
                if (targetView.getLayoutParams().height != LayoutParams.WRAP_CONTENT &&
                        targetView.getLayoutParams().height != LayoutParams.MATCH_PARENT) {
                    targetView.getLayoutParams().height = DensityUtils.dp2px(50.0F);
                }
            } else {
                applyTopPadding(targetView, statusBarHeight);
            }
        } else {
            applyTopPadding(targetView, statusBarHeight);
        }
    }

    /**
     * With dark true, API 23 and above get the light-status-bar flag, which draws dark icons.
     * Below 23 the visibility flags are left untouched, so content is not laid out under the bar
     * there. In every case the bar is made transparent.
     */
    public void setStatusBarMode(boolean dark) {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (dark) {
            if (Build.VERSION.SDK_INT >= 23) {
                this.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * Calls onDelayedStep 350 ms later through the handler; onDestroy removes the callback if the
     * activity is destroyed first.
     */
    protected void runDelayedStep() {
        postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedStep();
            }
        }, 350);
    }

    /**
     * A delay of zero or less sends at once. The bundle may be null, as sendMessage and
     * sendMessageAfter pass it.
     */
    protected void sendMessageWithDelay(int what, Bundle data, long delay) {
        Message msg = new Message();
        msg.what = what;
        msg.setData(data);
        if (delay > 0) {
            handler.sendMessageDelayed(msg, delay);
        } else {
            handler.sendMessage(msg);
        }
    }

    /**
     * Coins above 100 pick the larger sound, so 150 plays sound_coin_100 while exactly 100 plays
     * sound_coin.
     */
    public void playCoinSound(Context context, int coin) {
        if (!AppConfigStore.isSoundCoinEnabled(context)) {
            return;
        }
        SoundPlayer
                .playSound(context, coin > 100 ? R.raw.sound_coin_100 : R.raw.sound_coin);
    }

    public void postRunnable(Runnable runnable) {
        postRunnableDelayed(runnable, 0);
    }

    public void postRunnableDelayed(Runnable runnable, long delay) {
        if (runnable != null) {
            if (delay > 0) {
                handler.postDelayed(runnable, delay);
            } else {
                handler.post(runnable);
            }
        }
    }

    /**
     * overridePendingTransition takes effect when called right after finish. CalendarActivity and
     * HomeActivity keep the default exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        if (!((this instanceof CalendarActivity) || (this instanceof HomeActivity))) {
            CalendarBaseActivity.this.overridePendingTransition(R.anim.anim_activity_close_enter,
                    R.anim.anim_activity_close_exit);
        }
    }

    /**
     * 重写 getResources，始终使用默认配置
     */
    @Override
    public Resources getResources() {
        // Every call applies a fresh default Configuration, so values such as font scale fall back
        // to their defaults and the system font size does not resize this app's text. On failure
        // the resources are returned unchanged.
        Resources resources = super.getResources();
        try {
            Configuration config = new Configuration();
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resources;
    }

    /**
     * Needs a non-empty task id. The merit string is both the toast text and the coin count; a
     * non-numeric merit throws on parsing, which is caught, so the toast still shows without a
     * sound. The statistic name puts the task name in place of ##, so a task named sign logs
     * 奖励提示-sign-展示.
     */
    public void handleTaskReward(TaskReportResponse response) {
        if (response == null || TextUtils.isEmpty(response.getTaskId())) {
            return;
        }

        String coinTip = response.getMerit();
        if (!TextUtils.isEmpty(coinTip)) {
            DensityUtils.showRewardToast(this, coinTip);

            try {
                playCoinSound(this, Integer.parseInt(coinTip));
            } catch (Throwable ignored) {

            }
        }

        String taskId = response.getTaskName();
        if (!TextUtils.isEmpty(taskId)) {
            StatisticHelper.onEvent("奖励提示-##-展示"
                    .replace("##", taskId));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 将当前 Activity 加入 ActivityStack
        ActivityStack.getInstance()
                .push(this);

        registerFinishReceiver();
        // isInMultiWindowMode exists only from API 24; an activity created in multi-window mode
        // logs one event per creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode()) {
                StatisticHelper.onEvent("is_in_multiwindow_mode");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending runnable and message, including a
        // runDelayedStep callback, so none reach a destroyed activity. The loading dialog is
        // dismissed here because its window belongs to this activity.
        super.onDestroy();
        ActivityStack.getInstance()
                .remove(this);

        handler.removeCallbacksAndMessages(null);
        resumeTime = 0;

        unregisterFinishReceiver();

        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 先从 ActivityStack 中移出，再重新加入
        ActivityStack.getInstance()
                .detach(this);
        ActivityStack.getInstance()
                .push(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before the first resume and after onDestroy resumeTime is 0, so the result is then the
     * current epoch time rather than a short interval.
     */
    public long getElapsedSinceResume() {
        return System.currentTimeMillis() - resumeTime;
    }

    public boolean isLoading() {
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        }

        return false;
    }

    public void onLoadingChanged(String loadingTip, boolean cancelable, boolean touchOutside) {

    }

    protected void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void removeRunnable(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    protected void sendMessage(int what) {
        sendMessageWithBundle(what, null);
    }

    protected void sendMessageAfter(int what, long delay) {
        sendMessageWithDelay(what, null, delay);
    }

    protected void sendMessageWithBundle(int what, Bundle data) {
        sendMessageWithDelay(what, data, 0);
    }

    public void showLoading(String loadingTip, boolean cancelable) {
        showLoadingDialog(loadingTip, cancelable, false);
    }

    public void showLoadingDialog(String loadingTip, boolean cancelable,
            boolean touchOutside) {
        // Skipped while the activity is finishing. Any exception while showing is silently
        // dropped, which can leave loadingDialog null.
        if (isFinishing()) {
            return;
        }
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            loadingDialog = new LoadingDialog(this);
            loadingDialog
                    .setMessage(loadingTip)
                    .setCancelable(cancelable)
                    .setCanceledOnTouchOutside(touchOutside)
                    .show();
        } catch (Exception e) {

        }
    }

    public void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity through a SoftReference, so queued messages do not strongly retain it,
     * and a message handled after the activity has been collected is dropped. Runnables posted
     * through this handler still hold whatever they capture.
     */
    private static class ActivityHandler extends Handler {

        private final SoftReference<CalendarBaseActivity> activityReference;

        ActivityHandler(CalendarBaseActivity activity) {
            this.activityReference = new SoftReference<CalendarBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CalendarBaseActivity activity = activityReference.get();
            if (activity != null) {
                activity.onHandleMessage(msg);
            }
        }
    }
}
