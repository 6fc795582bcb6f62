/*
 * A floating side ad view that shows one ad from an AdMultiSource: a custom image ad first, and if
 * that is absent or fails to load, a native or an interaction ad from the cloud SDK, chosen by the
 * source's mob type. It can be slid mostly out of view and faded, then slid back after a delay,
 * and it stays invisible once the close count for the current page reaches its limit. The flags
 * adVisible, adShowing, slidIn and hideClose are shared with the listener classes in this package,
 * which set them from ad and animation callbacks. setPageFrom should come before setAdSource,
 * since setAdSource runs refreshAd, which reads pageFrom to pick limits and events.
 */
package com.hs.calendar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.interaction.InteractionLoadListener;
import com.zalbevan.shell.sdk.CloudSdkManager;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.zalbevan.shell.sdk.interaction.InteractionRequestParam;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hs.calendar.R;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.http.entity.ad.AdBase;
import com.hs.calendar.http.entity.ad.AdMultiSource;
import com.hs.calendar.http.entity.base.VerData;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.prefs.AdSideCloseCounter;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.rj.util.log.StatisticReporter;

public class AdSideIconView extends FrameLayout {

    /**
     * Duration in milliseconds, used for both slide-out and slide-in.
     */
    private static final long ANIMATION_DURATION = 500L;
    ImageView closeButton;
    /**
     * True while some ad is on screen; dismiss uses it to choose between hiding the view and
     * sliding it back in.
     */
    boolean adVisible;
    /**
     * Values 1 and 4 select the calendar and weather close counters and their events; other values
     * skip counters and most events.
     */
    private int pageFrom;
    private String statisticEvent;
    private AdMultiSource adSource;
    /**
     * True for an SDK ad, false for the custom image ad; decides which event onCloseClicked
     * reports.
     */
    boolean adShowing;
    /**
     * Guards slideOut from starting a second slide-out while one runs.
     */
    private boolean animating = false;
    boolean slidIn = false;
    /**
     * When true, no callback makes the close button visible.
     */
    boolean hideClose = false;

    // Moves the icon back fully into view
    private Runnable slideInRunnable = () -> {
        // slidIn is set before the animation starts, so a slideIn call while it runs just removes
        // pending posts instead of posting again.
        slidIn = true;
        AdSideIconView.this.animate().translationX(0).alpha(1f).setDuration(ANIMATION_DURATION)
                .setListener(new AdSideIconAnimListener(this)).start();
    };

    /**
     * Hides the view, drops any pending slide-in, removes all children, reports a close event and
     * counts the close for the page.
     */
    private void onCloseClicked() {
        adVisible = false;
        setVisibility(INVISIBLE);
        cancelSlideIn();
        removeAllViews();
        String event = null;
        // An SDK ad reports by mob type, and for types other than 2 by page; the custom image ad
        // reports from statisticEvent, captured when its image was ready; otherwise event stays
        // null and is passed as is.
        if (adShowing) {
            if (adSource.getAdMobType() == 2) {
                event = "";
            } else {
                switch (pageFrom) {
                    case 1:
                        event = "";
                        break;
                    case 4:
                        event = "";
                        break;
                }
            }
        } else if (!TextUtils.isEmpty(statisticEvent)) {
            event = statisticEvent + "";
        }
        StatisticReporter.reportEvent(event);

        // These counts feed shouldHideCalendar, so once a page's limit is reached, later refreshAd
        // calls keep the view invisible.
        switch (pageFrom) {
            case 1:
                AdSideCloseCounter.INSTANCE.incrementCalendarCloseTimes();
                break;
            case 4:
                AdSideCloseCounter.INSTANCE.incrementWeatherCloseTimes();
                break;
        }
    }

    public AdSideIconView(Context context) {
        super(context);
        initView(context);
    }

