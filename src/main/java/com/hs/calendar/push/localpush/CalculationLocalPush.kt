/*
 * Shows the calculation-category local push. It turns a configured message into a tappable
 * notification unless the sensitive-data switch blocks it, and reports a display event after
 * showing it.
 */
package com.hs.calendar.push.localpush

import android.net.Uri
import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.notification.NotificationHelper
import com.hs.calendar.push.localpush.LocalPushObserver.Companion.NOTIFICATION_ID_CALCULATION
import com.hs.calendar.push.localpush.LocalPushObserver.Companion.URL_TYPE_H5
import com.hs.calendar.push.localpush.LocalPushObserver.Companion.URL_TYPE_H5_CHANGE
import com.hs.calendar.utils.prefs.SwitchPrefs
import com.rj.util.log.StatisticReporter

/**
 * 测算类-本地推送
 */
class CalculationLocalPush : BaseLocalPush() {
    /**
     * Starts at the calculation id. setNotificationId can replace it, which changes both the shown
     * notification and the PendingIntent request code.
     */
    private var notificationId: Int = NOTIFICATION_ID_CALCULATION

    override fun getNotificationId(): Int = notificationId

    override fun setNotificationId(id: Int) {
        notificationId = id
    }
    override fun show(pushMsg: LocalPushConfig.LocalPushMsg, isFirstDisplay: Boolean): Boolean {
        if (SwitchPrefs.isBlockSensitiveData()) {
            return false
        }
        val url: String? = when (pushMsg.urlType) {
            URL_TYPE_H5 -> {
                "com.bellerio://web/android?url=" + Uri.encode(pushMsg.url)
            }
            URL_TYPE_H5_CHANGE -> {
                pushMsg.url
            }
            else -> {
                null
            }
        }
        if (url.isNullOrBlank()) {
            return false
        }
        val pendingIntent = createClickIntent(url, "本地推送-测算")
        NotificationHelper.showNotification(
            notificationId,
            null,
            pushMsg.title,
            pushMsg.desc,
            pendingIntent
        )
        //统计
        StatisticReporter.reportEvent("本地推送-测算-展示")
        return true
    }
}
