/*
 * Floating side ad icon that loads its image with Glide and can be slid mostly off-screen and back
 * in. `setAdSource` stores the source, and `updateAd` shows the view and binds the custom ad
 * unless the hide strategy applies. A successful image load sets `adLoaded` and reveals the close
 * button. `slideAside` and the delayed `slideInRunnable` move the view horizontally, coordinated
 * through the `animating` and `slidIn` flags. Closing removes the inflated layout and, for page 1,
 * counts the close.
 */
package com.bellerio.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bellerio.R;
import com.bellerio.http.entity.ad.AdBase;
import com.bellerio.http.entity.ad.AdMultiSource;
import com.bellerio.http.entity.base.VerData;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.preferences.AdSideCloseStore;
import com.rj.util.statistic.StatisticHelper;

public class AdSideIconView extends FrameLayout {

    /**
     * Milliseconds, used for both the aside and the slide-in animations.
     */
    private static final long SLIDE_DURATION = 500;
    /**
     * Value 1 turns on the hide strategy and close counting. Call `setPageFrom` before
     * `setAdSource`, because `updateAd` reads it.
     */
    private int pageFrom;
    private AdMultiSource adMultiSource;

    private ImageView closeButton;
    /**
     * Set only when the close button is revealed. The close event is this string plus a suffix.
     */
    private String statisticEvent;
    /**
     * Set by a successful image load and cleared on close. `slideInIfLoaded` checks it.
     */
    private boolean adLoaded;

