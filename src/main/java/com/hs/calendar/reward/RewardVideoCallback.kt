/*
 * Wraps a reward video load listener so that each SDK event is forwarded, always with ad id 1, to
 * an overridable report method. The SDK overrides are final, so subclasses hook in through the
 * report methods. Their base versions must still run, because they keep the manager's loading flag
 * in step and log the event under the tag.
 */
package com.hs.calendar.reward

import androidx.annotation.CallSuper
import com.zalbevan.protocol.core.CloudError
import com.zalbevan.protocol.core.CloudRewardVideo
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener
import com.hs.calendar.statistics.ActionStatistics
import com.rj.util.log.StatisticReporter

/**
 * 激励视频加载监听的包装，按 tag 上报事件
 */
open class RewardVideoCallback(var tag: String?) : RewardVideoLoadListener {

    /**
     * 播放器开始
     */
    @CallSuper
    open fun reportVideoStart(oId: Int) {
        ActionStatistics.reportAction(33)
        logEvent(oId, "")
    }

    /**
     * 广告被点击
     */
    @CallSuper
    open fun reportClick(oId: Int) {
        logEvent(oId, "")
    }

    /**
     * 广告被关闭
     */
    @CallSuper
    open fun reportClose(oId: Int) {
        RewardVideoManager.setLoading(false)
        logEvent(oId, "")
    }

    /**
     * 发生错误
     *
     * @param msg 错误消息。
     */
    @CallSuper
    open fun reportError(oId: Int, msg: String?) {
        // Clearing the flag lets the next RewardVideoManager.open call go ahead, since open
        // returns early while loading is true.
        RewardVideoManager.setLoading(false)
        logEvent(oId, "")
        if (!msg.isNullOrBlank()) {
            logEvent(oId, msg)
        }
    }

    fun logEvent(
        oId: Int,
        msg: String?,
    ) {
        // Reports only when both tag and msg are non-blank, sending tag followed by msg, so tag
        // "a" and msg "b" give "ab"; the non-short-circuit or evaluates both checks.
        if (tag.isNullOrBlank() or msg.isNullOrBlank()) {
            return
        }

        StatisticReporter.reportEvent("$tag$msg")
    }

    /**
     * 广告加载成功
     */
    @CallSuper
    open fun reportSuccess(oId: Int) {
        // Success marks the manager as loading, so further open calls return early until a close,
        // an error or a reset.
        RewardVideoManager.setLoading(true)
        logEvent(oId, "")
    }

    /**
     * 视频被跳过
     */
    @CallSuper
    open fun reportSkip(oId: Int) {
        logEvent(oId, "")
    }

    /**
     * 视频被播放完成
     */
    @CallSuper
    open fun reportComplete(oId: Int) {
        logEvent(oId, "")
    }

    /**
     * The reward event is not forwarded to any report method.
     */
    final override fun onReward() {}
    final override fun onError(error: CloudError?) {
        reportError(1, "")
    }

    final override fun onSuccess(rewardVideo: CloudRewardVideo?) {
        reportSuccess(1)
    }

    final override fun onSkipVideo() {
        reportSkip(1)
    }

    final override fun onVideoCompleted() {
        reportComplete(1)

    }

    final override fun onVideoStart() {
        reportVideoStart(1)
    }

    final override fun onClick() {
        reportClick(1)
    }

    final override fun onClose() {
        reportClose(1)
    }

    final override fun onVideoError(error: CloudError?) {
        reportError(1, "")
    }
}
