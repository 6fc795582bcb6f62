/*
 * Connects the ad SDK's reward-video callbacks to a caller's loading dialog, a shared loading flag
 * and an optional RewardAdLogger. When the ad loads, the listener clears the flag, enters the
 * scenario and shows the ad on the activity; otherwise it just closes the dialog. The flag is a
 * Ref.BooleanRef owned by the caller, whose delayed timeout reads it, so clearing it here stops
 * that timeout from dismissing the dialog and toasting a failure. Play, click and close events go
 * to the debug log and to the logger, each passing 2.
 */
package com.bellerio.topon

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.bellerio.R
import com.bellerio.advertise.reward.RewardAdLogger
import com.hs.calendar.view.LoadingDialog
import com.rj.util.DebugLog
import com.rj.util.ToastUtils
import kotlin.jvm.internal.Ref

class RewardVideoListener(
    private val loadingVideo: Ref.BooleanRef,
    private val logger: RewardAdLogger?,
    private val sceneId: String?,
    private val rewardVideoAd: ATRewardVideoAd,
    private val activity: Activity,
    private val loadingDialog: LoadingDialog
) : ATRewardVideoListener {
    /**
     * The flag is cleared before anything else, so a timeout firing later does nothing. If the ad
     * is not ready, the dialog closes with no toast and no logger failure.
     */
    override fun onRewardedVideoAdLoaded() {
        loadingVideo.element = false
        logger?.onSuccess(2)
        // The scenario is entered before the readiness check, with the same sceneId that show()
        // receives.
        ATRewardVideoAd.entryAdScenario("YOUR_TOPON_REWARD_PLACEMENT_ID", sceneId)
        if (rewardVideoAd.isAdReady) {
            // A finishing activity skips show() and only dismisses the dialog.
            if (!activity.isFinishing) {
                rewardVideoAd.show(activity, sceneId)
            } else {
                loadingDialog.dismiss()
            }
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Clearing the flag as well as dismissing means the pending timeout adds no second toast on
     * top of the one shown here.
     */
    override fun onRewardedVideoAdFailed(adError: AdError) {
        loadingVideo.element = false
        loadingDialog.dismiss()
        ToastUtils.showResource(R.string.video_load_failed)
        logger?.onFail(2, adError.fullErrorInfo)
    }

    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
        DebugLog.debug(
            "TopOnDebug",
            "激励视频广告-播放开始--channel=" +
                    adInfo.getChannel() +
                    ",subChannel=" +
                    adInfo.getSubChannel() +
                    ",adId = " +
                    adInfo.getTopOnPlacementId() +
                    ",SceneId = " +
                    adInfo.getScenarioId()
        )
        // When show() was called, the dialog has stayed up since load, and this is where it
        // closes.
        loadingVideo.element = false
        loadingDialog.dismiss()
        logger?.onPlayStart(2)
    }

    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo) {
        DebugLog.debug(
            "TopOnDebug",
            "激励视频广告-播放结束--channel=" +
                    adInfo.getChannel() +
                    ",subChannel=" +
                    adInfo.getSubChannel() +
                    ",adId = " +
                    adInfo.getTopOnPlacementId() +
                    ",SceneId = " +
                    adInfo.getScenarioId()
        )
        // Play end and close are reported separately, through onPlayEnd and onPlayEndClose.
        logger?.onPlayEnd(2)
    }

    /**
     * Logs, dismisses the dialog and shows the failure toast; the flag is left as it is.
     */
    override fun onRewardedVideoAdPlayFailed(adError: AdError, adInfo: ATAdInfo?) {
        loadingDialog.dismiss()
        ToastUtils.showResource(R.string.video_load_failed)
        logger?.onFail(2, adError.fullErrorInfo)
    }

    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo) {
        DebugLog.debug(
            "TopOnDebug",
            "激励视频广告-关闭--channel=" +
                    adInfo.getChannel() +
                    ",subChannel=" +
                    adInfo.getSubChannel() +
                    ",adId = " +
                    adInfo.getTopOnPlacementId() +
                    ",SceneId = " +
                    adInfo.getScenarioId()
        )
        logger?.onPlayEndClose(2)
    }

    override fun onReward(adInfo: ATAdInfo) {
    }

    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) {
        DebugLog.debug(
            "TopOnDebug",
            "激励视频广告-点击--channel=" +
                    adInfo.getChannel() +
                    ",subChannel=" +
                    adInfo.getSubChannel() +
                    ",adId = " +
                    adInfo.getTopOnPlacementId() +
                    ",SceneId = " +
                    adInfo.getScenarioId()
        )
        // Clicks reach the logger through onVideoInsertClick.
        logger?.onVideoInsertClick(2)
    }
}
