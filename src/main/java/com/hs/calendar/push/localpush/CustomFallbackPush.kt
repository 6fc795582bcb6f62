/*
 * Turns a configured message into a notification whose tap target comes from the message URL. It
 * returns false without notifying when no usable target exists, so the dispatcher moves on to the
 * next message.
 */
package com.hs.calendar.push.localpush

import android.net.Uri
import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.notification.NotificationHelper
import com.rj.util.log.StatisticReporter

class CustomFallbackPush : BaseLocalPush() {

    private var notifyId = 202006

    override fun getNotificationId(): Int = notifyId

    override fun setNotificationId(id: Int) {
        notifyId = id
    }

    override fun show(pushMsg: LocalPushConfig.LocalPushMsg, fallback: Boolean): Boolean {
        // Type 1 is a web page, so its URL is percent-encoded into the in-app web route; type 2 is
        // already a full link and is used as is.
        val dest = when (pushMsg.urlType) {
            1 -> "com.bellerio://web/android?url=" + Uri.encode(pushMsg.url)
            2 -> pushMsg.url
            else -> null
        }
        if (dest.isNullOrBlank()) return false
        val intent = createClickIntent(dest, "本地推送-自定义打底")
        NotificationHelper.showNotification(
            getNotificationId(), null,
            pushMsg.title, pushMsg.desc, intent
        )
        StatisticReporter.reportEvent("本地推送-自定义打底-展示")
        return true
    }
}
