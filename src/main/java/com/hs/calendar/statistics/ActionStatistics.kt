/*
 * Sends front-end behaviour records, plain events and push registration IDs to the server for the
 * current user, identified by a pass ID read through the application context. Each method builds a
 * call on ApiProvider.apiList and enqueues it with a callback that ignores both the response and
 * any failure, so callers never get a result back.
 */
package com.hs.calendar.statistics

import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.util.GsonUtils

/**
 * 用于统计前端页面相关的行为。
 *
 * actionType为21、22         外部通知栏点击及未点击统计，extra中outerNotifyType为外部通知栏类型
 *
 * */
public object ActionStatistics {

    const val ACTION_TYPE_1 = 1
    const val ACTION_TYPE_2 = 2
    const val ACTION_TYPE_3 = 3
    const val ACTION_TYPE_4 = 4
    const val ACTION_TYPE_10 = 10
    const val ACTION_TYPE_13 = 13
    const val ACTION_TYPE_14 = 14
    const val ACTION_TYPE_15 = 15

    const val ACTION_TYPE_16 = 16
    const val ACTION_TYPE_17 = 17
    const val ACTION_TYPE_20 = 20

    /**
     * Used by ImageTextNotifyView: 21 when the card is clicked, 22 when reportNotClicked fires.
     */
    const val ACTION_NOTIFY_CLICKED = 21
    const val ACTION_NOTIFY_NOT_CLICKED = 22

    const val ACTION_TYPE_30 = 30
    const val ACTION_TYPE_31 = 31
    const val ACTION_TYPE_32 = 32
    const val ACTION_TYPE_33 = 33


    /**
     * Every action carries actionType as a string; params, when given, go in as one JSON string
     * under extra. For example reportAction(22, mapOf("outerNotifyType" to "3")) yields actionType
     * = "22" and extra set to the JSON text of that map, while a null map leaves extra out.
     */
    private fun buildParams(actionType: Int, params: Map<String, Any>?): Map<String, String> {
        val resultParams = HashMap<String, String>()
        resultParams["actionType"] = "$actionType"

        params?.also {
            val extra = GsonUtils.toJsonSafe(it)
            resultParams["extra"] = extra
        }

        return resultParams
    }

    fun reportEvent(event: String?) {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        val call = ApiProvider.apiList.uploadEvent(
            passId,
            event
        )
        call.enqueue(EventCallback())
    }

    /**
     * default [params] is null
     * */
    @JvmStatic
    @JvmOverloads
    fun reportAction(actionType: Int, params: Map<String, String>? = null) {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        val call = ApiProvider.apiList.reportUserAction(
            passId,
            buildParams(actionType, params)
        )
        // Enqueued asynchronously; ActionCallback discards the outcome, so a failed upload is
        // neither retried nor passed back.
        call.enqueue(ActionCallback())
    }

    fun reportRegistrationId(registrationId: String?) {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        ApiProvider.apiList.reportMobPushTag(passId, registrationId).enqueue(ActionCallback())
    }

    private class ActionCallback : Callback<Any?> {
        override fun onResponse(call: Call<Any?>?, response: Any?) {

        }

        override fun onFailure(call: Call<Any?>?, t: Throwable?) {

        }

    }

    private class EventCallback : Callback<Any?> {
        override fun onResponse(call: Call<Any?>?, response: Any?) {

        }

        override fun onFailure(call: Call<Any?>?, t: Throwable?) {

        }
    }
}
