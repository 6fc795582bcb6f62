/*
 * Decides whether the home page may request an interstitial, and holds the one ad it starts until
 * that ad ends. showInterstitial runs the install, daily and VIP gates. It tries a private ad
 * before the partner ad and passes a delay based on the time since the page resumed. The shared
 * callback drives the state: waitToShowInRightTab sets pendingShow for showPendingDialog, while
 * close, click and fail call reset, which frees the manager for the next request.
 */
package com.bellerio.advertise.interstitial

import com.bellerio.advertise.AdPageTracker
import com.bellerio.advertise.privatead.interstitial.PrivateInterstitial
import com.hs.calendar.app.CalendarBaseActivity
import com.bellerio.data.UserInfoStore
import com.hs.calendar.home.HomeActivity
import com.bellerio.utils.ActivityUtils
import com.bellerio.utils.preferences.AppSwitchStore
import kotlin.contracts.ExperimentalContracts

/**
 * 首页插屏广告管理器
 * <p>
 * 专门负责首页插屏广告的管理逻辑，包括：
 * - 广告加载条件判断
 * - 延迟显示逻辑
 * - 广告展示调度
 * - 各种加载触发条件
 */
class HomeInterstitialManager {

    /**
     * 插屏广告实现
     */
    private var interstitialImpl: IInterstitialImpl? = null

    /**
     * 加载中标志
     */
    @Volatile
    var isLoading: Boolean = false
        /**
         * Set at the start of showInterstitial and cleared on every early return or reset; while
         * it is true, new requests return at once.
         */
        private set

    /**
     * 等待显示标志
     */
    @Volatile
    private var pendingShow: Boolean = false

    /**
     * 当前Activity引用
     */
    private var currentActivity: HomeActivity? = null

