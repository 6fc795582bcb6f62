/*
 * Shows the paid-service local push. Its content comes from a server request keyed by the user's
 * pass id, not from the configured message passed in.
 */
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
import com.rj.util.log.StatisticReporter

/**
 * 付费业务本地推送
 */
class PaidServiceLocalPush : BaseLocalPush() {
    /**
     * The default id can be overridden with setNotificationId, which changes both the notification
     * slot and the request code of the click intent.
     */
    private var notificationId: Int = NOTIFICATION_ID_PAID_SERVICE

    override fun getNotificationId(): Int = notificationId

    override fun setNotificationId(id: Int) {
        notificationId = id
    }
    override fun show(pushMsg: LocalPushConfig.LocalPushMsg, isFirstDisplay: Boolean): Boolean {
        var showMsg: LocalPushConfig.LocalPushMsg? = null
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        // The request runs synchronously. Exceptions are swallowed, which leaves showMsg null, so
        // show returns false.
        try {
            showMsg = ApiProvider.apiList.fetchLocalPushPaymentService(
                passId
            ).execute()?.data
        } catch (e: Exception) {
        }
        if (showMsg != null) {
            // Uses the same URL rules as the other pushes. An unknown type leaves url null, so
            // createClickIntent returns null and the notification is shown without a tap action.
            val url: String? = when (showMsg.urlType) {
                URL_TYPE_H5 -> {
                    "com.bellerio://web/android?url=" + Uri.encode(showMsg.url)
                }
                URL_TYPE_H5_CHANGE -> {
                    showMsg.url
                }
                else -> {
                    null
                }
            }
            val pendingIntent = createClickIntent(url, "本地推送-付费业务")
            // A null or blank title stops the notification and its display event, and show then
            // returns false. Only a shown notification returns true.
            showMsg.title?.ifBlank { null }?.let {
                NotificationHelper.showNotification(
                    notificationId,
                    null,
                    showMsg.title,
                    showMsg.desc,
                    pendingIntent
                )
                //统计
                StatisticReporter.reportEvent("本地推送-付费业务-展示")
                return true
            }
        }
        return false
    }
}
