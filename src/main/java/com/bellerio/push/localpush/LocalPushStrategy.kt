/*
 * Base class for notification strategies: a subclass supplies notificationId and showPush, which
 * returns whether a notification was shown, and can build its tap action with createClickIntent.
 */
package com.bellerio.push.localpush

import android.app.PendingIntent
import android.content.Intent
import com.hs.calendar.http.entity.LocalPushConfig
import com.rj.base.BaseApplication

abstract class LocalPushStrategy {
    companion object {
        const val ACTION_CLICK: String = "action_local_push_click_calendar2345"
        const val KEY_URL: String = "key_local_push_url"
        const val KEY_EVENT: String = "key_local_push_event"
        const val KEY_SOURCE_FROM: String = "key_local_push_source_from"
    }

    abstract fun showPush(
        pushMsg: LocalPushConfig.LocalPushMsg,
        silent: Boolean
    ): Boolean

    protected abstract var notificationId: Int

    /**
     * Returns null for a null or blank URL. The event gets the suffix -点击, so a null event becomes
     * null-点击. The notification ID serves as the request code, so FLAG_UPDATE_CURRENT replaces the
     * extras of that strategy's earlier intent.
     */
    protected fun createClickIntent(
        url: String?, event: String?, sourceFrom: String? = null
    ): PendingIntent? {
        if (url.isNullOrBlank()) {
            return null
        }
        val intent = Intent(ACTION_CLICK)
            .putExtra(KEY_URL, url)
            .putExtra(KEY_EVENT, "${event}-点击")
            .putExtra(KEY_SOURCE_FROM, sourceFrom)

        return PendingIntent.getBroadcast(
            BaseApplication.getAppContext(),
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
