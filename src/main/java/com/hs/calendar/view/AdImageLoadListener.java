/*
 * Handles the outcome of the Glide load for a native ad image. On failure it hides the ad
 * container through the owning AdSideIconView. On success it shows the container, shows the close
 * button unless hidden, fills in the title and registers the container with the ad for click and
 * show callbacks. It reads every view through the AdNativeLoadListener that created it.
 */
package com.hs.calendar.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zalbevan.protocol.core.ICloudNative;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class AdImageLoadListener implements RequestListener<Drawable> {
    final AdNativeLoadListener nativeListener;
    final ICloudNative icn;

    AdImageLoadListener(AdNativeLoadListener adNativeLoadListener, ICloudNative icn) {
        nativeListener = adNativeLoadListener;
        this.icn = icn;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        nativeListener.adSideIconView.hideView(nativeListener.container);
        // Returning false leaves the failure unconsumed, so Glide still applies its own handling
        // to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Setting adShowing marks that an SDK ad, not the custom image ad, is on screen;
        // onCloseClicked reads it to pick which close event to report.
        nativeListener.adSideIconView.adVisible = true;
        nativeListener.adSideIconView.adShowing = true;
        nativeListener.container.setVisibility(View.VISIBLE);
        if (nativeListener.adSideIconView.closeButton != null && !nativeListener.adSideIconView.hideClose) {
            nativeListener.adSideIconView.closeButton.setVisibility(View.VISIBLE);
        }
        nativeListener.titleView.setText(icn.getTitle());
        // The zero-size layout params go to the SDK unchanged, and the new AdInteractionListener
        // reports the ad's clicks and shows.
        icn.registerViewForInteraction(nativeListener.container, null,
                new FrameLayout.LayoutParams(0, 0), new AdInteractionListener(this));
        return false;
    }
}
