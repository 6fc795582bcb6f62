/*
 * Contract between a splash ad and the activity: startAdvertise fills the container, and the ad
 * reports its lifecycle back through the IAdListener callbacks.
 */
package com.hs.calendar.advertise.splash;

import android.view.View;
import android.view.ViewGroup;

import com.hs.calendar.activity.CalendarActivity;

/**
 * A splash ad shown by CalendarActivity, which listens to it.
 */
public interface IAdSplash {

    void startAdvertise(CalendarActivity activity, ViewGroup container, View skipView, boolean isHotStart);

    interface IAdListener {
        void onNoAd();

        void onAdPresent();

        void onAdDismissed();

        void onAdExposure();

        void onAdClick();

        void onAdTick(int seconds);

        void dealDeepLink(String url);
    }
}
