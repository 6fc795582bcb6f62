/*
 * Receives MobPush callbacks. Arrivals only report statistics. An opened notification on channel 0
 * logs an event and, 200 ms later on the main thread, is routed through
 * DeepLinkHandler.handleNotification. Tag results with operation 0 go to PushTags.applyTags.
 */
package com.hs.calendar.deeplink.mobpush

import android.content.Context
import com.mob.pushsdk.MobPushCustomMessage
import com.mob.pushsdk.MobPushNotifyMessage
import com.mob.pushsdk.MobPushReceiver
import com.rj.util.log.StatisticReporter
import com.rj.util.thread.ThreadUtils

class PushReceiver : MobPushReceiver {
    override fun onNotifyMessageReceive(context: Context?, message: MobPushNotifyMessage?) {
        if (message == null) return
        StatisticReporter.reportEvent("")
        StatisticReporter.reportEvent("")
    }

    override fun onNotifyMessageOpenedReceive(context: Context?, message: MobPushNotifyMessage?) {
        if (message == null) return
        // Only channel 0 is handled here, and opened messages on any other channel are ignored.
        when (message.channel) {
            0 -> {
                PushTags.logEvent("")
                // Routing is posted to the main thread after 200 ms instead of running inline in
                // the callback.
                ThreadUtils.runOnMainDelayed({ handleOpenedNotification(context, message) }, 200L)
            }
        }
    }

    override fun onCustomMessageReceive(context: Context?, message: MobPushCustomMessage?) {
    }

    override fun onTagsCallback(context: Context?, tags: Array<String>?, operation: Int, errorCode: Int) {
        // errorCode is not checked, so a failed operation 0 still forwards whatever tags arrived,
        // possibly null.
        if (operation == 0) {
            PushTags.applyTags(context, tags?.toList())
        }
    }

    override fun onAliasCallback(context: Context?, alias: String?, operation: Int, errorCode: Int) {
    }

    private fun handleOpenedNotification(context: Context?, message: MobPushNotifyMessage?) {
        DeepLinkHandler.handleNotification(context, message)
    }
}
