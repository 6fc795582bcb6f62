package com.bellerio.user.upgrade

import com.bellerio.http.api.ApiList
import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.user.UserUpgradeInfo
import com.bellerio.model.UpgradePrompt
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.utils.preferences.AppSwitchStore
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.CallbackAdapter
import com.rj.http.HttpResponseHelper
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

/**
 * 用户升级检测器
 * 负责请求用户升级信息，并发送升级事件
 */
object UserUpgradeChecker {
    private var lastCheckTime: Long = 0

    /**
     * 检查用户升级状态
     * 
     * @param tip 随升级事件一并发送，为空时不检查
     */
    fun checkUpgrade(tip: String?) {
        // A blank tip skips the request entirely, so no event is posted.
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
        val passId = CalendarUserCenterHelper.getLoginPassId(BaseApplication.getContext())
        if (passId.isNullOrBlank()) {
            return
        }
        val call = ApiList.getUserUpgradeInfo(
            ApiLoader.getBaseUrl(),
            passId
        )
        call.enqueue(UpgradeResponseCallback(tip))
    }

    private class UpgradeResponseCallback(private val tip: String) :
        CallbackAdapter<Response<UserUpgradeInfo?>?>() {

        override fun onResponse(
            call: Call<Response<UserUpgradeInfo?>?>?,
            response: Response<UserUpgradeInfo?>?
        ) {
            if (!HttpResponseHelper.isSuccess(response)) {
                return
            }
            val data = response?.data
            if (data != null) {
                EventBus.getDefault().post(UpgradePrompt(data, tip))
            }

            // Only reached on a successful response, even one with null data. Failed requests do
            // not restart the interval.
            lastCheckTime = System.currentTimeMillis()
        }

    }
}
