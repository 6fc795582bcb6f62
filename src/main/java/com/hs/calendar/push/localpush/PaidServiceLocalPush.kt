package com.hs.calendar.push.localpush

import android.net.Uri
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.notification.NotificationHelper
import com.hs.calendar.push.localpush.LocalPushObserver.Companion.NOTIFICATION_ID_PAID_SERVICE
import com.hs.calendar.push.localpush.LocalPushObserver.Companion.URL_TYPE_H5
import com.hs.calendar.push.localpush.LocalPushObserver.Companion.URL_TYPE_H5_CHANGE
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.base.BaseApplication
import com.rj.util.EventTracker

/**
 * 付费业务本地推送
 */
class PaidServiceLocalPush : BaseLocalPush() {
    override var notificationId = NOTIFICATION_ID_PAID_SERVICE
    /**
     * The passed message is ignored; the shown message comes from a blocking server call by pass
     * ID, so this must run off the main thread.
     */
    override fun show(pushMsg: LocalPushConfig.LocalPushMsg, isFirstDisplay: Boolean): Boolean {
        var showMsg: LocalPushConfig.LocalPushMsg? = null
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        try {
            showMsg = ApiProvider.apiList.getPaidServiceMsg(
                passId
            ).execute()?.data
        } catch (e: Exception) {
        }
        if (showMsg != null) {
            val url: String? = when (showMsg.urlType) {
                URL_TYPE_H5 -> {
                    "com.sampleapp://web/android?url=" + Uri.encode(showMsg.url)
                }
                URL_TYPE_H5_CHANGE -> {
                    showMsg.url
                }
                else -> {
                    null
                }
            }
            // Unlike the other pushes, an unknown type or blank URL still posts the notification,
            // just with a null click intent.
            val pendingIntent = createClickIntent(url, "本地推送-付费业务")
            // A null or blank title means nothing is shown and false is returned.
            showMsg.title?.ifBlank { null }?.let {
                NotificationHelper.showNotification(
                    notificationId,
                    null,
                    title = showMsg.title,
                    content = showMsg.desc,
                    pendingIntent = pendingIntent
                )
                //统计
                EventTracker.reportEvent("本地推送-付费业务-展示")
                return true
            }
        }
        return false
    }
}