    public AdSideIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdSideIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Every later findViewById call relies on the ids of this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_side_adver, this);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> onCloseClicked());
    }

    private void loadAdByType() {
        if (adSource == null) {
            return;
        }
        // Mob type 2 selects the native ad; any other value selects the interaction ad.
        if (adSource.getAdMobType() == 2) {
            loadNativeAd();
        } else {
            loadInteractionAd();
        }
    }

    private void loadInteractionAd() {
        FrameLayout container = findViewById(R.id.ad_mob_float);
        if (container == null) {
            adVisible = false;
            return;
        }
        // A business flag other than 1 or a VIP user leaves the ad hidden and adVisible false.
        if (adSource.getAdBusinessEnable() != 1 || UserInfoManager.isVip()) {
            adVisible = false;
            container.setVisibility(INVISIBLE);
        } else {
            container.setVisibility(VISIBLE);
            try {
                // The stored round time is multiplied by 1000 for the flip interval, e.g. 5
                // becomes 5000.
                CloudSdkManager.loadInteraction(new InteractionRequestParam.Builder()
                                .setAdSenseId("")
                                .setContainer(container)
                                .setFlipInterval(ConfigPrefs.getAdRoundTime(getContext()) * 1000)
                                .build(),
                        new InteractionLoadListener() {

                            @Override
                            public void onLoaded() {
                            }

                            @Override
                            public void onError(CloudError cloudSdkError) {
                                // An error hides the whole side view, not only the container;
                                // pages other than 1 and 4 return without reporting.
                                adVisible = false;
                                AdSideIconView.this.setVisibility(INVISIBLE);
                                String event = null;
                                switch (pageFrom) {
                                    case 1:
                                        event = "";
                                        break;
                                    case 4:
                                        event = "";
                                        break;
                                    default:
                                        return;
                                }
                                StatisticReporter.reportEvent(event);
                            }

                            @Override
                            public void onShow() {
                                // Marks an SDK ad as showing, so a later close reports the SDK
                                // close event rather than the custom ad one.
                                adVisible = true;
                                adShowing = true;
                                if (AdSideIconView.this.closeButton != null && !hideClose) {
                                    AdSideIconView.this.closeButton.setVisibility(VISIBLE);
                                }
                                String event = null;
                                switch (pageFrom) {
                                    case 1:
                                        event = "";
                                        break;
                                    case 4:
                                        event = "";
                                        break;
                                    default:
                                        return;
                                }
                                StatisticReporter.reportEvent(event);
                            }

                            @Override
                            public void onClick() {
                                String event = null;
                                switch (pageFrom) {
                                    case 1:
                                        event = "";
                                        break;
                                    case 4:
                                        event = "";
                                        break;
                                    default:
                                        return;
                                }
                                StatisticReporter.reportEvent(event);
                            }
                        });
            } catch (Throwable ignore) {
            }

        }
    }

    /**
     * Called by the native ad listeners on failure; it hides only the given container, while this
     * view keeps its own visibility.
     */
    void hideView(View container) {
        adVisible = false;
        if (container != null) {
            container.setVisibility(INVISIBLE);
        }
        StatisticReporter.reportEvent("");
    }

    private void loadNativeAd() {
        NativeAdContainer container = findViewById(R.id.ad_mob_imgtext_container);
        // The container stays invisible until AdImageLoadListener shows it once the image is
        // ready.
        container.setVisibility(INVISIBLE);
        ImageView imageView = findViewById(R.id.iv_img);
        TextView titleView = findViewById(R.id.tv_title);
        if (adSource.getAdBusinessEnable() != 1 || UserInfoManager.isVip()) {
            adVisible = false;
            setVisibility(INVISIBLE);
        } else {
            try {
                Context context = getContext();
                // A context that is not an Activity is passed as null to the liveness check.
                if (!ActivityStateKt.isActivityAlive(context instanceof Activity ? (Activity) context : null)) {
                    adVisible = false;
                    container.setVisibility(INVISIBLE);
                    return;
                }
                CloudSdkManager.loadNative(new NativeRequestParam.Builder()
                                .setAdSenseId("")
                                .build(),
                        new AdNativeLoadListener(this, container, context, titleView, imageView));
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Returns true once a valid custom ad is found and its load is started, even if that load
     * later fails; the failure callback then falls back to loadAdByType. It returns false for null
     * data, an invalid ad or a missing image view, so refreshAd falls back at once.
     */
    private boolean showImageAd(VerData<AdBase> verData) {
        if (verData == null) {
            return false;
        }
        AdBase adBase = verData.getData();
        if (adBase == null || !adBase.isValid()) {
            return false;
        }
        final MaskableImageView imageView = findViewById(R.id.ad_private);
        if (imageView == null) {
            return false;
        }
        imageView.setColorMaskEnable(true);
        imageView.setColorStateList(DisplayUtils.createColorStateList(0, Color.parseColor("")));
        imageView.setClickable(true);
        imageView.setVisibility(VISIBLE);
        imageView.setOnClickListener(new LimitClickWrapper(v -> adBase.onClick(getContext())));
        try {
            Glide.with(getContext()).load(adBase.getImgUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The failed custom image is removed from layout before the SDK ad is tried in
                    // its place.
                    imageView.setVisibility(GONE);
                    loadAdByType();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    adVisible = true;
                    // adShowing false marks the custom ad, so closing reports the event built from
                    // statisticEvent.
                    adShowing = false;
                    if (AdSideIconView.this.closeButton != null && !hideClose) {
                        AdSideIconView.this.closeButton.setVisibility(VISIBLE);
                        // statisticEvent is captured only when the close button is shown; with
                        // hideClose set it keeps its earlier value.
                        AdSideIconView.this.statisticEvent = adBase.getStatisticEvent();
                    }

                    adBase.onStatistic("");
                    return false;
                }
            }).into(imageView);
        } catch (Exception ignore) {
        }
        // Also reached when Glide setup throws, so the SDK fallback is skipped in that case.
        return true;
    }

    // True once the side ad has been closed often enough on the current page
    private boolean shouldHideCalendar() {
        boolean isLimitReached = false;
        String event = null;

        // Page 1 logs through Analytics, page 4 through StatisticReporter below; any other page
        // never hides.
        switch (pageFrom) {
            case 1: // 日历页
                isLimitReached = AdSideCloseCounter.INSTANCE.isCalendarCloseLimitReached();
                if (isLimitReached) {
                    Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_AD_SIDE_HIDE_CALENDAR);
                }
                break;
            case 4:
                isLimitReached = AdSideCloseCounter.INSTANCE.isWeatherCloseLimitReached();
                event = "";
                break;
        }

        if (isLimitReached && !TextUtils.isEmpty(event)) {
            StatisticReporter.reportEvent(event);
        }

        return isLimitReached;
    }

    public void setAdSource(AdMultiSource adSource, boolean hideClose) {
        // Stores both values and refreshes at once, so the new source is shown without a further
        // call.
        this.hideClose = hideClose;
        this.adSource = adSource;
        refreshAd();
    }

    public void slideOut(boolean animate) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        // A pending slide-in is dropped so it cannot pull the view back right after it slides out.
        removeCallbacks(slideInRunnable);
        int translationOffset = getResources() != null ? getResources().getDimensionPixelOffset(R.dimen.calendar_main_side_right) : DisplayUtils.dp2px(4);
        // Example: width 200px, 10dp as 30px and an offset of 12px give a shift of 182px to the
        // right.
        int translationX = getWidth() - DisplayUtils.dp2px(10) + translationOffset;
        // Skipped while a slide-out runs or when already at the target, so the animation is not
        // restarted.
        if (!animating && getTranslationX() != translationX) {
            cancelSlideIn();
            if (animate) {
                animating = true;
                animate().translationX(translationX).alpha(0.4f).setDuration(ANIMATION_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animating = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                animating = false;
                            }
                        }).start();
            } else {
                setAlpha(0.4f);
                setTranslationX(translationX);
            }
        }
    }

    public void refreshAd() {
        // A missing source or a reached close limit keeps the view invisible without loading
        // anything.
        if (adSource == null || shouldHideCalendar()) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // The custom image ad takes priority; the SDK ad loads only when showImageAd returns
        // false.
        if (!showImageAd(adSource.getAdCustom())) {
            loadAdByType();
        }
    }

    public void cancelSlideIn() {
        removeCallbacks(slideInRunnable);
    }

    public void dismiss() {
        // With no ad on screen the view is hidden; otherwise it slides back in after the delay.
        if (!adVisible) {
            setVisibility(View.INVISIBLE);
        } else {
            slideIn(true);
        }
    }

    public void slideIn(boolean animate) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Nothing is posted while a slide-in is already running or the view is already at 0.
        if (slidIn || getTranslationX() == 0) {
            removeCallbacks(slideInRunnable);
            return;
        }
        if (animate) {
            // The slide-in starts after one second through slideInRunnable; cancelSlideIn or
            // slideOut can still drop it.
            postDelayed(slideInRunnable, 1000L);
        } else {
            setAlpha(1f);
            setTranslationX(0f);
            // With adVisible true, dismiss calls slideIn(true), which sees translation 0 and
            // returns; with adVisible false it hides the view.
            dismiss();
        }
    }

    public void setPageFrom(int pageFrom) {
        // Read by refreshAd, onCloseClicked and the SDK callbacks to pick counters and events.
        this.pageFrom = pageFrom;
    }
}
