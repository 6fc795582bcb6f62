/*
 * Turns MobPush click intents and notification extras into app URLs and hands them to UrlRouter.
 * handleSchemePush and handleMainPush read the plugin JSON arrays that MobPushUtils pulls out of
 * an Intent, keep the last channel and link or action values seen, and call ackClick once a
 * channel is known. handleSchemePush rewrites the intent's data in place, while handleMainPush and
 * handleNotification build a URL and route it. Every URL is built through buildUrl, which picks a
 * raw url parameter or a DeepLinkRouter URI, or through appendParam, which joins a link with a
 * query fragment.
 */
package com.hs.calendar.deeplink.mobpush

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hs.calendar.deeplink.DeepLinkRouter
import com.hs.calendar.utils.UrlRouter
import com.mob.pushsdk.MobPush
import com.mob.pushsdk.MobPushNotifyMessage
import com.mob.pushsdk.MobPushUtils
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

object DeepLinkHandler {
    private const val KEY_PUSH_DATA = "pushData"
    const val KEY_MOBPUSH = "mobpush"
    private const val KEY_FLYME = "flyme"
    private const val KEY_URL = "url"
    private const val KEY_TITLE = "title"
    private const val KEY_DATE = "date"
    private const val KEY_FESTIVAL_ID = "festivalId"
    private const val KEY_GOD_ID = "godid"
    private const val KEY_ACTION = "action"
    private const val KEY_CHANNEL = "channel"
    private const val KEY_LINK_KEY = "mobpush_link_k"
    private const val KEY_LINK_VALUE = "mobpush_link_v"

    /**
     * Returns true only when no channel is found and the pushData extra holds mobpush_link_k. When
     * a channel is found it returns false, even after it has rewritten intent.data.
     */
    fun handleSchemePush(context: Context?, intent: Intent?): Boolean {
        if (context == null || intent == null) return false
        val array = MobPushUtils.parseSchemePluginPushIntent(intent) ?: return false
        if (array.length() <= 0) return false
        val extras = intent.extras
        // Catching Throwable turns a missing or malformed pushData extra into null, because
        // JSONObject cannot parse a null or non-JSON string.
        val pushData = try {
            JSONObject(extras?.getString(KEY_PUSH_DATA))
        } catch (ignored: Throwable) {
            null
        }
        var channel: String? = null
        var pushUri: String? = null
        // Later array entries overwrite earlier ones, so the last object carrying a key wins.
        for (i in 0 until array.length()) {
            val dataObj = array.get(i) as? JSONObject ?: continue
            if (dataObj.has(KEY_CHANNEL)) channel = dataObj.optString(KEY_CHANNEL)
            if (dataObj.has(KEY_LINK_VALUE)) pushUri = dataObj.optString(KEY_LINK_VALUE)
        }
        // Without a channel the click is not acknowledged and the intent is left untouched.
        if (channel.isNullOrBlank()) {
            return pushData?.has(KEY_LINK_KEY) == true
        }
        ackClick(intent, channel)
        val data = intent.data ?: return false
        if (pushUri != null) {
            val uri = appendParam(data.toString(), pushUri)
            intent.data = Uri.parse(uri)
        }
        return false
    }

