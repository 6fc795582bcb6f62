/*
 * Adapts the app's advertising-platform interface to the AnyThink SDK. It initialises the SDK and
 * returns new splash, interstitial and native-ad loader objects on each request. It also drives
 * the reward-video flow: build the ad, show a blocking loading dialog, schedule a 15-second
 * timeout, attach a RewardVideoListener and start loading. The dialog and a Ref.BooleanRef flag
 * are shared by the listener and the timeout, and whichever acts first closes the dialog. Several
 * interface methods have empty bodies here.
 */
package com.bellerio.topon

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATSDK
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.bellerio.R
import com.bellerio.ad.topon.splash.TopOnSplashAd
import com.bellerio.advertise.IAdSdkInitCallBack
import com.bellerio.advertise.IAdvertisePlatform
import com.bellerio.advertise.ILoadInteractionListener
import com.bellerio.advertise.ILoadNativeExpressListener
import com.bellerio.advertise.ILoadRawNativeListener
import com.bellerio.advertise.NativeAdLoader
import com.bellerio.advertise.reward.RewardAdLogger
import com.bellerio.advertise.interstitial.IInterstitialImpl
import com.hs.calendar.advertise.splash.IAdSplash
import com.bellerio.advertise.topon.TopOnInterstitialAd
import com.bellerio.utils.AppUtils
import com.hs.calendar.view.LoadingDialog
import com.rj.util.ToastUtils
import com.rj.util.process.ThreadUtils
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class TopOnAdPlatform : IAdvertisePlatform {
    /**
     * Holds only the ad from the latest loadRewardVideo call; each call replaces it.
     */
    private var rewardVideoAd: ATRewardVideoAd? = null

    /**
     * The asset-path call has its own try, so a failure there does not block SDK init. onSuccess
     * fires only when init, log setting and channel setting all return. Any throwable goes to
     * onFailed with its message, which may be null.
     */
    override fun init(application: Application, back: IAdSdkInitCallBack?) {
        try {
            ATSDK.setLocalStrategyAssetPath(application, "topOnLocalStrategy")
        } catch (ignore: Throwable) {
        }
        try {
            ATSDK.init(
                application,
                "YOUR_TOPON_APP_ID",
                "YOUR_TOPON_APP_KEY"
            )
            ATSDK.setNetworkLogDebug(false)
            ATSDK.setChannel(AppUtils.getChannel())
            back?.onSuccess()
        } catch (e: Throwable) {
            back?.onFailed(e.message)
        }
    }


    override fun onFragmentResume(activity: Context?, logTag: String?) {
    }

    override fun onFragmentPause(activity: Context?, logTag: String?) {
    }


    override fun setLogoutState() {
    }

    override fun setLoginState(
        passId: String,
        setUserNameFromUniquePlatformId: Boolean
    ) {
    }

    override fun getSplashWrapper(): IAdSplash? {
        return TopOnSplashAd()
    }

    override fun getNativeAdLoader(
        context: Context?,
        adId: String
    ): NativeAdLoader {
        return TopOnNativeAdLoader(
            context,
            adId
        )
    }


    override fun getInterstitialWrapper(): IInterstitialImpl? {
        return TopOnInterstitialAd()
    }

    override fun loadNativeExpress(
        context: Context?,
        cloudKey: String?,
        listener: ILoadNativeExpressListener?
    ) {
    }

    /**
     * A null activity returns at once: no dialog, no timeout and no logger call.
     */
    override fun loadRewardVideo(
        act: Activity?,
        cloudKey: String?,
        extra: String?,
        logger: RewardAdLogger?
    ) {
        val activity = act ?: return
        rewardVideoAd = ATRewardVideoAd(activity, "YOUR_TOPON_REWARD_PLACEMENT_ID")
        val videoAd = rewardVideoAd
        if (videoAd == null) return
        // The dialog cannot be cancelled by back or outside touch, so only the listener or the
        // timeout closes it.
        val loadingDialog = LoadingDialog(activity)
        loadingDialog
            .setMessage(activity.getString(R.string.loading_tip))
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .show()
        // shared with the listener so the timeout sees when loading has finished
        val loadingVideo = Ref.BooleanRef()
        loadingVideo.element = true
        // Runs on the main thread after 15 × 1000 = 15000 ms. The runnable is never cancelled; on
        // the normal path it finds the flag already false and does nothing.
        ThreadUtils.runOnMainThreadDelayed(Runnable {
            onVideoLoadTimeout(
                loadingVideo,
                loadingDialog
            )
        }, TimeUnit.SECONDS.toMillis(15))
        // The listener is attached before load() so that every load callback reaches it.
        videoAd.setAdListener(
            RewardVideoListener(
                loadingVideo,
                logger,
                cloudKey,
                videoAd,
                activity,
                loadingDialog
            )
        )
        videoAd.load()
    }

    /**
     * Acts only while the flag is still true. It neither clears the flag nor stops the request, so
     * a later load callback can still show the ad after the timeout toast.
     */
    private fun onVideoLoadTimeout(
        loadingVideo: Ref.BooleanRef,
        loadingDialog: LoadingDialog
    ) {
        if (loadingVideo.element) {
            loadingDialog.dismiss()
            ToastUtils.showResource(R.string.video_load_failed)
        }
    }

    override fun unregisterRewardVideoListener() {
    }



    override fun loadInteraction(
        cloudKey: String?,
        viewGroup: ViewGroup,
        width: Int,
        height: Int,
        listener: ILoadInteractionListener?
    ) {

    }

    override fun loadNative(
        cloudKey: String?,
        viewGroup: ViewGroup,
        clickViews: List<View>,
        listener: ILoadRawNativeListener?
    ) {

    }

    override fun setPermissionLocation(isPermissionLocation: Boolean) {
    }

    override fun setPermissionAppList(isPermissionAppList: Boolean) {
    }

    override fun setPermissionReadDeviceID(isPermissionReadDeviceId: Boolean) {
    }

    override fun setPermissionStorage(isPermissionStorage: Boolean) {

    }
}
