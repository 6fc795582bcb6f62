/*
 * Loads and shows an interstitial ad taken from a locally cached list. findCachedAd picks the
 * highest-priority valid ad for the main position whose showNthTime contains the given number.
 * loadAndShow preloads the ad's icon with Glide and records its intrinsic size. After
 * getDelayShowTime it either opens a PrivateInterstitialDialog or asks the callback to wait,
 * depending on HomeInterstitialController. The callback, dialog and image size are state shared
 * across these asynchronous steps. Each outcome is also reported as a statistics event named with
 * the ad code, when that code is not blank.
 */
package com.hs.calendar.interstitial

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.reflect.TypeToken
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.home.HomeCache
import com.hs.calendar.http.entity.ad.AdInterstitialPrivate
import com.hs.calendar.interstitial.view.PrivateInterstitialDialog
import com.hs.calendar.utils.isActivityAlive
import com.rj.util.log.StatisticReporter
import com.rj.util.thread.ThreadUtils
import kotlin.contracts.ExperimentalContracts

class PrivateInterstitialManager(
    var adItem: AdInterstitialPrivate,
) : IInterstitialManager {

    /**
     * Set once the dialog is shown and cleared only in destroy; while it is non-null, showDialog
     * does nothing.
     */
    private var dialog: PrivateInterstitialDialog? = null
    /**
     * Replaced on every loadAndShow and read later by the asynchronous Glide and delayed
     * callbacks; destroy nulls it so those callbacks stop notifying anyone.
     */
    private var callback: InterstitialCallback? = null

    /**
     * Intrinsic size of the preloaded icon, passed on to the dialog; both stay 0 if the icon never
     * loaded or reading the size threw.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    companion object {
        /**
         * Returns the first match after sorting, so the highest-priority eligible ad wins; returns
         * null for a missing or empty cache or when nothing matches.
         */
        fun findCachedAd(loveDup: Int): AdInterstitialPrivate? {
            val key = "cache_key_private_interstitial"
            // The TypeToken captures the full generic list type, which erasure would otherwise
            // lose, for the cache lookup.
            val listType = object : TypeToken<List<AdInterstitialPrivate?>?>() {}.type
            val list = HomeCache.getDataFromTypeCache<List<AdInterstitialPrivate?>?>(
                key, listType
            )
            if (list.isNullOrEmpty()) {
                return null
            }
            val sortedList = list.sortedWith(PriorityComparator())
            sortedList.forEach {
                // Null entries are skipped by the safe call; only ads for the main position that
                // pass isValid are considered.
                if (it?.showPosition == "main" && it.isValid()) {
                    val nthTime = it.showNthTime
                    // An ad with no showNthTime is never chosen; with loveDup 3, an ad whose
                    // showNthTime contains 3 matches, while one holding only 1 and 2 does not.
                    if (!nthTime.isNullOrEmpty() && nthTime.contains(loveDup)) {
                        return it
                    }
                }
            }
            return null
        }
    }

    /**
     * Both delay getters simply delegate to the interface defaults.
     */
    override fun getDelayShowTime(activity: CalendarBaseActivity): Long {
        return super.getDelayShowTime(activity)
    }

    override fun getDelayHuangLiShowTime(): Long {
        return super.getDelayHuangLiShowTime()
    }

    /**
     * Notifies the callback first, then reports an event whose name has ## replaced by the ad
     * code; a null or blank code skips only the event.
     */
    private fun reportFailure(code: String?) {
        callback?.onAdFail()
        code?.ifBlank { null }?.let {
            StatisticReporter.reportEvent(
                "\u63d2\u5c4f\u5e7f\u544a-##-\u9996\u9875-\u66dd\u5149\u5931\u8d25".replace("##", it)
            )
        }
    }

    @ExperimentalContracts
    override fun loadAndShow(
        activity: CalendarBaseActivity?,
        callback: InterstitialCallback?,
        sourceFrom: String
    ) {
        // Stored before the liveness check so that an early failure still reaches this caller.
        this.callback = callback
        if (!isActivityAlive(activity)) {
            reportFailure(adItem.code)
            return
        }
        try {
            // preload fetches the icon without a view target; the DATA strategy keeps the original
            // bytes on disk, so a later load of the same icon can be served from cache.
            Glide.with(activity!!)
                .load(adItem.icon)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        reportFailure(adItem.code)
                        // Returning false lets Glide carry on with its normal handling.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The activity may have finished while the image was loading.
                        if (!isActivityAlive(activity)) {
                            reportFailure(adItem.code)
                            return false
                        }
                        try {
                            imageWidth = resource.intrinsicWidth
                            imageHeight = resource.intrinsicHeight
                        } catch (e: Throwable) {
                            // ignore
                        }
                        // The canShow check runs only when the delay has elapsed, so it reflects
                        // the screen state at that moment.
                        ThreadUtils.runOnMainDelayed({
                            if (HomeInterstitialController.canShow(activity)) {
                                showDialog(activity)
                            } else {
                                // If the dialog cannot be shown now, the callback is asked to wait
                                // for the right tab and a separate event is reported.
                                this@PrivateInterstitialManager.callback?.waitToShowInRightTab()
                                adItem.code?.ifBlank { null }?.let {
                                    StatisticReporter.reportEvent(
                                        "\u63d2\u5c4f\u5e7f\u544a-##-\u4f4d\u7f6e\u5f02\u5e38-\u9996\u9875".replace("##", it)
                                    )
                                }
                            }
                        }, getDelayShowTime(activity))
                        return false
                    }
                })
                .preload()
        } catch (e: Exception) {
            reportFailure(adItem.code)
            return
        }
        // Reached only when building the request did not throw; the request event is reported
        // without waiting for the load result.
        adItem.code?.ifBlank { null }?.let {
            StatisticReporter.reportEvent("\u63d2\u5c4f\u5e7f\u544a-##-\u9996\u9875-\u8bf7\u6c42".replace("##", it))
        }
    }

    @ExperimentalContracts
    override fun showDialog(activity: CalendarBaseActivity?) {
        if (!isActivityAlive(activity)) {
            reportFailure(adItem.code)
            return
        }
        // Prevents a second dialog; dismissDialog keeps this reference, so a dismissed dialog
        // still blocks later calls until destroy.
        if (dialog != null) return

        val dialog = PrivateInterstitialDialog(activity)
        // Uses the size captured in onResourceReady, or 0 by 0 if it was never read.
        dialog.setImageSize(imageWidth, imageHeight)
        dialog.setAd(adItem)
        // A click on the image runs the ad's click action, tells the callback and reports a click
        // event.
        dialog.setImageClickListener { _, _ ->
            adItem.dealClickAction(activity, true, "interstitial")
            callback?.onAdClick()
            adItem.code?.ifBlank { null }?.let {
                StatisticReporter.reportEvent("\u63d2\u5c4f\u5e7f\u544a-##-\u9996\u9875-\u70b9\u51fb".replace("##", it))
            }
        }
        dialog.setCloseClickListener { _, _ ->
            callback?.onAdClose()
            adItem.code?.ifBlank { null }?.let {
                StatisticReporter.reportEvent(
                    "\u63d2\u5c4f\u5e7f\u544a-##-\u9996\u9875-\u5173\u95ed-\u70b9\u51fb".replace("##", it)
                )
            }
        }
        // The reference is stored and onAdPresent fires only after show returns.
        dialog.show()
        this.dialog = dialog
        callback?.onAdPresent()
        adItem.code?.ifBlank { null }?.let {
            StatisticReporter.reportEvent("\u63d2\u5c4f\u5e7f\u544a-##-\u9996\u9875-\u66dd\u5149".replace("##", it))
        }
    }

    override fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Drops the callback first so nothing still pending notifies the caller, then dismisses and
     * releases the dialog.
     */
    override fun destroy() {
        callback = null
        dialog?.dismiss()
        dialog = null
    }

    // Orders ads by priority, highest first
    private
    class PriorityComparator : Comparator<AdInterstitialPrivate?> {
        override fun compare(
            first: AdInterstitialPrivate?,
            second: AdInterstitialPrivate?,
        ): Int {
            val p1 = first?.priority
            val p2 = second?.priority
            // The arguments are swapped to reverse the natural order: comparing an ad with
            // priority 3 against one with 5 gives compareValues(5, 3), which is positive, so the 3
            // ad sorts after the 5 ad; compareValues ranks null below any value, so a null item or
            // priority sorts last.
            return compareValues(p2, p1)
        }
    }

}
