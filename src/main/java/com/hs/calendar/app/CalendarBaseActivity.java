/*
 * Base activity that other screens extend. onCreate pushes the activity onto ActivityStackManager
 * and registers a receiver that finishes it on "action_finish_all_activity"; onDestroy undoes
 * both, clears pending handler work and dismisses the loading dialog. A per-activity handler
 * reaches the activity through a SoftReference, carries posted runnables and messages, and
 * forwards messages to onHandleMessage for subclasses to override. It also offers status-bar
 * helpers, one replaceable loading dialog, task-reward toasts with coin sounds, and a level-up
 * dialog shown when an EventBus event names this activity's class.
 */
package com.hs.calendar.app;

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
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.activity.CalendarActivity;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.event2.UpgradeInfoHolder;
import com.hs.calendar.data.ConfigPrefs;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.http.entity.task.TaskReportResponse;
import com.hs.calendar.http.entity.user.UserUpgradeInfo;
import com.hs.calendar.user.growth.view.UserUpgradeDialog;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.SoundPlayer;
import com.hs.calendar.utils.StatusBarUtils;
import com.hs.calendar.utils.ThreadPoolUtils;
import com.hs.calendar.view.LoadingDialog;
import com.rj.util.log.StatisticReporter;

import java.lang.ref.SoftReference;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarBaseActivity extends SupportActivity
{
    /**
     * Holds at most one dialog: showLoading dismisses the previous one before creating the next.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Fetched lazily on the first runOnThreadPool call and stays null until then.
     */
    protected ThreadPoolUtils sThreadPool;
    /**
     * Each live activity registers its own instance, so one broadcast of this action finishes
     * every registered activity.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null && TextUtils.equals(intent.getAction(), "action_finish_all_activity"))
            {
                CalendarBaseActivity.this.finish();
            }
        }
    };
    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the activity.
     */
    protected ActivityHandler handler = new ActivityHandler(this);
    /**
     * True between onResume and onPause.
     */
    public boolean isVisible = false;
    /**
     * Wall-clock milliseconds of the last onResume; it is 0 before the first resume and after
     * onDestroy.
     */
    protected long resumeTime;

    /**
     * A failing registration is only printed, so onCreate still completes.
     */
    private void registerFinishReceiver()
    {
        try
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_finish_all_activity");
            registerReceiver(this.finishReceiver, filter);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when i is 0 or less. Otherwise it replaces the top padding with i and, only for
     * a fixed height, grows the height by i; a 48 px view with i = 72 becomes 120 px, while
     * wrap_content and match_parent heights are left to layout.
     */
    private void applyTopPadding(View view, int i)
    {
        if (i > 0)
        {
            view.setPadding(view.getPaddingLeft(), i, view.getPaddingRight(), view.getPaddingBottom());
            if (view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT && view.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT)
            {
                view.getLayoutParams().height += i;
            }
        }
    }

    /**
     * The exception raised when the receiver was never registered is printed and swallowed.
     */
    private void unregisterFinishReceiver()
    {
        try
        {
            unregisterReceiver(this.finishReceiver);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lets content draw under a transparent status bar: the translucent flag is cleared and the
     * bar-background flag added so that setStatusBarColor takes effect.
     */
    protected void setTransparentStatusBar()
    {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * With dark true, dark icons are requested only on API 23 and above. Below 23, a dark request
     * leaves the existing visibility flags untouched, yet the bar still turns transparent.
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
     * Holds only a SoftReference, so queued messages do not keep the activity strongly reachable;
     * once the reference is cleared, messages are dropped silently.
     */
    private static class ActivityHandler extends Handler {
        private final SoftReference<CalendarBaseActivity> refActivity;

        ActivityHandler(CalendarBaseActivity calendarBaseActivity) {
            this.refActivity = new SoftReference<>(calendarBaseActivity);
        }

        @Override
        public void handleMessage(Message message) {
            CalendarBaseActivity calendarBaseActivity = this.refActivity.get();
            if (calendarBaseActivity != null) {
                calendarBaseActivity.onHandleMessage(message);
            }
        }
    }

    /**
     * Creates the pool on first use and then reuses the same instance.
     */
    public void runOnThreadPool(Runnable runnable) {
        if (this.sThreadPool == null) {
            this.sThreadPool = ThreadPoolUtils.getInstance();
        }
        this.sThreadPool.execute(runnable);
    }

    /**
     * Returns false when no dialog has been created.
     */
    public boolean isLoading() {
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        }
        return false;
    }

    /**
     * Skipped while the activity is finishing, and exceptions from dismiss are swallowed.
     */
    public void dismissLoading() {
        if (!isFinishing()) {
            try {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs onDelayedInit 350 ms later on the handler; onDestroy's removeCallbacksAndMessages
     * cancels it if the activity goes first.
     */
    protected void scheduleDelayedInit() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                CalendarBaseActivity.this.onDelayedInit();
            }
        }, 350);
    }

    /**
     * Plays only when the coin-sound preference is on. Amounts above 100 pick the larger sound, so
     * 150 plays sound_coin_100 while 100 plays sound_coin.
     */
    public void playCoinSound(Context context, int i) {
        if (ConfigPrefs.isSoundCoinEnable(context)) {
            SoundPlayer.play(context, i > 100 ? R.raw.sound_coin_100 : R.raw.sound_coin);
        }
    }

    /**
     * A zero delay makes postDelayed call post, which queues the runnable at the end of the
     * handler queue.
     */
    public void postNow(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    protected void removeHandlerMessages(int what) {
        this.handler.removeMessages(what);
    }

    /**
     * A null runnable is ignored; a delay of 0 or less posts immediately instead of scheduling.
     */
    public void postDelayed(Runnable runnable, long j) {
        if (runnable != null) {
            if (j > 0) {
                this.handler.postDelayed(runnable, j);
            } else {
                this.handler.post(runnable);
            }
        }
    }

    public void removeCallbacks(Runnable runnable) {
        this.handler.removeCallbacks(runnable);
    }

    /**
     * Returns the current epoch time in full when resumeTime is 0, that is before the first resume
     * or after onDestroy.
     */
    public long getElapsedSinceResume() {
        return System.currentTimeMillis() - this.resumeTime;
    }

    protected void sendEmptyMessage(int i) {
        sendMessage(i, null);
    }

    protected void sendMessage(int i, Bundle bundle) {
        sendMessageInternal(i, bundle, 0);
    }

    protected void sendMessageDelayed(int i, long j) {
        sendMessageInternal(i, null, j);
    }

    /**
     * The bundle may be null. A delay of 0 or less sends at once; otherwise the message is delayed
     * by j milliseconds.
     */
    protected void sendMessageInternal(int i, Bundle bundle, long j) {
        Message message = new Message();
        message.what = i;
        message.setData(bundle);
        if (j > 0) {
            this.handler.sendMessageDelayed(message, j);
        } else {
            this.handler.sendMessage(message);
        }
    }

    /**
     * Replaces any existing dialog with a new one; z controls whether the user can cancel it, and
     * failures while showing are swallowed.
     */
    public void showLoading(String str, boolean z) {
        if (!isFinishing()) {
            try {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                    this.loadingDialog = null;
                }
                this.loadingDialog = new LoadingDialog(this);
                this.loadingDialog.setMessage(str).setCancelable(z);
                this.loadingDialog.show();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Needs a response with a non-empty task id. A non-empty merit always shows the toast, but the
     * coin sound plays only when merit parses as an integer; "abc" shows the toast and stays
     * silent. The statistics event name is built by putting the task name in place of "##".
     */
    public void showTaskReward(TaskReportResponse taskReportResponse) {
        if (taskReportResponse != null && !TextUtils.isEmpty(taskReportResponse.getTaskId())) {
            String merit = taskReportResponse.getMerit();
            if (!TextUtils.isEmpty(merit)) {
                DisplayUtils.showMeritToast(this, merit);
                try {
                    playCoinSound(this, Integer.parseInt(merit));
                } catch (Throwable th) {
                }
            }
            String taskName = taskReportResponse.getTaskName();
            if (!TextUtils.isEmpty(taskName)) {
                StatisticReporter.reportEvent("奖励提示-##-展示".replace("##", taskName));
            }
        }
    }

    /**
     * Called on the handler's thread for each message sent through sendMessageInternal; empty by
     * default.
     */
    protected void onHandleMessage(Message message) {
    }

    public void onRefreshData() {
    }

    public void onDataChanged(String str, Object obj) {
    }

    public void onResultReady(String str, boolean z, boolean z2) {
    }

    /**
     * Plays the close animation after super.finish, except for CalendarActivity and HomeActivity,
     * which keep the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        if (!(this instanceof CalendarActivity) && !(this instanceof HomeActivity)) {
            overridePendingTransition(R.anim.anim_activity_close_enter, R.anim.anim_activity_close_exit);
        }
    }

    /**
     * Hook run by scheduleDelayedInit after 350 ms; empty by default.
     */
    protected void onDelayedInit() {
    }

    /**
     * Each call resets the shared Resources to a default Configuration, so settings such as a user
     * font scale are replaced by the defaults on every lookup.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Registers the activity in the stack and the finish receiver; multi-window use is reported
     * only on API 24 and above, where the query exists.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityStackManager.getInstance().pushActivity(this);
        registerFinishReceiver();
        if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            StatisticReporter.reportEvent("is_in_multiwindow_mode");
        }
    }

    /**
     * Clears every pending runnable and message so none reaches the activity after destruction,
     * then resets resumeTime and releases the receiver and dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
        this.handler.removeCallbacksAndMessages(null);
        this.resumeTime = 0;
        unregisterFinishReceiver();

        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removing and re-pushing moves this activity to the top of ActivityStackManager's order when
     * it is reused.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityStackManager.getInstance().removeActivityFromStack(this);
        ActivityStackManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isVisible = false;
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isVisible = true;
        this.resumeTime = System.currentTimeMillis();
    }

    /**
     * Puts a fixed entry in the bundle so it is never empty before the superclass saves state; any
     * exception while saving is swallowed.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        try {
            bundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
            super.onSaveInstanceState(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread and reacts only when the event text equals this activity's class
     * name. The dialog's last flag is false only when that text names WebViewActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpgraded(UpgradeInfoHolder upgradeInfoHolder) {
        if (TextUtils.equals(getClass().getName(), upgradeInfoHolder.getText())) {
            UserUpgradeInfo info = upgradeInfoHolder.getInfo();
            if (info != null) {
                UserUpgradeDialog.INSTANCE.create(info.getCurLevel(), info.getCurLevelName(), info.getUrlType(), info.getUrl(), info.getPrivileges(), !TextUtils.equals(WebViewActivity.class.getName(), upgradeInfoHolder.getText())).show(getFragmentManager(), getClass().getSimpleName());
            }
        }
    }

    /**
     * In multi-window mode on API 24 and above, the top padding is set to 0 and a fixed height
     * becomes 50 dp. In all other cases the status-bar height is applied through applyTopPadding.
     */
    public void setClipPaddingView(View statusBarView) {
        if (statusBarView != null) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getWindow());
            if (Build.VERSION.SDK_INT >= 24) {
                if (isInMultiWindowMode()) {
                    statusBarView.setPadding(statusBarView.getPaddingLeft(), 0, statusBarView.getPaddingRight(), statusBarView.getPaddingBottom());
                    if (statusBarView.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT && statusBarView.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                        statusBarView.getLayoutParams().height = DisplayUtils.dp2px(50.0f);
                        return;
                    }
                    return;
                }
                applyTopPadding(statusBarView, statusBarHeight);
            } else {
                applyTopPadding(statusBarView, statusBarHeight);
            }
        }
    }
}
