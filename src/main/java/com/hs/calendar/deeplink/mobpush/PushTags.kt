/*
 * Wraps MobPush tag and registration calls, swallowing any Throwable so push failures never
 * propagate. registerReceiver installs PushReceiver before requesting tags, and the tag list
 * returns asynchronously through PushReceiver.onTagsCallback into applyTags. applyTags then has
 * ZodiacTags reconcile the current tags against defaults, the app version and the user's profile.
 */
package com.hs.calendar.deeplink.mobpush

import android.content.Context
import android.util.Log
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.deeplink.ZodiacTags
import com.hs.calendar.statistics.ActionStatistics
import com.mob.pushsdk.MobPush
import com.rj.util.log.StatisticReporter

object PushTags {
    fun refreshTags() {
        try {
            MobPush.getTags()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Null or blank tags are ignored rather than sent to MobPush.
     */
    fun addTag(tag: String?) {
        if (tag.isNullOrBlank()) return
        try {
            MobPush.addTags(arrayOf(tag))
        } catch (ignored: Throwable) {
        }
    }

    fun removeTag(tag: String?) {
        if (tag.isNullOrBlank()) return
        try {
            MobPush.deleteTags(arrayOf(tag))
        } catch (ignored: Throwable) {
        }
    }

    fun fetchTags() {
        try {
            MobPush.getTags()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * The current tag list and the user info go to three ZodiacTags passes in a fixed order:
     * defaults, version, then zodiac tags based on userInfo.
     */
    fun applyTags(context: Context?, tags: List<String>?) {
        if (context == null) return
        val userInfo = UserInfoManager.getUserInfo(context)
        ZodiacTags.ensureDefaultTags(context, tags)
        ZodiacTags.ensureVersionTag(context, tags)
        ZodiacTags.updateZodiacTags(context, tags, userInfo)
    }

    /**
     * Every call sends three events, and a null or blank reportEvent is replaced before
     * concatenation.
     */
    fun logEvent(reportEvent: String?) {
        StatisticReporter.reportEvent(
            "" + if (reportEvent.isNullOrBlank()) "" else reportEvent
        )
        StatisticReporter.reportEvent("")
        StatisticReporter.reportEvent("")
    }

    private fun logTag(tag: String) {
        Log.d("", "" + tag)
        ActionStatistics.reportRegistrationId(tag)
    }

    /**
     * The receiver is added before getTags so that the asynchronous tag result has a handler. The
     * registration id is passed to ActionStatistics.
     */
    fun registerReceiver() {
        try {
            MobPush.addPushReceiver(PushReceiver())
            MobPush.getTags()
            MobPush.getRegistrationId { registrationId ->
                logTag(registrationId)
            }
        } catch (ignored: Throwable) {
        }
    }
}
