/*
 * Base for the local push types. Subclasses supply a notification id and a show routine, and
 * createClickIntent builds the broadcast PendingIntent that fires when a notification is tapped;
 * it carries the target URL, the event name and the source in extras.
 */
package com.hs.calendar.push.localpush

import android.app.PendingIntent
import android.content.Intent
import com.hs.calendar.http.entity.LocalPushConfig
import com.rj.base.BaseApplication

abstract class BaseLocalPush {

    companion object {
        const val ACTION_LOCAL_PUSH_CLICK = "action_local_push_click_calendar2345"
        const val KEY_URL = "key_local_push_url"
        const val KEY_EVENT = "key_local_push_event"
        const val KEY_SOURCE_FROM = "key_local_push_source_from"
    }

    /**
     * Returns null for a null or blank URL. The id from getNotificationId doubles as the request
     * code, so FLAG_UPDATE_CURRENT refreshes the extras only of a pending intent with that same
     * id.
     */
    protected fun createClickIntent(
        url: String?,
        event: String?,
        sourceFrom: String? = null,
    ): PendingIntent? {
        if (url.isNullOrBlank()) {
            return null
        }
        val intent = Intent(ACTION_LOCAL_PUSH_CLICK)
        intent.setPackage(BaseApplication.getContext().packageName)
        intent.putExtra(KEY_URL, url)
        intent.putExtra(KEY_EVENT, "$event-点击")
        intent.putExtra(KEY_SOURCE_FROM, sourceFrom)
        return PendingIntent.getBroadcast(
            BaseApplication.getContext(),
            getNotificationId(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    abstract fun getNotificationId(): Int
    abstract fun setNotificationId(id: Int)
    abstract fun show(pushMsg: LocalPushConfig.LocalPushMsg, isFirstDisplay: Boolean): Boolean
}
