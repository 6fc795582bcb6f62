/*
 * Receives click and show callbacks for a native ad registered by AdImageLoadListener and reports
 * each one as a statistic event.
 */
package com.hs.calendar.view;

import OooO0o.OooO0O0.OooO00o.OooO;

import android.view.View;

import androidx.annotation.Nullable;

import com.zalbevan.protocol.core.ICloudNative;
import com.rj.util.log.StatisticReporter;

class AdInteractionListener implements ICloudNative.CloudNativeInteractionListener {
    final AdImageLoadListener imageListener;

    AdInteractionListener(AdImageLoadListener imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    public void onClick(@OooO @Nullable View adContainer) {
        StatisticReporter.reportEvent("");
    }

    @Override
    public void onShow(@OooO @Nullable View adContainer) {
        StatisticReporter.reportEvent("");
    }

}
