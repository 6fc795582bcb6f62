/*
 * Shows the given message as a notification under a fixed ID, reports a display event and returns
 * true; it returns false when no click URL can be derived.
 */
package com.bellerio.push.localpush

import com.hs.calendar.push.localpush.LocalPushObserver

import android.net.Uri
import com.hs.calendar.http.entity.LocalPushConfig
import com.bellerio.notification.ResidentNotificationHelper
import com.rj.util.statistic.StatisticHelper

/**
 * description: 分渠道;自定义打底
 */
class PushStrategy202006 : LocalPushStrategy() {
    override var notificationId: Int = LocalPushObserver.NOTIFICATION_ID_6

    override fun showPush(pushMsg: LocalPushConfig.LocalPushMsg, silent: Boolean): Boolean {
        val url: String? = when (pushMsg.urlType) {
            1 -> if (pushMsg.url.isNullOrBlank()) null else "com.bellerio://web/android?url=${Uri.encode(pushMsg.url)}"
            2 -> pushMsg.url
            else -> null
        }
        if (url.isNullOrBlank()) {
            return false
        }

        val contentIntent = createClickIntent(url, "本地推送-自定义打底")

        ResidentNotificationHelper.showNotification(
            notificationId,
            null,
            pushMsg.title,
            pushMsg.desc,
            contentIntent
        )

        StatisticHelper.reportEvent("本地推送-自定义打底-展示")
        return true
    }
}
