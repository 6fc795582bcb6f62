/*
 * Runs the interstitial flow for a HuangliTransActivity using the HuangLi counters in
 * CommonSwitchStore, with the same install-wide and daily gates as the home controller. Unlike the
 * home flow it never looks for a cached private ad and only creates an SdkInterstitialManager. Its
 * callback resets state on close, fail or click and sets pendingDialog on waitToShowInRightTab.
 */
package com.hs.calendar.interstitial

import com.hs.calendar.activity.HuangliTransActivity
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.utils.prefs.CommonSwitchStore

class HuangliInterstitialController {
    private val callback: com.hs.calendar.interstitial.InterstitialCallback = object : com.hs.calendar.interstitial.InterstitialCallback {
        override fun waitToShowInRightTab() {
            pendingDialog = true
        }

        override fun onAdClose() {
            reset()
        }

        override fun onAdPresent() {
            pendingDialog = false
        }

        override fun onAdFail() {
            reset()
        }

        override fun onAdClick() {
            reset()
        }
    }
    @Volatile
    private var loading: Boolean = false
    private var manager: IInterstitialManager? = null
    /**
     * Set only after the gates pass and cleared by reset.
     */
    private var activity: HuangliTransActivity? = null
    @Volatile
    private var pendingDialog: Boolean = false

    fun reset() {
        loading = false
        pendingDialog = false
        activity = null
        manager?.destroy()
        manager = null
    }

    fun isLoading() = loading

    fun showHuangliAd(activity: HuangliTransActivity?) {
        if (activity == null || loading) {
            return
        }
        loading = true
        pendingDialog = false
        CommonSwitchStore.recordHuangLiAdInterstitialLoad()
        // The load is recorded first, so a not-show threshold of 2 skips totals 1 and 2.
        if (CommonSwitchStore.getHuangLiAdInterstitialLoadTotal() <= CommonSwitchStore.getHuangLiAdInterstitialNotShowTimesFromInstall()) {
            loading = false
            return
        }
        val totalShowTimesDaily = CommonSwitchStore.getHuangLiAdInterstitialTotalShowTimesDaily()
        val todayLoadTimes = CommonSwitchStore.getHuangLiAdInterstitialTodayLoadTimes()
        // A daily cap of 0 disables ads, and a today count above the cap stops.
        if (totalShowTimesDaily <= 0 || todayLoadTimes > totalShowTimesDaily) {
            loading = false
            return
        }
        this.activity = activity

        // The SDK path needs today's count above the partner not-show count and a partner type
        // equal to defaultShowType; for example a not-show count of 1 and a today count of 2
        // qualifies.
        if (todayLoadTimes > CommonSwitchStore.getHuangLiAdInterstitialPartnerNotShowTimesDaily()
            && CommonSwitchStore.getHuangLiAdInterstitialPartnerType() == defaultShowType
        ) {
            if (UserInfoManager.isVip()) {
                return
            }
            manager = SdkInterstitialManager()
            // The page tag is taken from the home controller's constants.
            manager?.loadAndShow(activity, callback, com.hs.calendar.interstitial.HomeInterstitialController.huangLiPage)
        }
        // Reached without a manager when the partner condition fails, which clears loading.
        if (manager == null) {
            reset()
        }
    }
    companion object {
        private const val defaultShowType = 1
    }
}
