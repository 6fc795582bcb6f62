/*
 * Runs the interstitial gates for HuangliTransActivity using a cached AdInterstitial config, then
 * can load only the partner ad; there is no private-ad step. running blocks overlapping requests
 * until an early return or reset, and the callback resets on close, click or fail. Unlike the home
 * manager, the delay is taken straight from the config.
 */
package com.bellerio.advertise.interstitial

import com.hs.calendar.activity.HuangliTransActivity
import com.bellerio.advertise.AdPageTracker
import com.bellerio.data.UserInfoStore
import com.bellerio.home.CacheStore
import com.hs.calendar.http.entity.CommonSwitch.AdInterstitial
import com.bellerio.utils.preferences.AppSwitchStore

class HuangliInterstitialManager {

    /**
     * 插屏广告实现
     */
    private var interstitialImpl: IInterstitialImpl? = null

    /**
     * 加载中标志
     */
    @Volatile
    var running: Boolean = false
        private set

    /**
     * 等待显示标志
     */
    @Volatile
    private var pendingShow: Boolean = false

    /**
     * 广告回调
     */
    private val callback = object : InterstitialCallback {
        override fun onAdPresent() {
            pendingShow = false
        }

        override fun waitToShowInRightTab() {
            pendingShow = true
        }

        override fun onAdClose() {
            reset()
        }

        override fun onAdClick() {
            reset()
        }

        override fun onAdFail() {
            reset()
        }
    }

    /**
     * 重置状态
     */
    fun reset() {
        running = false
        pendingShow = false
        interstitialImpl?.destroy()
        interstitialImpl = null
    }

    /**
     * 显示插屏广告
     * <p>
     * 检查广告加载条件并尝试显示插屏广告
     *
     * @param activity HuangliTransActivity实例
     */
    fun showInterstitial(activity: HuangliTransActivity?) {
        if (activity == null || running) return

        // 获取广告配置
        val interstitialData = CacheStore.getDataFromVerCache("cache_key_interstitial_huang_li", AdInterstitial::class.java)
        // No config means no attempt: this returns before running is set or the load is recorded.
        if (interstitialData == null) return

        running = true
        pendingShow = false

        // Recorded for every attempt that has a config, including attempts rejected below.
        AppSwitchStore.recordHuangLiAdInterstitialLoad()
        val currInstallLoadTimes = AppSwitchStore.getHuangLiAdInterstitialLoadTotal()
        val notShowTimesFromInstall = interstitialData.notShowTimesFromInstall
        if (currInstallLoadTimes <= notShowTimesFromInstall) {
            running = false
            return
        }

        val currTodayShowTimes = AppSwitchStore.getHuangLiAdInterstitialTodayLoadTimes()
        // Same rule as the home page: a daily total of 2 lets counts 1 and 2 through and stops at
        // 3.
        val totalShowTimesDaily = interstitialData.totalShowTimesDaily

        // 请求次数判断
        if (totalShowTimesDaily <= 0 || currTodayShowTimes > totalShowTimesDaily) {
            running = false
            return
        }

        // 超过当日不展示合作方广告的次数
        val partnerNotShowTimesDaily = interstitialData.partnerNotShowTimesDaily
        // The partner ad is tried only after today's count passes the config threshold; at or
        // below it, no impl is set and the check at the end resets.
        if (currTodayShowTimes > partnerNotShowTimesDaily) {
            val partnerType = interstitialData.partnerType
            if (partnerType == HomeInterstitialManager.PARTNER_TYPE_ONE) {
                val isVip = UserInfoStore.isVip()
                // VIP users get no ad. The flags are cleared before this return.
                if (isVip) {
                    reset()
                    return
                }

                val shownImage = AdPageTracker.loadFullScreenAd()
                interstitialImpl = shownImage
                // The configured delay is passed as is; a null from the tracker leaves
                // interstitialImpl null.
                shownImage?.loadAndShow(activity, interstitialData.delayShowTime, callback, HomeInterstitialManager.PAGE_HUANG_LI)
            }
        }

        if (interstitialImpl == null) {
            reset()
        }
    }
}
