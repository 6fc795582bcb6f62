package com.hs.calendar.dream

import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.DreamEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.prefs.DreamPrefs
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.bean.Response

/**
 * Fetches the dream page's configuration once per foreground session; DreamPrefs marks it
 * fetched when it saves the answer.
 */
object DreamFetcher {
    @Volatile
    var fetched = false

    fun fetchDream() {
        if (fetched) return
        ApiProvider.apiList.fetchDreamData(CalendarUserCenterHelper.getPassId(BaseApplication.getContext()))
            .enqueue(object : HttpCallback<Response<DreamEntity?>?>() {
                override fun onResponse(call: Call<Response<DreamEntity?>?>?, response: Response<DreamEntity?>?) {
                    DreamPrefs.saveConfig(response?.data)
                }
            })
    }
}