    /**
     * Parameters are gathered only from objects that carry an action key. The blank checks drop
     * the empty strings that optString returns for missing keys.
     */
    fun handleMainPush(context: Context?, intent: Intent?): Boolean {
        if (intent == null) return false
        val array = MobPushUtils.parseMainPluginPushIntent(intent) ?: return false
        if (array.length() <= 0) return false
        var channel: String? = null
        var action: String? = null
        val params = HashMap<String, String>()
        for (i in 0 until array.length()) {
            val dataObj = array.get(i) as? JSONObject ?: continue
            if (dataObj.has(KEY_CHANNEL)) channel = dataObj.optString(KEY_CHANNEL)
            if (dataObj.has(KEY_ACTION)) {
                action = dataObj.optString(KEY_ACTION)
                dataObj.optString(KEY_URL)?.takeIf { it.isNotBlank() }?.let {
                    params[KEY_URL] = it
                }
                dataObj.optString(KEY_TITLE)?.takeIf { it.isNotBlank() }?.let {
                    params[KEY_TITLE] = it
                }
                dataObj.optString(KEY_DATE)?.takeIf { it.isNotBlank() }?.let {
                    params[KEY_DATE] = it
                }
                dataObj.optString(KEY_FESTIVAL_ID)?.takeIf { it.isNotBlank() }?.let {
                    params[KEY_FESTIVAL_ID] = it
                }
                dataObj.optString(KEY_GOD_ID)?.takeIf { it.isNotBlank() }?.let {
                    params[KEY_GOD_ID] = it
                }
            }
        }
        if (channel.isNullOrBlank()) return false
        ackClick(intent, channel)
        // A non-blank action takes priority. Only the flyme channel falls back to the scheme
        // plugin data, and any other channel without an action returns false.
        return if (!action.isNullOrBlank()) {
            openUrl(context, action, params)
        } else if (KEY_FLYME == channel) {
            // Flyme pushes carry the link in the scheme plugin data
            val pushArray = MobPushUtils.parseSchemePluginPushIntent(intent)
            UrlRouter.route(context, buildLinkFromArray(pushArray), null)
        } else {
            false
        }
    }

    /**
     * A non-blank mobpush_link_k wins over action. Otherwise the listed extras are copied as they
     * are, blank values included, and buildUrl is applied.
     */
    fun handleNotification(context: Context?, message: MobPushNotifyMessage?) {
        if (context == null || message == null) return
        val extras = message.extrasMap ?: return
        val link = extras[KEY_LINK_KEY]
        val value = extras[KEY_LINK_VALUE]
        val action = extras[KEY_ACTION]
        val url = if (!link.isNullOrBlank()) {
            appendParam(link, value)
        } else {
            val params = HashMap<String, String>()
            extras[KEY_URL]?.let { params[KEY_URL] = it }
            extras[KEY_TITLE]?.let { params[KEY_TITLE] = it }
            extras[KEY_DATE]?.let { params[KEY_DATE] = it }
            extras[KEY_FESTIVAL_ID]?.let { params[KEY_FESTIVAL_ID] = it }
            extras[KEY_GOD_ID]?.let { params[KEY_GOD_ID] = it }
            buildUrl(action, params)
        }
        UrlRouter.route(context, url, null)
    }

    private fun openUrl(context: Context?, action: String?, params: Map<String, String>): Boolean {
        val url = buildUrl(action, params)
        return UrlRouter.route(context, url, null)
    }

    /**
     * deeplink and outLink return the url parameter unchanged, or null if it is absent. A null or
     * blank action falls back to "main".
     */
    private fun buildUrl(action: String?, params: Map<String, String>): String? {
        if ("deeplink" == action || "outLink" == action) {
            return params[KEY_URL]
        }
        val safeAction = if (action.isNullOrBlank()) "main" else action
        return DeepLinkRouter.buildUri(safeAction, params)
    }

    /**
     * The link and its value come from the same JSON object, the last one that has mobpush_link_k.
     * A missing value gives "", which appendParam leaves off.
     */
    private fun buildLinkFromArray(array: JSONArray?): String? {
        if (array == null) return null
        var link: String? = null
        var value: String? = null
        for (i in 0 until array.length()) {
            val dataObj = array.get(i) as? JSONObject ?: continue
            if (dataObj.has(KEY_LINK_KEY)) {
                link = dataObj.optString(KEY_LINK_KEY)
                value = dataObj.optString(KEY_LINK_VALUE)
            }
        }
        return appendParam(link, value)
    }

    private fun appendParam(link: String?, value: String?): String? {
        if (link == null) return null
        if (value.isNullOrEmpty()) return link
        val separator = if (link.contains("?")) '&' else '?'
        return link + separator + value
    }

    /**
     * The event is logged before the ack, and a failing ack is swallowed so that routing still
     * proceeds.
     */
    private fun ackClick(intent: Intent?, reportEvent: String?) {
        PushTags.logEvent(reportEvent)
        try {
            MobPush.notificationClickAck(intent)
        } catch (ignored: Throwable) {
        }
    }
}
