/*
 * Fetches the user's growth info, stores it, and publishes it as a UserXQInfoEvent on the default
 * EventBus. On a successful response with data, the callback writes level fields to
 * UserGrowthPrefs, stores first-login and merit info in HomeCache and sets the task count, then
 * posts the info. On any other response or failure it posts null. A privileged request also sets
 * upgradePending, which stays set until setUpgradePending changes it. The other methods read
 * stored values back: buildGrowthInfo rebuilds the object, getMeritInfo returns cached merit, and
 * showFirstLoginUpgrade shows the first-login dialog once.
 */
package com.hs.calendar.user.growth

import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.event2.UserXQInfoEvent
import com.hs.calendar.home.HomeCache
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.task.UserMeritInfo
import com.hs.calendar.http.entity.user.UserGrowthInfo
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.user.growth.view.UserUpgradeDialog
import com.hs.calendar.utils.prefs.MineTabPrefs
import com.hs.calendar.utils.prefs.UserGrowthPrefs
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

object UserGrowthManager {

    private var upgradePending = false

    /**
     * The passId is passed as returned, with no login or blank check here.
     */
    fun fetchGrowth(isPrivileged: Boolean) {
        ApiProvider.apiList.fetchUserGrowthInfo(
            CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext())
        ).enqueue(UserGrowthCallback(isPrivileged))
    }

    class UserGrowthCallback(private val isPrivileged: Boolean) :
        HttpCallback<Response<UserGrowthInfo>>() {
        override fun onResponse(
            call: Call<Response<UserGrowthInfo>>?,
            response: Response<UserGrowthInfo>?
        ) {
            (if (response != null && HttpUtils.isSuccess(response)) {
                // Only a non-null response that HttpUtils.isSuccess accepts reaches the data;
                // otherwise the chain yields null and the elvis branch posts null.
                response
            } else null)
                ?.data?.let { userGrowth ->
                    // 用户成长信息
                    UserGrowthPrefs.saveUserGrowthInfo(
                        userGrowth.curLevel, userGrowth.curLevelName, userGrowth.nextLevel,
                        userGrowth.maxLevel, userGrowth.requireGrowth, userGrowth.todayGrowth,
                        userGrowth.totalGrowth, userGrowth.hasUpgraded, userGrowth.assetsAmount,
                        userGrowth.needMerit, userGrowth.meritProgress, userGrowth.start_color,
                        userGrowth.end_color, userGrowth.background, userGrowth.rightUrl,
                        userGrowth.levelColor
                    )
                    // Same key that showFirstLoginUpgrade reads and then removes.
                    HomeCache.putCache(
                        "cache_key_user_upgrade_first_login",
                        userGrowth.firstLoginInfo
                    )
                    // Read back by buildGrowthInfo and getMeritInfo.
                    HomeCache.putCache(
                        "cache_key_user_merit_info",
                        userGrowth.userMeritInfo
                    )
                    MineTabPrefs.setTaskNum(userGrowth.taskNum)
                    // Posted after the writes, so the stored values are already updated when the
                    // event is sent.
                    postGrowth(userGrowth, isPrivileged)
                } ?: postGrowth(null, isPrivileged)
        }

        override fun onFailure(call: Call<Response<UserGrowthInfo>>?, t: Throwable?) {
            postGrowth(null, isPrivileged)
        }
    }

    private fun postGrowth(info: UserGrowthInfo?, isPrivileged: Boolean) {
        EventBus.getDefault().post(UserXQInfoEvent(info, isPrivileged))
        // upgradePending is set for every privileged request, even when info is null.
        if (isPrivileged) {
            upgradePending = true
        }
    }

    /** 拼装用户成长信息 */
    fun buildGrowthInfo(): UserGrowthInfo {
        // Built from prefs rather than the network. A literal 0 and a trailing null fill arguments
        // that are not read back from storage, and merit info comes from HomeCache.
        return UserGrowthInfo(
            UserGrowthPrefs.curLevel,
            UserGrowthPrefs.curLevelName,
            UserGrowthPrefs.nextLevel,
            UserGrowthPrefs.maxLevel,
            UserGrowthPrefs.requireGrowth,
            UserGrowthPrefs.todayGrowth,
            UserGrowthPrefs.totalGrowth,
            UserGrowthPrefs.hasUpgraded,
            UserGrowthPrefs.assetsAmount,
            UserGrowthPrefs.needMerit,
            UserGrowthPrefs.meritProgress,
            0,
            UserGrowthPrefs.startColor,
            UserGrowthPrefs.endColor,
            UserGrowthPrefs.background,
            UserGrowthPrefs.rightIcon,
            UserGrowthPrefs.levelColor,
            HomeCache.getDataFromCache(
                "cache_key_user_merit_info",
                UserMeritInfo::class.java
            ),
            null
        )
    }

    /** 升级是否待处理 */
    fun isUpgradePending(): Boolean {
        return upgradePending
    }

    fun setUpgradePending(pending: Boolean) {
        upgradePending = pending
    }

    /** 清除缓存信息 */
    fun clearCache() {
        // Clears only UserGrowthPrefs; the two HomeCache entries remain.
        UserGrowthPrefs.clearGrowthInfo()
    }

    /** 获取用户功德信息 */
    fun getMeritInfo(): UserMeritInfo? {
        return HomeCache.getDataFromCache(
            "cache_key_user_merit_info",
            UserMeritInfo::class.java
        )
    }

    /**
     * 展示首登升级提示
     */
    fun showFirstLoginUpgrade(activity: CalendarBaseActivity?) {
        if (!CalendarUserCenterHelper.isLoggedIn(BaseApplication.getAppContext())) {
            return
        }
        if (activity == null || !activity.isResumed) {
            return
        }

        // The entry is removed before the dialog is shown, so each cached first-login info yields
        // at most one dialog. When logged out or the activity is not resumed, the entry stays for
        // a later call. isNewUser == 1 maps the int flag to the dialog's boolean.
        HomeCache.getDataFromCache(
            "cache_key_user_upgrade_first_login",
            UserGrowthInfo.FirstLoginInfo::class.java
        )?.let { firstLoginInfo ->
            HomeCache.removeCache("cache_key_user_upgrade_first_login")
            UserUpgradeDialog
                .newInstance(
                    firstLoginInfo.curLevel, firstLoginInfo.curLevelName,
                    firstLoginInfo.urlType, firstLoginInfo.url, firstLoginInfo.introduceUrl,
                    firstLoginInfo.privileges, firstLoginInfo.isNewUser == 1
                )
                .show(activity.fragmentManager, UserUpgradeDialog::class.java.simpleName)
        }
    }
}
