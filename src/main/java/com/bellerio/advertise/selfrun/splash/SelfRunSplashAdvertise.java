/*
 * Shows a self-run splash ad image in a container and reports its lifecycle to the activity, which
 * serves as the IAdListener. Callers set the ad item and position, then call startAdvertise: it
 * adds an ImageView, starts a Glide load and posts a timeout on a main-thread handler. The timeout
 * and the load callbacks coordinate through the timedOut flag and the handler. A successful load
 * cancels the timeout, and once the timeout fires, later load results report nothing. A click
 * opens a deep link, starts a download or runs the item's own action, and statistics events are
 * reported along the way.
 */
package com.bellerio.advertise.selfrun.splash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bellerio.R;
import com.hs.calendar.activity.CalendarActivity;
import com.hs.calendar.advertise.splash.IAdSplash;
import com.hs.calendar.advertise.splash.bean.OpenAdverItem;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.BaseAdverItem;
import com.bellerio.data.AdShowCountStore;
import com.bellerio.dm.DownloadHelper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.bellerio.utils.DebouncedClickListener;
import com.rj.util.ToastUtils;
import com.rj.util.statistic.StatisticHelper;

public class SelfRunSplashAdvertise implements IAdSplash, OnLimitClickListener {
    private CalendarBaseActivity activity;
    private OpenAdverItem adItem;
    private String adPosition;
    /**
     * Set to null by cancelTimeout, which makes cancelling one-shot and tells startAdvertise not
     * to post the timeout.
     */
    private Handler handler;
    private IAdListener listener;
    /**
     * Set only by the timeout task and checked by the Glide callbacks, so a no-ad result is not
     * followed by a late present or failure.
     */
    private boolean timedOut = false;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            if (listener != null) {
                listener.onNoAd(0);
            }
        }
    };


    public SelfRunSplashAdvertise() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 统计自营广告事件
     */
    private void logEvent(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (adItem != null && !TextUtils.isEmpty(adItem.getCode())) {
            StatisticHelper.reportEvent(adItem.getCode() + action);
        }
    }

    /**
     * Replaces whatever the container holds with a full-size, center-cropped ImageView whose
     * clicks pass through a debounced wrapper. Missing inputs report failure at once.
     */
    private void loadAdImage(Context context, ViewGroup adContainer) {
        if (context == null || adContainer == null || adItem == null) {
            onAdFailed();
            return;
        }
        adContainer.removeAllViews();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        adContainer.addView(imageView, layoutParams);
        imageView.setOnClickListener(new DebouncedClickListener(this));
        try {
            // ALL caches both the source data and the decoded resource on disk.
            Glide.with(context)
                    .load(adItem.getIcon())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // After a timeout the no-ad result has already been sent, so the
                            // failure is not reported a second time.
                            if (!timedOut) {
                                onAdFailed();
                            }
                            // Returning false lets Glide continue its default handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Cancels the timeout before checking the flag, so no timeout can fire
                            // after a successful load.
                            cancelTimeout();
                            if (timedOut) {
                                return false;
                            }
                            // Present, exposure and the show count depend on the listener. The
                            // statistics below are reported regardless.
                            if (listener != null) {
                                listener.onAdPresent(0);
                                listener.onAdExposure(0);
                                AdShowCountStore.incrementShowCount(adPosition, false);
                            }
                            logEvent("-展示");
                            // 自运营统计
                            StatisticHelper.reportEvent("开屏广告-自运营-展示");
                            StatisticHelper.reportEvent("开屏广告-自运营-曝光");
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) {
            onAdFailed();
        }
    }

    /**
     * Removes the pending task, then clears the handler and task so later calls do nothing.
     */
    private void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler = null;
            timeoutTask = null;
        }
    }


    /**
     * Cancels the timeout first, so the timeout task cannot send a second no-ad.
     */
    private void onAdFailed() {
        cancelTimeout();
        if (listener != null) {
            listener.onNoAd(0);
        }
        // 自运营统计
        StatisticHelper.reportEvent("开屏广告-自运营-失败");
    }


    public void setAdItem(OpenAdverItem adItem) {
        this.adItem = adItem;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * Choice order: a non-empty deep link goes to the listener. If the item is of native type and
     * has a null deep link, its url is used instead. Otherwise a download item starts a download,
     * and anything else runs the item's own action. A deep link with no listener falls through to
     * the download or own-action branches.
     */
    @Override
    public void onClick(View v) {
        cancelTimeout();
        if (listener != null) {
            listener.onAdClick(0);
        }
        if (adItem != null) {
            String deepLink = adItem.getDeepLink();
            if (deepLink == null && BaseAdverItem.INFO_TYPE_NATIVE.equals(adItem.getType())) {
                deepLink = adItem.getUrl(); // 自营广告类型为native时将url作为深链处理
            }
            if (!TextUtils.isEmpty(deepLink) && listener != null) {
                listener.dealDeepLink(deepLink, 0);
                StatisticHelper.reportEvent(adItem.getCode());
            } else if (BaseAdverItem.INFO_TYPE_DOWNLOAD.equals(adItem.getType())) {
                DownloadHelper.startDownload(activity, adItem.getUrl());
                ToastUtils.showToast(R.string.calendar_start_download);
            } else {
                adItem.dealClickAction(activity);
            }
        }
        // 自运营统计
        StatisticHelper.reportEvent("开屏广告-自运营-点击");
        logEvent("-点击");
    }

    /**
     * The listener is assigned before the null check, so a failure still reaches a non-null
     * activity.
     */
    @Override
    public void startAdvertise(CalendarActivity activity, ViewGroup container, View adView, boolean isFullScreen) {
        // 自运营统计
        StatisticHelper.reportEvent("开屏广告-自运营-请求");
        this.listener = activity;
        if (activity == null || container == null || adItem == null) {
            onAdFailed();
            return;
        }
        this.activity = activity;
        loadAdImage(activity, container);
        // The handler is null if the load already failed or succeeded inside loadAdImage, for
        // example from Glide's memory cache, so no timeout is posted then.
        if (handler != null) {
            // 13秒内未展示则按无广告处理
            handler.postDelayed(timeoutTask, 13000L);
        }
    }

}
