/*
 * Handles the result of the lucky-day fetch. When data arrives, it marks the loader as loaded,
 * stores the config and each list in the cache, then notifies the view; otherwise the view gets
 * onFetchFailed.
 */
package com.bellerio.luckyday

import com.bellerio.home.CacheStore
import com.hs.calendar.http.entity.LuckDayInquiryEntity
import com.bellerio.utils.preferences.LuckDayPreferences
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response

internal class LuckyDayCallback(private val view: ILuckyDayView?)
    : Callback<Response<LuckDayInquiryEntity>> {

    override fun onResponse(
        call: Call<Response<LuckDayInquiryEntity>>,
        response: Response<LuckDayInquiryEntity>?) {
        // A null response or null data is reported as a failure, and dataLoaded stays false, so
        // the next load retries.
        val data = response?.data ?: return onFailure(call, Exception())
        // Set before the cache writes; after this, loadLuckyDay sends no request and calls
        // onFetchFailed.
        LuckyDayLoader.dataLoaded = true

        LuckDayPreferences.saveInquiryConfig(data)
        CacheStore.putCache("cache_key_luckyday_adpray", data.adPrayList)
        CacheStore.putCache("cache_key_hot_days", data.hotDaysList)
        CacheStore.putCache("cache_key_yiji_top_introduction", data.yijiIntroduction)
        // 宜忌说明
        CacheStore.putCache("cache_key_yiji_instruction", data.instructionList)
        //宜高级查询开关
        CacheStore.putCache("cache_key_yi_advanced_inquiry_switch", data.advancedInquirySwitchList)
        // The view is notified last, after the preferences save and all cache writes.
        view?.onFetchSuccess(data)
    }
    override fun onFailure(call: Call<Response<LuckDayInquiryEntity>>, t: Throwable) {
        // If the view is null, the failure is dropped.
        view?.onFetchFailed()
    }

}
