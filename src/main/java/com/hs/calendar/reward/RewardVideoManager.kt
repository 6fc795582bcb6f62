/*
 * Handles one reward video request at a time: open stores the URL and callback, and for ad
 * position 1 opens the URL through a view intent while registering the callback with the SDK
 * listener registry. The volatile loading flag is also set by the callback's report methods, and
 * it blocks new requests until an error, a close or a reset clears it.
 */
package com.hs.calendar.reward

import android.content.Intent
import android.net.Uri
import com.zalbevan.shell.sdk.AdListenerRegistry
import com.hs.calendar.utils.CalendarUtils
import com.rj.base.BaseApplication

object RewardVideoManager {
    var pendingUrl: String? = null
    var listener: RewardVideoCallback? = null
    @Volatile
    private var loading = false
    private fun openUrl() {
        if (pendingUrl.isNullOrBlank()) {
            listener?.reportError(1, "")
            return
        }
        val intentUri = Uri.parse(pendingUrl)
        val intent = Intent(Intent.ACTION_VIEW, intentUri)
        // Only a resolvable intent starts an activity; otherwise the callback's error path clears
        // the loading flag.
        if (CalendarUtils.canResolveIntent(BaseApplication.getAppContext(), intent)) {
            listener?.apply {
                try {
                    AdListenerRegistry.registerRewardVideoListener(this)
                } catch (e: Throwable) {
                }
            }
            CalendarUtils.startActivity(BaseApplication.getAppContext(), intentUri)
            listener?.logEvent(1, "")
        } else {
            listener?.reportError(1, "")
        }
    }


    fun reset() {
        listener?.let {
            try {
                AdListenerRegistry.unregisterRewardVideoListener(it)
            } catch (e: Throwable) {
            }
            listener = null
        }
        loading = false
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun open(adPosId: Int, url: String?, callback: RewardVideoCallback?) {
        if (loading) return
        // Unregisters and drops the previous callback before the new one is stored.
        reset()
        loading = true
        pendingUrl = url
        listener = callback
        // For other positions, loading stays set until reset or a callback clears it.
        if (adPosId == 1) {
            openUrl()
        }
    }

}
