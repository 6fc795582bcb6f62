/*
 * createLoader returns a TopOnNativeAdLoader for the given context and ad id, whatever the caller.
 */
package com.bellerio.advertise;

import android.content.Context;

import com.bellerio.topon.TopOnNativeAdLoader;

public class AdvertiseSwitch {

    public static class AdPageTracker {

        public static NativeAdLoader createLoader(Context context, String adId) {
            return new TopOnNativeAdLoader(context, adId);
        }
    }
}
