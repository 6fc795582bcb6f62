/*
 * Renders the configured item's image full screen with Glide and reports the outcome to the
 * activity. It reports no ad when the container, item or image URL is missing or the load fails.
 * It reports present and exposure once the image is ready. setOpenAdverItem and setAdId are called
 * before startAdvertise; adId is used only for the show counter.
 */
package com.hs.calendar.advertise.splash;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hs.calendar.activity.CalendarActivity;
import com.hs.calendar.advertise.splash.bean.OpenAdverItem;
import com.hs.calendar.data.AdShowCounter;

/**
 * Self-run splash ad: shows the configured item's image, counts the show and handles its click.
 */
public class ItemSplashAd implements IAdSplash {
    private OpenAdverItem openAdverItem;
    private String adId;

    public void setOpenAdverItem(OpenAdverItem openAdverItem) {
        this.openAdverItem = openAdverItem;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public void startAdvertise(final CalendarActivity activity, ViewGroup container, View skipView, boolean isHotStart) {
        // Without an activity nothing can be reported, so the call does nothing at all.
        if (activity == null) {
            return;
        }
        if (container == null || openAdverItem == null || TextUtils.isEmpty(openAdverItem.getIcon())) {
            activity.onNoAd();
            return;
        }
        // Clears anything left in the container before adding the image.
        container.removeAllViews();
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the activity before any navigation happens.
                activity.onAdClick();
                // A deep link takes priority over the item's own click action.
                String deepLink = openAdverItem.getDeepLink();
                if (!TextUtils.isEmpty(deepLink)) {
                    activity.dealDeepLink(deepLink);
                } else {
                    openAdverItem.dealClickAction(activity);
                }
            }
        });
        // Both listener methods return false, so Glide still sets the loaded image, or handles the
        // failure, on the view itself.
        Glide.with(activity).load(openAdverItem.getIcon()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                activity.onNoAd();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The show is counted only once the image is ready, not when the request starts.
                AdShowCounter.incrementShowCount(adId, false);
                activity.onAdPresent();
                activity.onAdExposure();
                return false;
            }
        }).into(imageView);
    }
}
