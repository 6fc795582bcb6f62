/*
 * Shows a TopOn interstitial for a page. loadAndShow stores the source page and callback, creates
 * the ATInterstitial once, installs a listener and schedules the load on the main thread after a
 * delay. When the ad loads, the listener calls showDialog, which picks a scenario id from the
 * stored page source and shows the ad only if it is ready and the activity is resumed. Load
 * failure, click, show and close events are forwarded to the callback.
 */
package com.bellerio.advertise.topon

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.bellerio.advertise.interstitial.HomeInterstitialManager
import com.bellerio.advertise.interstitial.IInterstitialImpl
import com.bellerio.advertise.interstitial.InterstitialCallback
import com.hs.calendar.app.CalendarBaseActivity
import com.rj.util.DebugLog
import com.rj.util.process.ThreadUtils

/**
 * Topon 插屏
 */
class TopOnInterstitialAd : IInterstitialImpl{

    private var interstitial: ATInterstitial? = null

    private var pageSource:String? = null
    private var callback: InterstitialCallback? = null

    override fun loadAndShow(activity: CalendarBaseActivity?,
                             adWaitTime: Int,
                             callback: InterstitialCallback?,
                             sourceFrom: String) {
        if(activity == null) return

        this.pageSource = sourceFrom
        this.callback = callback

        // The ad object is created only on the first call and is reused afterwards, still built
        // with the first call's activity.
        if(interstitial == null) {
            interstitial = ATInterstitial(activity, "YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID")
        }

        interstitial?.apply {
            // The listener is replaced on each call, so only the latest call's activity and
            // callback receive events.
            setAdListener(object :ATInterstitialListener{
                override fun onInterstitialAdLoaded() {
                    showDialog(activity)
                }

                override fun onInterstitialAdLoadFail(error: AdError?) {
                    // Inside the listener, callback resolves to this method's parameter, which
                    // shadows the field.
                    callback?.onAdFail()
                }

                override fun onInterstitialAdClicked(info: ATAdInfo?) {
                    DebugLog.debug("TopOnDebug", "插屏广告-点击--channel=${info?.channel},subChannel=${info?.subChannel}," +
                        "adId = ${info?.topOnPlacementId},SceneId = ${info?.scenarioId}")
                    callback?.onAdClick()
                }

                override fun onInterstitialAdShow(info: ATAdInfo?) {
                    DebugLog.debug("TopOnDebug", "插屏广告-展示--channel=${info?.channel},subChannel=${info?.subChannel}," +
                            "adId = ${info?.topOnPlacementId},SceneId = ${info?.scenarioId}")
                    callback?.onAdPresent()
                }

                override fun onInterstitialAdClose(info: ATAdInfo?) {
                    DebugLog.debug("TopOnDebug", "插屏广告-关闭--channel=${info?.channel},subChannel=${info?.subChannel}," +
                            "adId = ${info?.topOnPlacementId},SceneId = ${info?.scenarioId}")
                    callback?.onAdClose()
                }

                override fun onInterstitialAdVideoStart(info: ATAdInfo?) {

                }

                override fun onInterstitialAdVideoEnd(info: ATAdInfo?) {

                }

                override fun onInterstitialAdVideoError(error: AdError?) {

                }

            })

            // adWaitTime is in seconds, so 3 becomes 3000ms. The Long multiplication avoids Int
            // overflow.
            ThreadUtils.runOnMainThreadDelayed({ loadInterstitial(this) }, adWaitTime * 1000L)
        }
    }

    private fun loadInterstitial(ad: ATInterstitial) {
        ad.load()
    }

    override fun showDialog(activity: CalendarBaseActivity?) {
        if(activity == null) return

        interstitial?.let{ad ->
            val sceneId = when(pageSource) {
                "index_huang_li_page" -> "YOUR_TOPON_HUANG_LI_SCENARIO_ID"
                "index_lucky_day_page" -> "YOUR_TOPON_LUCKY_DAY_SCENARIO_ID"
                else -> {
                    // For any other page the ad shows only when HomeInterstitialManager reports
                    // the activity is in the right tab. Otherwise the callback is told to wait,
                    // and the method returns before the scenario entry and show.
                    if(HomeInterstitialManager.isInRightTab(activity)) {
                        "YOUR_TOPON_DEFAULT_SCENARIO_ID"
                    }else{
                        callback?.waitToShowInRightTab()
                        return
                    }
                }
            }

            // The scenario entry is recorded before the readiness check, so it is recorded even
            // when the show is skipped.
            ATInterstitial.entryAdScenario("YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID", sceneId)

            // If the ad is not ready or the activity is not resumed, nothing is shown and no
            // callback fires.
            if(ad.isAdReady && activity.isResumed) {
                ad.show(activity, sceneId)
            }
        }
    }

    override fun dismissDialog() {
    }

    override fun destroy() {
    }

}