    /**
     * 广告回调
     */
    private val callback = object : InterstitialCallback {
        override fun onAdPresent() {
            pendingShow = false
        }

        override fun waitToShowInRightTab() {
            // The ad is loaded but must wait; showPendingDialog displays it only while this flag
            // is true.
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
        isLoading = false
        pendingShow = false
        currentActivity = null
        interstitialImpl?.destroy()
        interstitialImpl = null
    }

    /**
     * 关闭插屏广告弹窗
     * <p>
     * 仅对私有插屏广告生效
     */
    fun dismissDialog() {
        // Other ad types have no dialog here, so nothing changes for them; the impl itself is kept
        // until reset.
        if (interstitialImpl is PrivateInterstitial) {
            (interstitialImpl as? PrivateInterstitial)?.dismissDialog()
            isLoading = false
        }
    }

    /**
     * 计算剩余延迟时间
     *
     * @param activity 页面Activity实例
     * @return 剩余延迟时间（秒）
     */
    private fun getRemainingDelay(activity: CalendarBaseActivity): Int {
        val delaySeconds = AppSwitchStore.getAdInterstitialDelayShowTime()
        // Seconds are whole numbers: with a 5 s delay and 2300 ms since resume, elapsed is 2, so 3
        // s remain; after 7000 ms the result would be -2, which is clamped to 0.
        val elapsedSeconds = (activity.getElapsedSinceResume() / 1000).toInt()
        val remainingDelay = delaySeconds - elapsedSeconds
        return if (remainingDelay < 0) 0 else remainingDelay
    }

    /**
     * 达到热启动展示间隔时显示插屏广告
     *
     * @param activity   HomeActivity实例
     * @param timeOnPause 页面暂停时间
     */
    fun tryShowOnTime(activity: HomeActivity?, timeOnPause: Long) {
        // A zero or negative pause never shows an ad; with a 60000 ms interval, a 30000 ms pause
        // is too short and a 60000 ms pause is enough.
        if (timeOnPause > 0 && (timeOnPause >= AppSwitchStore.getAdInterstitialHotstartShowIntervalMillis())) {
            showInterstitial(activity)
        }
    }

    /**
     * 显示插屏广告
     * <p>
     * 检查广告加载条件并尝试显示插屏广告
     *
     * @param activity HomeActivity实例
     */
    fun showInterstitial(activity: HomeActivity?) {
        if (activity == null || isLoading) return

        isLoading = true
        pendingShow = false

        // Recorded for every attempt that passes the guard, including attempts that the gates
        // below reject.
        AppSwitchStore.recordAdInterstitialLoad()
        val currentLoadCount = AppSwitchStore.getAdInterstitialLoadTotal()
        val advertiseAfterInstallFromInterval = AppSwitchStore.getAdInterstitialNotShowTimesFromInstall()
        // With a threshold of 3, totals 1 to 3 return early and the 4th attempt goes on.
        if (currentLoadCount <= advertiseAfterInstallFromInterval) {
            isLoading = false
            return
        }

        // A daily total of 0 or less turns the ad off; with a total of 3, a count of 3 passes and
        // a count of 4 stops.
        val questTotal = AppSwitchStore.getAdInterstitialTotalShowTimesDaily()
        val questCount = AppSwitchStore.getAdInterstitialTodayLoadTimes()
        
        // 请求次数判断
        if (questTotal <= 0 || questCount > questTotal) {
            isLoading = false
            return
        }

        currentActivity = activity
        val delayRemain = getRemainingDelay(activity)

        // 优先尝试私有广告
        val oppoInfo = PrivateInterstitial.findAdForLoadTimes(questCount)
        // A private ad for today's count wins; the partner path is tried only when none is found.
        if (oppoInfo != null) {
            interstitialImpl = PrivateInterstitial(oppoInfo)
            interstitialImpl?.loadAndShow(activity, delayRemain, callback, PAGE_HOME)
        }
        // 超过当日不展示合作方广告的次数
        else if (questCount > AppSwitchStore.getAdInterstitialPartnerNotShowTimesDaily()) {
            // 合作方广告
            if (AppSwitchStore.getAdInterstitialPartnerType() == PARTNER_TYPE_ONE) {
                val vip = UserInfoStore.isVip()
                // VIP users get no partner ad. This return comes before the null check below, so
                // reset is called here before returning.
                if (vip) { reset(); return }
                interstitialImpl = AdPageTracker.loadFullScreenAd()
                interstitialImpl?.loadAndShow(activity, delayRemain, callback, PAGE_HOME)
            }
        }
        
        // Reached with no impl when nothing was chosen or the tracker returned null; reset clears
        // isLoading and the stored activity.
        if (interstitialImpl == null) {
            reset()
        }
    }

    /**
     * 显示等待中的Dialog
     */
    @ExperimentalContracts
    fun showPendingDialog() {
        // pendingShow is cleared before showing, so a repeated call cannot show the same dialog
        // twice.
        if (ActivityUtils.isActivityAlive(currentActivity) && canShow(currentActivity) && pendingShow) {
            pendingShow = false
            interstitialImpl?.showDialog(currentActivity)
        }
    }

    companion object CanShowChecker {
        
        /**
         * 页面类型常量
         */
        const val PAGE_HOME = "index_home_page"
        const val PAGE_HUANG_LI = "index_huang_li_page"
        const val PAGE_LUCKY_DAY = "index_lucky_day_page"
        
        /**
         * 合作方类型一
         */
        const val PARTNER_TYPE_ONE = 1
        
        /**
         * 检查当前Activity是否可以显示插屏广告
         *
         * @param activity Activity实例
         */
        fun canShow(activity: CalendarBaseActivity?): Boolean {
            // Only HomeActivity is checked: null or any other activity passes, and a HomeActivity
            // passes only when both of its flags are true.
            var checkPass = true
            //是否允许显示插屏广告
            if (activity is HomeActivity) {
                val homeActivity = activity as HomeActivity
                if (!homeActivity.isInterstitialAllowed || !homeActivity.isAdAllowedTab) {
                    checkPass = false
                }
            }
            return checkPass
        }
    }
}
