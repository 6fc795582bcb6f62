/*
 * Loads one native-ad placement and renders it into a view that implements ITopOnAdView. Outcomes
 * are reported through MobAdCallback and through StatisticHelper events prefixed with logTag. The
 * ATNative built in init carries a network listener: a successful load calls renderAd, and a
 * failure hides the view and reports failure. bind or loadAd must store the scene id, logTag, view
 * and callback before results arrive, because renderAd reads them; only loadAd also starts the
 * request. renderAd either requests again when nothing is ready or wires the event listeners and
 * prepares the ad in a layout chosen by the view's ad type.
 */
package com.bellerio.topon

import android.content.Context
import android.view.View
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.bellerio.advertise.MobAdCallback
import com.bellerio.advertise.NativeAdLoader
import com.bellerio.advertise.nativead.buildBigImageInfo
import com.bellerio.advertise.nativead.buildImageTextInfo
import com.bellerio.advertise.nativead.buildLinkedTextInfo
import com.bellerio.data.UserInfoStore
import com.bellerio.platformTopon.advertise.view.ITopOnAdView
import com.rj.util.DebugLog
import com.rj.util.statistic.StatisticHelper

class TopOnNativeAdLoader(context: Context?, var adId: String) :
    NativeAdLoader() {
    var context: Context? = context
    private var atNative: ATNative? = null
    private var sceneId: String? = null
    private var logTag: String? = null
    private var adView: ITopOnAdView? = null
    /**
     * A label used in debug logs; it keeps this default until renderAd picks a layout.
     */
    private var adTypeName: String? = "未知"
    private var callback: MobAdCallback? = null

    /**
     * If construction throws, atNative stays null. All later requests then become no-ops through
     * safe calls, and renderAd only reaches requestAd, which does nothing.
     */
    init {
        try {
            atNative = ATNative(context, adId, object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    renderAd()
                }

                override fun onNativeAdLoadFail(adError: AdError?) {
                    adView?.setAdVisibility(View.GONE)
                    callback?.onMobAdFailed()
                }
            })
        } catch (ignore: Throwable) {
        }
    }


    /**
     * Stores state without making a request. A container that is not an ITopOnAdView leaves adView
     * null, so renderAd later returns silently.
     */
    override fun bind(
        cloudKey: String?,
        logTag: String?,
        container: View?,
        callback: MobAdCallback?
    ) {
        this.sceneId = cloudKey
        this.logTag = logTag
        this.adView = container as? ITopOnAdView
        this.callback = callback

    }


    /**
     * For ad-disabled users, the container is hidden and failure is reported before any state is
     * stored.
     */
    override fun loadAd(
        cloudKey: String?,
        logTag: String?,
        container: View?,
        callback: MobAdCallback?
    ) {
        if (UserInfoStore.isAdDisabled()) {
            container?.visibility = View.GONE
            callback?.onMobAdFailed()
            return
        }

        this.sceneId = cloudKey
        this.logTag = logTag
        this.adView = container as? ITopOnAdView
        this.callback = callback
        try {
            // Request errors are swallowed; rendering is then driven only by the network listener
            // callbacks.
            atNative?.makeAdRequest()
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Reuses whatever state bind or loadAd stored. Unlike loadAd, it returns silently for
     * ad-disabled users, with no callback.
     */
    override fun requestAd() {
        if (UserInfoStore.isAdDisabled()) {
            return
        }

        try {
            atNative?.makeAdRequest()
        } catch (ignore: Throwable) {
        }
    }

    /**
     * The disabled check is repeated here because renderAd is entered from the load callback,
     * which may arrive after the user's ad state has changed.
     */
    override fun renderAd() {
        if (UserInfoStore.isAdDisabled()) {
            callback?.onMobAdFailed()
            return
        }

        // With no view bound, it returns without reporting anything to the callback.
        val adView = this.adView ?: return
        adView.reinitialize()
        try {
            ATNative.entryAdScenario(adId, sceneId)
            val nativeAdStatus: ATAdStatusInfo? = atNative?.checkAdStatus()
            // When no ad is ready, a new request is made, and its load callback re-enters
            // renderAd. A null atNative also lands here, where requestAd does nothing.
            if (atNative == null || nativeAdStatus == null || !nativeAdStatus.isReady) {
                requestAd()
                return
            }

            // A null native ad hides the view, reports failure and records the "-失败" event, but
            // only when logTag is non-blank.
            val nativeAd: NativeAd = atNative?.getNativeAd(sceneId) ?: run {
                adView.setAdVisibility(View.GONE)
                callback?.onMobAdFailed()
                logTag?.let {
                    if (it.isNotBlank()) {
                        StatisticHelper.reportEvent("$it-失败")
                    }
                }
                return
            }
            // Success is reported at impression, not at load, so a loaded ad that never becomes
            // visible never calls onMobAdSuccess.
            nativeAd.setNativeEventListener(object : ATNativeEventListener {
                override fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?) {
                    DebugLog.debug(
                        "TopOnDebug",
                        "$adTypeName-展示--channel=" +
                                adInfo?.getChannel() +
                                ",subChannel=" +
                                adInfo?.getSubChannel() +
                                ",adId = " +
                                adInfo?.getTopOnPlacementId() +
                                ",SceneId = " +
                                adInfo?.getScenarioId()
                    )
                    callback?.onMobAdSuccess()
                    logTag?.let {
                        if (it.isNotBlank()) {
                            StatisticHelper.reportEvent("$it-曝光")
                        }
                    }
                }

                // Clicks are only logged and counted; the callback is not told.
                override fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo?) {
                    DebugLog.debug(
                        "TopOnDebug",
                        "$adTypeName-点击--channel=" +
                                adInfo?.getChannel() +
                                ",subChannel=" +
                                adInfo?.getSubChannel() +
                                ",adId = " +
                                adInfo?.getTopOnPlacementId() +
                                ",SceneId = " +
                                adInfo?.getScenarioId()
                    )
                    logTag?.let {
                        if (it.isNotBlank()) {
                            StatisticHelper.reportEvent("$it-点击")
                        }
                    }
                }

                override fun onAdVideoStart(view: ATNativeAdView?) {

                }

                override fun onAdVideoEnd(view: ATNativeAdView?) {
                }

                override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
                }
            })

            // Closing reports onMobAdClosed and hides the mask view. The ad view itself is not
            // hidden here.
            nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener() {
                override fun onAdCloseButtonClick(nativeAdView: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                    DebugLog.debug(
                        "TopOnDebug",
                        "$adTypeName-关闭--channel=" +
                                atAdInfo?.getChannel() +
                                ",subChannel=" +
                                atAdInfo?.getSubChannel() +
                                ",adId = " +
                                atAdInfo?.getTopOnPlacementId() +
                                ",SceneId = " +
                                atAdInfo?.getScenarioId()
                    )
                    callback?.onMobAdClosed()
                    adView.setMaskViewVisible(View.GONE)
                    logTag?.let {
                        if (it.isNotBlank()) {
                            StatisticHelper.reportEvent("$it-关闭")
                        }
                    }
                }
            })

            try {
                // onShowStart fires before the material is built, so a failure in the block below
                // yields onShowStart followed by onMobAdFailed.
                callback?.onShowStart()
                // type 1 is a large image, type 4 a text link, anything else image with text
                val info: ATNativePrepareInfo? = when (adView.getAdType()) {
                    1 -> {
                        // The listeners above were attached earlier but fire later, so they read
                        // the label set in this branch.
                        adTypeName = "大图广告"
                        buildBigImageInfo(
                            context,
                            nativeAd.adMaterial,
                            adView.getSelfRenderView(),
                            adView.getCloseView()
                        )
                    }

                    4 -> {
                        adTypeName = "文字链广告"
                        buildLinkedTextInfo(
                            context,
                            nativeAd.adMaterial,
                            adView.getSelfRenderView()
                        )
                    }

                    else -> {
                        adTypeName = "图文广告"
                        // Only this branch passes the ad type on, so one builder serves every type
                        // other than 1 and 4.
                        buildImageTextInfo(
                            context,
                            nativeAd.adMaterial,
                            adView.getSelfRenderView(),
                            adView.getCloseView(),
                            adView.getAdType()
                        )
                    }
                }
                // If the view is not an ATNativeAdView, the cast throws and the catch below hides
                // the view and reports failure.
                nativeAd.renderAdContainer(adView as ATNativeAdView, adView.getSelfRenderView())
                nativeAd.prepare(adView as ATNativeAdView, info)
            } catch (e: Throwable) {
                adView.setAdVisibility(View.GONE)
                callback?.onMobAdFailed()
                logTag?.let {
                    if (it.isNotBlank()) {
                        StatisticHelper.reportEvent("$it-失败")
                    }
                }
            }
        } catch (e: Throwable) {
            // Errors outside the render block only notify the callback; the view is not hidden and
            // no statistic event is sent.
            callback?.onMobAdFailed()
        }
    }

}
