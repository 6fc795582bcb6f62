/*
 * Returns false when the sensitive-data switch blocks the push or no URL can be built. Otherwise
 * it shows the message under its own notification ID, reports the 每日一签 display event and returns
 * true.
 */
package com.bellerio.push.localpush

import com.hs.calendar.push.localpush.LocalPushObserver

import android.net.Uri
import com.hs.calendar.http.entity.LocalPushConfig
import com.bellerio.notification.ResidentNotificationHelper
import com.bellerio.utils.preferences.SwitchPreferences
import com.rj.util.statistic.StatisticHelper

/**
 * description: 分渠道：每日一签
 */
class PushStrategy202009 : LocalPushStrategy() {
    override var notificationId: Int = LocalPushObserver.NOTIFICATION_ID_DAILY_SIGN

    override fun showPush(
        pushMsg: LocalPushConfig.LocalPushMsg,
        silent: Boolean
    ): Boolean {
        // The block switch takes precedence over any message content.
        if (SwitchPreferences.isBlockSensitiveData()) return false
        // Only types 1 and 2 yield a URL: type 1 becomes the web deep link with the encoded URL as
        // its query value, and type 2 is used directly.
        val url: String? = when (pushMsg.urlType) {
            1 -> "com.bellerio://web/android?url=${Uri.encode(pushMsg.url)}"
            2 -> pushMsg.url
            else -> null
        }
        if (url.isNullOrBlank()) {
            return false
        }

        val contentIntent = createClickIntent(url, "本地推送-每日一签")

        ResidentNotificationHelper.showNotification(
            notificationId,
            null,
            pushMsg.title,
            pushMsg.desc,
            contentIntent
        )

        StatisticHelper.reportEvent("本地推送-每日一签-展示")
        return true
    }
}
