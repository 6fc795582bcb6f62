// Stand-in for the JD ad SDK's com.jd.ad.sdk.imp.feed.JadFeed: loading reports no fill.
package com.jd.ad.sdk.imp.feed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.dl.model.JadPlacementParams;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.model.IJadExtra;

/**
 * loadAd posts a -1 "no fill" failure to the main thread; getJadExtra is null.
 */
public class JadFeed {
    private final JadListener listener;

    public JadFeed(Activity activity, JadPlacementParams params, JadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(-1, "no fill");
            }
        });
    }

    public IJadExtra getJadExtra() {
        return null;
    }

    public void destroy() {
    }
}
