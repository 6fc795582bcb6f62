/*
 * Fetches lucky-day inquiry data and hands it to an optional view. fetchLuckyDay sends the user's
 * pass id and three cached version values to the API, then enqueues a Callback2. When a response
 * carries data, Callback2 sets the shared hasCachedData flag, saves the entity to prefs, stores
 * its three lists in HomeCache and then notifies the view. While hasCachedData stays true, later
 * calls skip the request and report failure right away.
 */
package com.hs.calendar.luckyday

import com.hs.calendar.home.HomeCache
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.LuckDayInquiryEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.prefs.LuckDayPrefs
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response

object LuckyDayLoader {
    // Set after the first successful response; later fetches report failure instead of requesting again
    var hasCachedData = false

    /**
     * callback may be null; the request still runs and the caches are still written, only the view
     * notifications are skipped.
     */
    fun fetchLuckyDay(callback: ILuckyDayView?) {
        if (hasCachedData) {
            callback?.onFetchFailed()
            return
        }
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        val params = buildParams()
        val apiManager = ApiProvider.apiList
        val respCall = apiManager.fetchLuckDayData(passId, params)
        respCall.enqueue(Callback2(callback))
    }

    /**
     * Each value is the version read for one of the HomeCache keys that Callback2 overwrites on
     * success, converted to a string.
     */
    private fun buildParams(): Map<String, String> {
        return hashMapOf(
            "verAdPrayList" to HomeCache.getVerFromVerCache("cache_key_luckyday_adpray").toString(),
            "" to HomeCache.getVerFromVerCache("cache_key_luckyday_ad_banner").toString(),
            "verHotDays" to HomeCache.getVerFromVerCache("cache_key_hot_days").toString(),
        )
    }

    class Callback2(private val callback: ILuckyDayView?) : Callback<Response<LuckDayInquiryEntity>> {

        override fun onResponse(
            call: Call<Response<LuckDayInquiryEntity>>,
            response: Response<LuckDayInquiryEntity>?
        ) {
            // A null response and a response with null data both go to onFailure, with a bare
            // Exception as the cause.
            val data = response?.data ?: return onFailure(call, Exception())
            // The flag is set before anything is stored, so every later fetch short-circuits from
            // this point on.
            hasCachedData = true
            LuckDayPrefs.saveInquiryEntity(data)

            // These are the same keys whose versions buildParams reads for the next request.
            HomeCache.putCache("cache_key_luckyday_adpray", data.adPrayList)
            HomeCache.putCache("cache_key_luckyday_ad_banner", data.adBanner)
            HomeCache.putCache("cache_key_hot_days", data.hotDaysList)

            callback?.onFetchSuccess(data)
        }

        override fun onFailure(
            call: Call<Response<LuckDayInquiryEntity>>,
            t: Throwable,
        ) {
            // The throwable is ignored; the view only learns that the fetch failed.
            callback?.onFetchFailed()
        }
    }
}
