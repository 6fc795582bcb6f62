/*
 * Shows a coin reward overlay inside the activity's content FrameLayout, with a static flag
 * allowing only one at a time. The static show methods build an instance that picks a layout and
 * size, optionally records a source view's position, then posts MSG_SHOW with the gold amount to a
 * main-looper handler. Handling that message adds and positions the view, then schedules MSG_HIDE
 * after DISPLAY_DURATION. On hide, the view either flies back to the source view's center while
 * shrinking and fading, or just fades. removeToast then detaches it, clears the flag and drops
 * queued messages.
 */
package com.galdetix.goldcoin;

import android.animation.Animator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class CoinToast {
    /**
     * Static, so only one toast shows across all instances. It is set when show is called,
     * before MSG_SHOW is sent. It is cleared only by removeToast or by displayCoin finding the
     * activity gone.
     */
    private static boolean isShowing;
    /**
     * Sentinel meaning no source view was given; startX and startY keep it unless the constructor
     * reads a view location, and animateDismiss then takes the fade-only path.
     */
    private static final int INVALID_COORD = -10001;
    /**
     * Milliseconds the toast stays visible, counted from when displayCoin adds it and schedules
     * MSG_HIDE.
     */
    private static final long DISPLAY_DURATION = 2360;
    private static final int ANIM_DURATION = 400;

    private CoinToastView toastView;
    /**
     * Window coordinates of the source view's top-left corner, or INVALID_COORD when there is no
     * view.
     */
    private float startY = -10001;
    private float startX = -10001;
    /**
     * Half the source view's width and height, so startX + centerX is its center; both stay 0
     * without a view.
     */
    private int centerX, centerY;
    private FrameLayout container;
    private WeakReference<Activity> activityRef;
    private FrameLayout.LayoutParams layoutParams;
    private int toastWidth;
    private int toastHeight;
    private int bottomMargin;
    private String notice;
    private String bonusTimes;

    private static final int MSG_HIDE = 0;
    private static final int MSG_SHOW = 1;

    /**
     * Bound to the main looper so view work runs on the UI thread whichever thread calls show.
     */
    private ToastHandler handler = new ToastHandler(Looper.getMainLooper());

    private CoinToast(Activity activity, View view, String notice, String bonusTimes) {
        activityRef = new WeakReference<>(activity);
        toastWidth = activity.getResources().getDimensionPixelOffset(R.dimen.coin_toast_view_width);
        toastHeight = activity.getResources().getDimensionPixelOffset(R.dimen.coin_toast_view_height);
        bottomMargin = activity.getResources().getDimensionPixelOffset(R.dimen.coin_toast_bottom);
        this.notice = notice;
        this.bonusTimes = bonusTimes;
        int layoutId = R.layout.coin_toast_view;
        // A non-empty bonus wins over a notice; a non-null notice, even an empty one, selects the
        // notice layout and its own width and height.
        if (!TextUtils.isEmpty(bonusTimes)) {
            layoutId = R.layout.coin_toast_view_multi_bonus;
        } else if (this.notice != null) {
            layoutId = R.layout.coin_toast_view_with_notice;
            toastWidth = activity.getResources().getDimensionPixelOffset(R.dimen.coin_toast_view_width_with_notice);
            toastHeight = activity.getResources().getDimensionPixelOffset(R.dimen.coin_toast_view_height_with_notice);
        }
        toastView = (CoinToastView) LayoutInflater.from(activity.getApplicationContext()).inflate(layoutId, null);
        container = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Width and height are fixed. The view is inflated without a parent, so
        // these params are applied in addView.
        layoutParams = new FrameLayout.LayoutParams(toastWidth, toastHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (view != null) {
            // Read at construction, so a view not yet laid out gives 0 here, and a view that moves
            // later is flown back to its old spot.
            centerX = view.getWidth() / 2;
            centerY = view.getHeight() / 2;
            int[] location = new int[2];
            view.getLocationInWindow(location);
            startX = location[0];
            startY = location[1];
        }
    }

    private class ToastHandler extends Handler {

        public ToastHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    animateDismiss();
                    break;
                case MSG_SHOW:
                    // Re-asserted here, since the flag may have been cleared between posting and
                    // handling the message.
                    isShowing = true;
                    displayCoin(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    private void animateDismiss() {
        // A gone activity skips animation and goes straight to removal.
        if (isActivityGone()) {
            removeToast();
            return;
        }
        if (startY != INVALID_COORD) {
            // fly back toward the source view while shrinking and fading out
            int[] location = new int[2];
            toastView.getLocationInWindow(location);
            // The -0.4 and -0.1 terms sum to half the toast size, moving the toast's center onto
            // the source center under the default center pivot; e.g. startY 300, centerY 40, toast
            // top 1500, height 200 gives 300-1500-80+40-20 = -1260, taking the center from 1600 to
            // 340.
            toastView.animate().translationYBy(startY - location[1] - toastHeight * 0.4f + centerY - toastHeight * 0.1f)
                    .translationXBy(startX - location[0] - toastWidth * 0.4f + centerX - toastWidth * 0.1f)
                    .scaleX(0.2f).scaleY(0.2f)
                    .alpha(0f)
                    .setDuration(ANIM_DURATION)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removal is triggered only by the animation ending, which releases
                            // the single-toast flag.
                            removeToast();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        } else {
            // Without a source view the toast only fades in place.
            toastView.animate()
                    .alpha(0f)
                    .setDuration(ANIM_DURATION)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            removeToast();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    })
                    .start();
        }
    }

    private void removeToast() {
        if (handler != null) {
            // The posted runnable checks for null first, so a second removeToast call does
            // nothing.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toastView == null || container == null) {
                        return;
                    }
                    toastView.setVisibility(View.GONE);
                    container.removeView(toastView);
                    container = null;
                    toastView = null;
                    isShowing = false;
                    // Drops any message still queued on this handler so nothing fires for the
                    // removed view.
                    handler.removeCallbacksAndMessages(null);
                }
            });
        }
    }

    private boolean isActivityGone() {
        if (activityRef == null) {
            return true;
        }
        Activity activity = activityRef.get();
        // isDestroyed exists only from API 17, so older versions check just a cleared reference
        // and finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (activity == null || activity.isFinishing()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * @param activity 当前Activity
     * @param gold     显示的金币数量
     * @param bonus    多倍领取描述，1倍为空
     */
    public static void showWithBonus(Activity activity, View view, int gold, String bonus) {
        showWithNoticeAndBonus(activity, view, gold, null, bonus);
    }

    /**
     * @param activity 当前Activity
     * @param gold     显示的金币数量
     * @param bonus    多倍领取描述，1倍为空
     */
    public static void showWithBonus(Activity activity, int gold, String bonus) {
        showWithNoticeAndBonus(activity, null, gold, null, bonus);
    }


    private void displayCoin(int gold) {
        // The view was never added, so no hide is scheduled and only the flag needs resetting.
        if (isActivityGone()) {
            isShowing = false;
            return;
        }
        toastView.bringToFront();
        toastView.setVisibility(View.VISIBLE);
        toastView.setAlpha(1f);
        // Places the toast bottomMargin above the container bottom; e.g. container 1920, margin
        // 100, height 200 gives Y 1620, while horizontal centering comes from the gravity in
        // layoutParams.
        toastView.setY(container.getHeight() - bottomMargin - toastHeight);
        toastView.setScaleX(1f);
        toastView.setScaleY(1f);
        toastView.setGold(gold);
        toastView.setNotice(notice);
        toastView.setBonusTimes(bonusTimes);
        // The properties above are set on the detached view, so it appears already in its final
        // state when added.
        container.addView(toastView, layoutParams);
        handler.sendEmptyMessageDelayed(MSG_HIDE, DISPLAY_DURATION);
    }

    /**
     * @param activity 当前Activity
     * @param gold     显示的金币数量
     */
    public static void show(Activity activity, int gold) {
        show(activity, null, gold);
    }

    /**
     * @param activity 当前Activity
     * @param gold     显示的金币数量
     */
    public static void show(Activity activity, View view, int gold) {
        showWithNoticeAndBonus(activity, view, gold, null, null);
    }

    /**
     * @param activity 当前Activity
     * @param gold     显示的金币数量
     * @param notice   提示
     */
    public static void showWithNotice(Activity activity, int gold, String notice) {
        showWithNoticeAndBonus(activity, null, gold, notice, null);
    }

    /**
     * @param activity 当前Activity
     * @param gold     显示的金币数量
     * @param notice   提示
     * @param bonus    多倍领取描述，1倍为空
     */
    public static void showWithNoticeAndBonus(Activity activity, View view, int gold, String notice, String bonus) {
        // While a toast is in progress, a new request is dropped rather than queued.
        if (isShowing || activity == null) {
            return;
        }
        CoinToast coinToast = new CoinToast(activity, view, notice, bonus);
        // Set synchronously, before the handler runs, so a second call made in the meantime is
        // rejected.
        isShowing = true;
        Message msg = Message.obtain();
        msg.what = MSG_SHOW;
        // The gold amount travels in arg1 to handleMessage, which passes it to displayCoin.
        msg.arg1 = gold;
        coinToast.handler.sendMessage(msg);
    }

}
