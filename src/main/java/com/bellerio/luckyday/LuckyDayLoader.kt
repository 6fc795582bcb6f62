/*
 * Starts the lucky-day request at most until one load succeeds. The request carries the user's
 * pass id and the version of each cached list, and LuckyDayCallback stores the answer and sets
 * dataLoaded.
 */
package com.bellerio.luckyday

import com.bellerio.home.CacheStore
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.base.BaseApplication

object LuckyDayLoader {

    var dataLoaded = false

    /**
     * 构建版本参数
     */
    private fun buildVersionParams(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        // Each key here is one the callback writes, so the versions sent describe what is already
        // cached.
        params["verAdPrayList"] = CacheStore.getVerCache("cache_key_luckyday_adpray").toString()
        params["verHotDays"] = CacheStore.getVerCache("cache_key_hot_days").toString()
        params["verInstruction"] = CacheStore.getVerCache("cache_key_yiji_instruction").toString()
        params["verAdvancedInquirySwitch"]= CacheStore.getVerCache("cache_key_yi_advanced_inquiry_switch").toString()
        return params
    }

    /**
     * 加载吉日数据
     */
    fun loadLuckyDay(view: ILuckyDayView?) {
        // After a successful load, callers get onFetchFailed instead of data, and no request is
        // sent.
        if (dataLoaded) {
            view?.onFetchFailed()
            return
        }
        ApiProvider.apiList.fetchLuckDayData(CalendarUserCenterHelper.getPassId(BaseApplication.getApplication()), buildVersionParams())
                .enqueue(LuckyDayCallback(view))
    }

}