    /**
     * `removeAllViews` discards the inflated layout. After this, `bindAdData` cannot find the
     * image view and returns false, so the ad does not reappear in this view.
     */
    private void closeAd() {
        adLoaded = false;
        setVisibility(INVISIBLE);
        cancelSlideIn();
        removeAllViews();
        String event = null;
        if (!TextUtils.isEmpty(statisticEvent)) {
            event = statisticEvent + "-关闭";
        }
        // `event` is null when no statistic event was recorded, for example when the close button
        // was shown for an ad loaded with `skipSlideIn` true.
        StatisticHelper.reportEvent(event);

        if (pageFrom == 1) {
            AdSideCloseStore.INSTANCE.incrementCalendarCloseTimes();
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

    public AdSideIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_side_adver, this);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> closeAd());
    }

    /**
     * Returns true as soon as the image load is issued, not when it completes. `updateAd` ignores
     * the result.
     */
    private boolean bindAdData(VerData<AdBase> data) {
        if (data == null) {
            return false;
        }

        AdBase ad = data.getData();

        if (ad == null || !ad.isValid()) {
            return false;
        }

        MaskableImageView adImageView = findViewById(R.id.ad_private);
        if (adImageView == null) {
            return false;
        }
        adImageView.setColorMaskEnable(true);
        adImageView.setColorStateList(DensityUtils.createColorStateList(0, Color.parseColor("#2A000000")));
        adImageView.setClickable(true);
        adImageView.setVisibility(VISIBLE);
        adImageView.setOnClickListener(new DebouncedClickListener(v -> ad.onClick(getContext())));


        try {
            Glide.with(getContext())
                    .load(ad.getImgUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Hides only the image. The container stays VISIBLE, and `adLoaded`
                            // stays false.
                            adImageView.setVisibility(GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            adLoaded = true;
                            // With `skipSlideIn` true, the close button stays as inflated and no
                            // close event name is recorded.
                            if (closeButton != null && !skipSlideIn) {
                                closeButton.setVisibility(VISIBLE);
                                statisticEvent = ad.getStatisticEvent();
                            }
                            // An impression is reported on every successful load, even when
                            // `skipSlideIn` is set.
                            ad.onStatistic("-展示");
                            return false;
                        }
                    })
                    .into(adImageView);
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * The strategy applies only when `pageFrom` is 1. Other pages are never hidden here.
     */
    private boolean isHiddenByStrategy() {
        boolean hidden = false;
        if (pageFrom == 1) {
            hidden = AdSideCloseStore.INSTANCE.isCalendarAdHidden();
            if (hidden) {
                StatisticHelper.reportEvent("首页侧边栏广告隐藏策略生效");
            }
        }
        return hidden;
    }

    /**
     * Blocks a second aside animation while one is running. The listener clears it on end or
     * cancel.
     */
    private boolean animating = false;

    public void slideAside(boolean animate) {
        if (getVisibility() != VISIBLE) {
            return;
        }

        // Any pending slide-in is dropped first, so a later aside always wins over an earlier
        // queued slide-in.
        removeCallbacks(slideInRunnable);
        int baseOffset = 0;
        if (getResources() != null) {
            baseOffset = getResources().getDimensionPixelOffset(R.dimen.calendar_main_side_right);
        } else {
            baseOffset = DensityUtils.dp2px(4.0F);
        }
        // Leaves 10dp minus the base offset on screen. For example, at width 60px, 10dp = 30px and
        // baseOffset 12px, the shift is 42px, so 18px stays visible.
        int translationX = getWidth() - DensityUtils.dp2px(10.0F) + baseOffset;

        if (animating || getTranslationX() == translationX) {
            return;
        }

        cancelSlideIn();
        // Clearing this lets the next `slideIn` queue the runnable again.
        slidIn = false;

        if (animate) {
            animating = true;
            animate()
                    .translationX(translationX)
                    .alpha(0.4f)
                    .setDuration(SLIDE_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                        }
                    })
                    .start();
        } else {
            setAlpha(0.4f);
            setTranslationX(translationX);
        }
    }

    private boolean skipSlideIn = false;

    /**
     * `skipSlideIn` only controls whether the close button is revealed on load. It does not block
     * `slideIn`.
     */
    public void setAdSource(AdMultiSource adMultiSource, boolean skipSlideIn) {
        this.skipSlideIn = skipSlideIn;
        this.adMultiSource = adMultiSource;
        updateAd();
    }

    /**
     * Removes only the queued runnable. An animation that has already started keeps running.
     */
    public void cancelSlideIn() {
        removeCallbacks(slideInRunnable);
    }

    /**
     * The view is made VISIBLE before binding, so it stays visible even if the bind returns false.
     */
    public void updateAd() {
        if (adMultiSource == null || isHiddenByStrategy()) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        bindAdData(adMultiSource.getAdCustom());
    }

    /**
     * If the image is not loaded yet, the view is hidden rather than slid in.
     */
    public void slideInIfLoaded() {
        if (!adLoaded) {
            setVisibility(INVISIBLE);
            return;
        }
        slideIn(true);
    }

    boolean slidIn = false;
    /**
     * slidIn is set when the animation starts and cleared by slideAside, so later slideIn calls
     * drop pending runnables until the icon has been moved aside.
     */
    private Runnable slideInRunnable = () -> {
        slidIn = true;
        animate()
                .translationX(0)
                .alpha(1f)
                .setDuration(SLIDE_DURATION)
                .setListener(new SlideOutListener(this))
                .start();
    };

    public void slideIn(boolean animate) {
        if (getVisibility() != VISIBLE) {
            return;
        }

        // If the view is already in place or has slid in since the last slideAside, any pending
        // slide-in is dropped instead of queueing another.
        if (slidIn || getTranslationX() == 0) {
            removeCallbacks(slideInRunnable);
            return;
        }

        if (animate) {
            // Slide-in starts after a one-second delay. `slideAside` or `cancelSlideIn` can still
            // remove it during that time.
            postDelayed(slideInRunnable, 1000);
        } else {
            setAlpha(1);
            setTranslationX(0);
            // `translationX` is now 0. If loaded, the nested `slideIn(true)` returns at the early
            // check; otherwise the view becomes INVISIBLE.
            slideInIfLoaded();
        }
    }

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }
}
