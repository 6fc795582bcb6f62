/*
 * Requests the user's upgrade info and posts it as an UpgradePrompt event together with the
 * caller's tip, throttled by two timestamps. requestStartTime marks a pending request and is reset
 * to 0 on any response or failure. lastCheckTime is set only after a successful response, so
 * failures allow an immediate retry.
 */
package com.bellerio.user.upgrade

import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.user.UserUpgradeInfo
import com.bellerio.model.UpgradePrompt
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.preferences.AppSwitchStore
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

/**
 * 用户升级检测器
 * 负责请求用户升级信息，并发送升级事件
 */
object UserUpgradeChecker {
    /**
     * Time of the last successful check; 0 until one completes.
     */
    private var lastCheckTime: Long = 0
    /**
     * Start of the pending request, or 0 when none is pending.
     */
    private var requestStartTime: Long = 0

    /**
     * 检查用户升级状态
     * 
     * @param tip 随升级事件一并发送，为空时不检查
     */
    fun checkUpgrade(tip: String?) {
        // Also skips when the tip is blank, so every posted prompt carries a non-blank tip.
        if (tip.isNullOrBlank()) {
            return
        }
        if (!CalendarUserCenterHelper.isLoggedIn(BaseApplication.getContext())) {
            return
        }
        // 请求间隔控制
        if (System.currentTimeMillis() - lastCheckTime < AppSwitchStore.growthRequestInterval) {
            return
        }
        // Blocks overlapping requests: with a 60000 ms interval, a request pending for 10 s blocks
        // the next one, but after 60 s another may start.
        if (System.currentTimeMillis() - requestStartTime < AppSwitchStore.growthRequestInterval) {
            return
        }
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        if (passId.isNullOrBlank()) {
            return
        }
        val call = ApiProvider.apiList.fetchUserUpgradeInfo(passId)
        requestStartTime = System.currentTimeMillis()
        call.enqueue(UpgradeResponseCallback(tip))
    }

    private class UpgradeResponseCallback(private val tip: String) :
        HttpCallback<Response<UserUpgradeInfo?>?>() {

        override fun onResponse(
            call: Call<Response<UserUpgradeInfo?>?>?,
            response: Response<UserUpgradeInfo?>?
        ) {
            // Cleared first so that an unsuccessful response lets the next check through
            // immediately.
            requestStartTime = 0
            if (!HttpUtils.isSuccess(response)) {
                return
            }
            val data = response?.data
            if (data != null) {
                EventBus.getDefault().post(UpgradePrompt(data, tip))
            }

            // Set even when data is null, so a successful empty reply still starts the interval.
            lastCheckTime = System.currentTimeMillis()
        }

        override fun onFailure(call: Call<Response<UserUpgradeInfo?>?>?, t: Throwable?) {
            requestStartTime = 0
        }

    }
}
