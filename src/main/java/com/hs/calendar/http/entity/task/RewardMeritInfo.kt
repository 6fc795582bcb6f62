/*
 * A merit-exchange entry whose click handler checks login before routing to a URL.
 */
package com.hs.calendar.http.entity.task

import android.app.Activity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.UrlRouter

/**
 * 功德兑换入口，needLogin 为 1 时未登录先去登录
 */
class RewardMeritInfo(
    var title: String? = null,
    var iconUrl: String? = null,
    var urlType: Int = 0,
    var url: String? = null,
    var needLogin: Int = 0,
) {
    /**
     * Works on its arguments, not on this instance's fields, so callers must pass the values they
     * want used.
     */
    fun onClick(activity: Activity?, urlType: Int, url: String?, title: String?, needLogin: Int) {
        // Only needLogin 1 with no login stops here. Any other value, such as 0, goes straight to
        // the URL.
        if (needLogin == 1 && !CalendarUserCenterHelper.isLoggedIn(activity)) {
            CalendarUserCenterHelper.requireLogin(activity, null)
            return
        }
        UrlRouter.openUrl(activity, urlType, url, title, null, null, null, null, null)
    }
}
