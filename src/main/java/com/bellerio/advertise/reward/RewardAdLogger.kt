/*
 * Turns reward-video lifecycle events into statistics events named after the ad source. It also
 * flips RewardAdManager.running: success sets it, while a close on the end page or a failure
 * clears it so another ad can be requested. Subclasses may override any event.
 */
package com.bellerio.advertise.reward

import com.bellerio.stat.ActionReporter
import com.rj.util.EventStatistics

/**
 * 激励视频广告日志记录器
 * <p>
 * 用于记录激励视频广告的各个状态事件,便于统计和分析
 */
open class RewardAdLogger(var adSource: String?) {

    /**
     * 广告播放开始
     */
    open fun onPlayStart(adType: Int) {
        ActionReporter.reportActionType(33)
        logReward(adType, "-开始播放")
    }

    /**
     * 广告成功
     */
    open fun onSuccess(adType: Int) {
        RewardAdManager.running = true
        logReward(adType, "-成功")
    }

    /**
     * 广告跳过
     */
    open fun onSkip(adType: Int) {
        logReward(adType, "-播放中-跳过")
    }

    /**
     * 广告结束播放
     */
    open fun onPlayEnd(adType: Int) {
        logReward(adType, "-结束播放")
    }

    /**
     * 点击视频插入广告
     */
    open fun onVideoInsertClick(adType: Int) {
        logReward(adType, "-点击视频插入广告")
    }

    /**
     * 结束播放页关闭点击
     */
    open fun onPlayEndClose(adType: Int) {
        RewardAdManager.running = false
        logReward(adType, "-结束播放页-点击关闭")
    }

    /**
     * 广告失败
     */
    open fun onFail(adType: Int, errorMsg: String?) {
        RewardAdManager.running = false
        logReward(adType, "-失败")
        // A non-blank message adds a second event after the generic failure event.
        if (errorMsg != null && !errorMsg.isBlank()) {
            logReward(adType, "-失败-$errorMsg")
        }
    }

    fun logReward(adType: Int, subType: String?) {
        // Both parts must be non-blank; for example, source "home" with onSkip reports
        // "home-激励视频-播放中-跳过".
        if (!adSource.isNullOrBlank() && !subType.isNullOrBlank()) {
            EventStatistics.reportEvent("$adSource-激励视频$subType")
        }
    }

}
