/*
 * Decides whether a home-screen interstitial may run and drives it through an
 * IInterstitialManager. showHomeAd records a load, checks install-wide and daily counters from
 * CommonSwitchStore, then prefers a cached private ad and otherwise uses an SDK ad when the
 * partner type is 1. The shared callback calls reset on close, fail or click, and sets
 * pendingDialog when the ad has to wait for an allowed tab. showPendingDialog later shows that
 * waiting ad once the activity is resumed on such a tab, and loading blocks overlapping requests.
 */
package com.hs.calendar.interstitial

import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.data.UserInfoManager
import com.bellerio.home.HomeActivity
import com.hs.calendar.utils.isActivityAlive
import com.hs.calendar.utils.prefs.CommonSwitchStore

class HomeInterstitialController {
    /**
     * Every outcome except presenting ends the cycle through reset, while waitToShowInRightTab
     * only marks the ad for a later showPendingDialog.
     */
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
    /**
     * Volatile so that writes are visible to any thread reading isLoading.
     */
    @Volatile
    private var loading: Boolean = false
    private var manager: IInterstitialManager? = null
    private var homeActivity: HomeActivity? = null
    @Volatile
    private var pendingDialog: Boolean = false

    /**
     * Destroys the manager and drops the activity reference, so the next showHomeAd starts from
     * scratch.
     */
    fun reset() {
        loading = false
        pendingDialog = false
        homeActivity = null
        manager?.destroy()
        manager = null
    }

    /**
     * Only a private manager is dismissed here; with any other manager nothing changes, including
     * loading.
     */
    fun dismiss() {
        if (manager is PrivateInterstitialManager) {
            (manager as? PrivateInterstitialManager)?.dismissDialog()
            loading = false
        }
    }

    fun isLoading() = loading

    fun showHomeAd(activity: HomeActivity?) {
        if (activity == null || loading) {
            return
        }
        loading = true
        pendingDialog = false
        CommonSwitchStore.recordAdInterstitialLoad()
        // The load is recorded before this install-wide gate, so with a not-show threshold of 3,
        // totals 1 to 3 are skipped and the fourth load proceeds.
        if (CommonSwitchStore.getAdInterstitialLoadTotal() <= CommonSwitchStore.getAdInterstitialNotShowTimesFromInstall()) {
            loading = false
            return
        }
        val totalShowTimesDaily = CommonSwitchStore.getAdInterstitialTotalShowTimesDaily()
        val todayLoadTimes = CommonSwitchStore.getAdInterstitialTodayLoadTimes()
        // A daily cap of 0 disables ads entirely, and a today count of 6 against a cap of 5 also
        // stops here.
        if (totalShowTimesDaily <= 0 || todayLoadTimes > totalShowTimesDaily) {
            loading = false
            return
        }
        homeActivity = activity

        // A cached private ad, looked up by today's count, takes precedence over the SDK path.
        val adMenu = PrivateInterstitialManager.findCachedAd(todayLoadTimes)
        if (adMenu != null) {
            manager = PrivateInterstitialManager(adMenu)
            manager?.loadAndShow(activity, callback, homePage)
        } else if (todayLoadTimes > CommonSwitchStore.getAdInterstitialPartnerNotShowTimesDaily()
            && CommonSwitchStore.getAdInterstitialPartnerType() == 1
        ) {
            // VIP users get no SDK ad.
            if (UserInfoManager.isVip()) {
                return
            }
            manager = SdkInterstitialManager()
            manager?.loadAndShow(activity, callback, homePage)
        }
        // No manager means neither path applied, so state is cleared to allow the next attempt.
        if (manager == null) {
            reset()
        }
    }

    /**
     * Shows only for a positive delay at least the configured hot-start interval: with interval
     * 30000, a delay of 45000 shows and a delay of 0 never does.
     */
    fun showIfDelayReached(activity: HomeActivity?, delay: Long) {
        if (delay > 0 && delay >= CommonSwitchStore.getAdInterstitialHotStartShowInterval()) {
            showHomeAd(activity)
        }
    }

    /**
     * Completes a deferred show once the activity is alive, resumed and on an ad-allowed tab; the
     * flag is cleared before showing so the ad fires once.
     */
    fun showPendingDialog() {
        val homeActivity = homeActivity
        if (!isActivityAlive(homeActivity) || !canShow(homeActivity)) return
        if (pendingDialog) {
            pendingDialog = false
            manager?.showDialog(homeActivity)
        }
    }

    companion object {
        const val homePage = "index_home_page"
        const val huangLiPage = "index_huang_li_page"

        private const val defaultShowType = 1

        /**
         * Non-home activities always pass, and a home activity must be resumed and on an
         * ad-allowed tab.
         */
        fun canShow(activity: CalendarBaseActivity?): Boolean {
            if (activity is HomeActivity && (!activity.isResumed || !activity.isAdAllowedTab())) {
                return false
            }
            return true
        }
    }
}
