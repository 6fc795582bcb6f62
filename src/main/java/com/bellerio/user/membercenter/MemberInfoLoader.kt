/*
 * Fetches member-center data for the current pass id and, on success, stores its monthly price
 * list and member info in CacheStore. The request also sends the version values CacheStore holds
 * for those two keys. MemberInfoCallback handles the reply. Success, empty data and failure each
 * end by posting a Sentinel on the default EventBus, so a subscriber can take that event to mean
 * the request is over and reread the cache.
 */
package com.bellerio.user.membercenter

import android.annotation.SuppressLint
import com.bellerio.home.CacheStore
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.membercenter.MemberCenterEntity
import com.bellerio.model.Sentinel
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

object MemberInfoLoader {

    /**
     * Each version value is put into a string template, so whatever getVerCache returns is sent as
     * its string form.
     */
    private fun buildVersionParams(): MutableMap<String, String> = HashMap<String, String>().also {
        it["verMonthlyPriceList"] = "${CacheStore.getVerCache("cache_key_member_monthly_price")}"
        it["verMemberInfo"] = "${CacheStore.getVerCache("cache_key_member_info")}"
    }

    @SuppressLint("CheckResult")
    fun requestMemberInfo() {
        val context = BaseApplication.getContext()
        ApiProvider.apiList.getMemberCenterInfo(
            CalendarUserCenterHelper.getPassId(context),
            buildVersionParams()
        ).enqueue(MemberInfoCallback())
    }

    private class MemberInfoCallback : HttpCallback<Response<MemberCenterEntity?>?>() {

        override fun onResponse(
            call: Call<Response<MemberCenterEntity?>?>?,
            response: Response<MemberCenterEntity?>?
        ) {
            // A null response or null data returns early: nothing is cached, but Sentinel is still
            // posted, as on the failure path.
            val data = response?.data ?: run {
                EventBus.getDefault().post(Sentinel())
                return
            }
            // Both caches are written before Sentinel is posted, so a listener that reads
            // CacheStore on that event sees the new values.
            CacheStore.putCache("cache_key_member_monthly_price", data.monthlyPriceList)
            CacheStore.putCache("cache_key_member_info", data.memberInfo)
            EventBus.getDefault().post(Sentinel())
        }

        override fun onFailure(call: Call<Response<MemberCenterEntity?>?>?, e: Throwable?) {
            EventBus.getDefault().post(Sentinel())
        }
    }

}
