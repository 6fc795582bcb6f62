/*
 * Handles the result of the native ad request started by AdSideIconView.loadNativeAd. It picks the
 * first ad that has images, takes that ad's first non-empty image URL, and loads it into the image
 * view with Glide, cropped to fill and with both left corners rounded. An empty list, no ad with
 * images, no usable URL or an SDK error each hide the container through AdSideIconView.hideView.
 * The views it holds are read again by AdImageLoadListener once the image arrives.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.RoundedCornersTransformation;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

class AdNativeLoadListener implements NativeLoadListener {

    final NativeAdContainer container;
    final Context context;
    final TextView titleView;
    final ImageView imageView;
    final AdSideIconView adSideIconView;

    AdNativeLoadListener(AdSideIconView adSideIconView, NativeAdContainer container, Context context, TextView titleView, ImageView imageView) {
        this.adSideIconView = adSideIconView;
        this.container = container;
        this.context = context;
        this.titleView = titleView;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(List<? extends ICloudNative> cloudNativeList) {
        if (ListUtils.sizeOf(cloudNativeList) <= 0) {
            adSideIconView.hideView(container);
            return;
        }
        // First ad that has at least one image
        ICloudNative adItem = null;
        // Null entries and ads whose image list is empty are skipped, so a list of such ads ends
        // up hidden by the check below.
        for (ICloudNative entity : cloudNativeList) {
            if (entity != null && ListUtils.sizeOf(entity.getImageList()) > 0) {
                adItem = entity;
                break;
            }
        }
        if (adItem == null) {
            adSideIconView.hideView(container);
            return;
        }
        String imageUrl = null;
        // Null or empty URLs are skipped; if every entry is null or empty, imageUrl stays null and
        // the next check hides the ad.
        for (String url : adItem.getImageList()) {
            if (!TextUtils.isEmpty(url)) {
                imageUrl = url;
                break;
            }
        }
        if (TextUtils.isEmpty(imageUrl)) {
            adSideIconView.hideView(container);
            return;
        }
        // Any throwable while building or starting the request is swallowed, so the container
        // stays invisible as loadNativeAd left it and hideView is not called.
        try {
            // Center crop runs first in the chain, so the 5dp corners are rounded on the cropped
            // bitmap; the two corner types round only the left side.
            int radius = DisplayUtils.dp2px(5);
            RoundedCornersTransformation topLeft = new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
            RoundedCornersTransformation bottomLeft = new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
            MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(new CenterCrop(), topLeft, bottomLeft);
            Glide.with(context).load(imageUrl)
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .listener(new AdImageLoadListener(this, adItem))
                    .into(imageView);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onError(CloudError cloudSdkError) {
        adSideIconView.hideView(container);
    }
}
