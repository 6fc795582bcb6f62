/*
 * Fetches the user's growth info from the server, saves it to preferences and a cache store, and
 * broadcasts it as a GrowthState event. fetchGrowthInfo enqueues a request whose
 * GrowthResponseCallback saves the level, growth and style fields, caches first-login and merit
 * info, updates the mine-tab task count, then posts the event. A failed or empty response posts a
 * GrowthState with null info instead. buildGrowthInfo rebuilds a UserGrowthInfo from the saved
 * values, and showFirstLoginDialog consumes the cached first-login info once to show the upgrade
 * dialog; this object only ever sets pendingUpgrade to true.
 */
package com.bellerio.user.upgrade

import com.hs.calendar.app.CalendarBaseActivity
import com.bellerio.home.CacheStore
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.task.UserMeritInfo
import com.hs.calendar.http.entity.user.UserGrowthInfo
import com.bellerio.model.GrowthState
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.user.growth.view.UserUpgradeDialog
import com.bellerio.utils.preferences.MineTabPrefs
import com.bellerio.utils.preferences.UserGrowthPreferences
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

object UserGrowthManager {

    // 分发过需检查升级的成长信息后置为 true
    var pendingUpgrade = false

    /**
     * Returns at once; the outcome reaches callers only as a GrowthState event posted from
     * GrowthResponseCallback, carrying checkUpgrade unchanged.
     */
    fun fetchGrowthInfo(checkUpgrade: Boolean) {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        val call = ApiProvider.apiList.fetchUserGrowthInfo(passId)
        call.enqueue(GrowthResponseCallback(checkUpgrade))
    }

    /**
     * The event is posted even when growthInfo is null, so subscribers must handle a missing
     * payload.
     */
    private fun postGrowthEvent(growthInfo: UserGrowthInfo?, checkUpgrade: Boolean) {
        EventBus.getDefault().post(GrowthState(growthInfo, checkUpgrade))
        // Set whenever checkUpgrade is true, whether or not the request succeeded.
        if (checkUpgrade) pendingUpgrade = true
    }

    /**
     * Built from the values GrowthResponseCallback last saved, not from the network; merit info is
     * read back from the cache store under the same key the callback writes.
     */
    fun buildGrowthInfo(): UserGrowthInfo {
        return UserGrowthInfo(
            UserGrowthPreferences.curLevel,
            UserGrowthPreferences.curLevelName,
            UserGrowthPreferences.nextLevel,
            UserGrowthPreferences.maxLevel,
            UserGrowthPreferences.requireGrowth,
            UserGrowthPreferences.todayGrowth,
            UserGrowthPreferences.totalGrowth,
            UserGrowthPreferences.hasUpgraded,
            UserGrowthPreferences.assetsAmount,
            UserGrowthPreferences.needMerit,
            UserGrowthPreferences.meritProgress,
            0,
            UserGrowthPreferences.startColor,
            UserGrowthPreferences.endColor,
            UserGrowthPreferences.background,
            UserGrowthPreferences.rightIcon,
            UserGrowthPreferences.levelColor,
            CacheStore.getCache("cache_key_user_merit_info", UserMeritInfo::class.java),
            null
        )
    }

    /**
     * 首次登陆弹窗
     */
    fun showFirstLoginDialog(baseActivity: CalendarBaseActivity?) {
        // Returning here leaves the cached first-login info in place for a later call.
        if (!CalendarUserCenterHelper.isLoggedIn(BaseApplication.getContext())) {
            return
        }
        // Likewise, a null or non-resumed activity keeps the cached info, so a later call can
        // still show the dialog.
        if (baseActivity != null && baseActivity.isResumed) {
            val firstLoginInfo: UserGrowthInfo.FirstLoginInfo? = CacheStore.getCache(
                "cache_key_user_upgrade_first_login",
                UserGrowthInfo.FirstLoginInfo::class.java
            )
            if (firstLoginInfo != null) {
                // Removed before showing, so each cached value produces the dialog at most once.
                CacheStore.removeCache("cache_key_user_upgrade_first_login")
                // isNewUser counts as new only when it equals 1. The dialog's simple class name is
                // used as the fragment tag.
                UserUpgradeDialog.newInstance(
                    firstLoginInfo.curLevel,
                    firstLoginInfo.curLevelName,
                    firstLoginInfo.urlType,
                    firstLoginInfo.url,
                    firstLoginInfo.introduceUrl,
                    firstLoginInfo.privileges,
                    firstLoginInfo.isNewUser == 1
                ).show(baseActivity.fragmentManager, UserUpgradeDialog::class.java.simpleName)
            }
        }
    }

    /**
     * Delegates to the preferences store; this method does not touch the first-login or merit
     * entries in the cache store.
     */
    fun clearGrowthCache() {
        UserGrowthPreferences.clearGrowthInfo()
    }

    /**
     * Read from the cache on each access, so it reflects the latest value saved by
     * GrowthResponseCallback.
     */
    val userMeritInfo: UserMeritInfo?
        get() = CacheStore.getCache("cache_key_user_merit_info", UserMeritInfo::class.java)

    /**
     * Holds checkUpgrade so that success, empty data and failure all pass it to postGrowthEvent.
     */
    private class GrowthResponseCallback(private val checkUpgrade: Boolean) :
        HttpCallback<Response<UserGrowthInfo?>?>() {

        override fun onResponse(
            call: Call<Response<UserGrowthInfo?>?>?,
            response: Response<UserGrowthInfo?>?
        ) {
            // A null response, or one HttpUtils does not judge successful, falls through to the
            // null-info event below.
            val successResponse = response?.takeIf { HttpUtils.isSuccess(it) }
            if (successResponse != null) {
                val growthInfo = successResponse.data
                // A success with null data leaves preferences and cache untouched and posts null
                // info.
                if (growthInfo != null) {
                    // 保存最新的成长信息到本地存储
                    UserGrowthPreferences.saveUserGrowthInfo(
                        growthInfo.curLevel,
                        growthInfo.curLevelName,
                        growthInfo.nextLevel,
                        growthInfo.maxLevel,
                        growthInfo.requireGrowth,
                        growthInfo.todayGrowth,
                        growthInfo.totalGrowth,
                        growthInfo.hasUpgraded,
                        growthInfo.assetsAmount,
                        growthInfo.needMerit,
                        growthInfo.meritProgress,
                        growthInfo.start_color,
                        growthInfo.end_color,
                        growthInfo.background,
                        growthInfo.rightUrl,
                        growthInfo.levelColor
                    )
                    // Written on every successful response, replacing any entry
                    // showFirstLoginDialog has not yet consumed.
                    CacheStore.putCache(
                        "cache_key_user_upgrade_first_login",
                        growthInfo.firstLoginInfo
                    )
                    CacheStore.putCache(
                        "cache_key_user_merit_info",
                        growthInfo.userMeritInfo
                    )
                    // 更新任务数量并分发变更
                    MineTabPrefs.setMinetabTaskNum(growthInfo.taskNum)
                    // Storage is updated before posting, so subscribers reading preferences or the
                    // cache see the new values; the return skips the null-info fallback.
                    postGrowthEvent(growthInfo, checkUpgrade)
                    return
                }
            }
            // Reached for a null, unsuccessful or empty-data response.
            postGrowthEvent(null, checkUpgrade)
        }

        override fun onFailure(call: Call<Response<UserGrowthInfo?>?>?, t: Throwable?) {
            // Network errors produce the same null-info event as an empty response, and the
            // throwable is discarded.
            postGrowthEvent(null, checkUpgrade)
        }
    }
}
