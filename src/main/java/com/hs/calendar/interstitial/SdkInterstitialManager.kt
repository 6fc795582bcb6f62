/*
 * Shows an interstitial through CloudSdkManager and reports its outcomes to an
 * InterstitialCallback. loadAndShow stores the callback and, after a delay on the main thread,
 * either checks canShow and then calls showDialog or asks the caller to wait, or goes straight to
 * loadAd. loadAd and showDialog build the same SDK listener, forwarding show, click and close to
 * the callback with a statistic event, and differ only in the failure helper used on error. A
 * non-null loadListener blocks any further request until destroy clears it.
 */
package com.hs.calendar.interstitial

import com.zalbevan.protocol.core.CloudError
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener
import com.zalbevan.shell.sdk.CloudSdkManager
import com.zalbevan.shell.sdk.interstitial.InterstitialRequestParam
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.utils.isActivityAlive
import com.rj.util.log.StatisticReporter
import com.rj.util.thread.ThreadUtils

class SdkInterstitialManager : IInterstitialManager {
    /**
     * Listeners read this at event time, so events arriving after destroy reach no one.
     */
    private var callback: com.hs.calendar.interstitial.InterstitialCallback? = null
    /**
     * Stays non-null once a request starts, blocking both loadAd and showDialog from requesting
     * again.
     */
    private var loadListener: InterstitialLoadListener? = null

    override fun destroy() {
        callback = null
        loadListener = null
    }

    override fun loadAndShow(
        activity: CalendarBaseActivity?,
        callback: com.hs.calendar.interstitial.InterstitialCallback?,
        sourceFrom: String
    ) {
        // Stored before the liveness check so that a failure can still reach the caller.
        this.callback = callback
        if (!isActivityAlive(activity)) {
            notifyFailure()
            return
        }
        if (sourceFrom == "") {
            // When the delay ends and canShow fails, the controller is told to hold the ad through
            // waitToShowInRightTab instead of showing it.
            ThreadUtils.runOnMainDelayed({
                if (!com.hs.calendar.interstitial.HomeInterstitialController.canShow(activity)) {
                    this.callback?.waitToShowInRightTab()
                } else {
                    showDialog(activity)
                }
            }, getDelayShowTime(activity!!))
        } else {
            // This branch loads after getDelayHuangLiShowTime with no canShow check.
            ThreadUtils.runOnMainDelayed({
                loadAd(activity)
            }, getDelayHuangLiShowTime())
        }
    }

    fun loadAd(activity: CalendarBaseActivity?) {
        // Re-checked because the activity may have ended during the delay.
        if (!isActivityAlive(activity)) {
            releaseWithFailure()
            return
        }
        // Ignores a repeated call, so one manager makes at most one SDK request.
        if (loadListener != null) return
        val listener = object : InterstitialLoadListener {
            override fun onShow() {
                callback?.onAdPresent()
                StatisticReporter.reportEvent("")
            }

            override fun onClick() {
                callback?.onAdClick()
                StatisticReporter.reportEvent("")
            }

            override fun onClose() {
                callback?.onAdClose()
                StatisticReporter.reportEvent("")
            }

            override fun onError(error: CloudError?) {
                releaseWithFailure()
            }

            // Loading alone triggers nothing; the show event is what drives onAdPresent.
            override fun onLoaded(loaded: Boolean) {}
        }
        // Assigned before the request so that a reentrant call is already blocked.
        loadListener = listener
        // The request event is reported only if loadInterstitial returns without throwing.
        try {
            CloudSdkManager.loadInterstitial(
                InterstitialRequestParam.Builder().setAdSenseId("")
                    .build(),
                listener
            )
            StatisticReporter.reportEvent("")
        } catch (e: Throwable) {

        }
    }

    /**
     * Reached from the delayed branch or from a controller's showPendingDialog; it repeats the
     * liveness check and uses the same one-request guard as loadAd.
     */
    override fun showDialog(activity: CalendarBaseActivity?) {
        if (!isActivityAlive(activity)) {
            notifyFailure()
            return
        }
        if (loadListener != null) return
        val listener = object : InterstitialLoadListener {
            override fun onShow() {
                callback?.onAdPresent()
                StatisticReporter.reportEvent("")
            }

            override fun onClick() {
                callback?.onAdClick()
                StatisticReporter.reportEvent("")
            }

            override fun onClose() {
                callback?.onAdClose()
                StatisticReporter.reportEvent("")
            }

            override fun onError(error: CloudError?) {
                // Uses notifyFailure, which has the same body as releaseWithFailure.
                notifyFailure()
            }

            override fun onLoaded(loaded: Boolean) {}
        }
        loadListener = listener
        try {
            CloudSdkManager.loadInterstitial(
                InterstitialRequestParam.Builder().setAdSenseId("")
                    .build(),
                listener
            )
            StatisticReporter.reportEvent("")
        } catch (e: Throwable) {

        }
    }

    /**
     * Does nothing for SDK ads.
     */
    override fun dismissDialog() {}

    /**
     * Both failure helpers send onAdFail, which makes the controllers reset and destroy this
     * manager.
     */
    private fun releaseWithFailure() {
        callback?.onAdFail()
        StatisticReporter.reportEvent("")
    }

    private fun notifyFailure() {
        callback?.onAdFail()
        StatisticReporter.reportEvent("")
    }
}
