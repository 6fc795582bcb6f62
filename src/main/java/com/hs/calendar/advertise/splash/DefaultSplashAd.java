package com.hs.calendar.advertise.splash;

import android.view.View;
import android.view.ViewGroup;

import com.hs.calendar.activity.CalendarActivity;

/**
 * Stand-in for the ad network's splash: no network ad is served here, so it reports no fill.
 */
public class DefaultSplashAd implements IAdSplash {

    @Override
    public void startAdvertise(CalendarActivity activity, ViewGroup container, View skipView, boolean isHotStart) {
        if (activity != null) {
            activity.onNoAd();
        }
    }
}
