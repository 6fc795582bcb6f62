/*
 * Builds the history-today notification from the message's own title, text and URL, and reports a
 * display event when it is shown.
 */
package com.hs.calendar.push.localpush

import android.net.Uri
import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.notification.NotificationHelper
import com.rj.util.log.StatisticReporter

/**
 * 历史今天推送，推送内容与跳转地址取自本地推送配置
 */
class HistoryTodayPush : BaseLocalPush() {

    private var notifyId = 202005

    override fun getNotificationId(): Int = notifyId

    override fun setNotificationId(id: Int) {
        notifyId = id
    }

    override fun show(pushMsg: LocalPushConfig.LocalPushMsg, fallback: Boolean): Boolean {
        // Any type other than 1 or 2 yields null, and a blank type 2 URL fails the check below the
        // same way, so show returns false and nothing is posted.
        val url = when (pushMsg.urlType) {
            1 -> "com.bellerio://web/android?url=" + Uri.encode(pushMsg.url)
            2 -> pushMsg.url
            else -> null
        }

        if (url.isNullOrBlank()) {
            return false
        }

        val intent = createClickIntent(url, "本地推送-历史今天")
        NotificationHelper.showNotification(
            getNotificationId(), null,
            pushMsg.title, pushMsg.desc, intent
        )
        StatisticReporter.reportEvent("本地推送-历史今天-展示")
        return true
    }
}
