/*
 * Applies the same install, daily and partner gates to the lucky-day page, reading its limits from
 * a cached config and its counters from AppSwitchStore. The only ad it can start is an
 * SdkInterstitialManager, created on the spot and called without a delay. The callback's close,
 * click and fail events reset the manager, which destroys the SDK ad and clears running so the
 * next showInterstitial can proceed.
 */
package com.bellerio.advertise.interstitial

import com.hs.calendar.interstitial.IInterstitialManager
import com.hs.calendar.interstitial.InterstitialCallback
import com.hs.calendar.interstitial.SdkInterstitialManager
import com.hs.calendar.app.CalendarBaseActivity
import com.bellerio.data.UserInfoStore
import com.bellerio.home.CacheStore
import com.hs.calendar.http.entity.CommonSwitch.AdInterstitial
import com.bellerio.utils.preferences.AppSwitchStore

/**
 * 好日子插屏广告管理器
 * <p>
 * 负责好日子页面插屏广告的管理逻辑
 */
class LuckyDayInterstitialManager {

    /**
     * 插屏广告实现
     */
    private var interstitialImpl: IInterstitialManager? = null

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
     * @param activity CalendarBaseActivity实例
     */
    fun showInterstitial(activity: CalendarBaseActivity?) {
        if (activity == null || running) return

        // 获取缓存的广告配置
        val interstitialData = CacheStore.getDataFromVerCache(
            "cache_key_interstitial_lucky_day",
            AdInterstitial::class.java
        )
        // A missing config returns before any state changes or counters are touched.
        if (interstitialData == null) return

        running = true
        pendingShow = false

        AppSwitchStore.recordLuckyDayAdInterstitialLoad()
        val currInstallLoadTimes = AppSwitchStore.getLuckyDayAdInterstitialLoadTotal()
        val notShowTimesFromInstall = interstitialData.notShowTimesFromInstall
        // For example, with notShowTimesFromInstall at 2, totals 1 and 2 stop here.
        if (currInstallLoadTimes <= notShowTimesFromInstall) {
            running = false
            return
        }

        val currTodayShowTimes = AppSwitchStore.getLuckyDayAdInterstitialTodayLoadTimes()
        val totalShowTimesDaily = interstitialData.totalShowTimesDaily

        // 请求次数判断
        if (totalShowTimesDaily <= 0 || currTodayShowTimes > totalShowTimesDaily) {
            running = false
            return
        }

        // 超过当日不展示合作方广告的次数
        val partnerNotShowTimesDaily = interstitialData.partnerNotShowTimesDaily
        if (currTodayShowTimes > partnerNotShowTimesDaily) {
            val partnerType = interstitialData.partnerType
            // Type 1 is the only partner handled; any other type falls through to the reset below.
            if (partnerType == 1) {
                val isVip = UserInfoStore.isVip()
                // VIP users get no ad; only running is cleared here, since pendingShow was cleared
                // above and no impl was set in this call.
                if (isVip) {
                    running = false
                    return
                }

                val ad = SdkInterstitialManager()
                interstitialImpl = ad
                // A new instance is built for each request; interstitialImpl holds it so reset can
                // destroy it later.
                ad.loadAndShow(activity, callback, "index_lucky_day_page")
            }
        }

        if (interstitialImpl == null) {
            reset()
        }
    }
}
