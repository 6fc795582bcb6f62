/*
 * Handles the server's reply to a bless order request. It hides the activity's loading indicator
 * first, then branches on the response code: special codes open a coming-soon page or show a
 * toast, and any other non-200 code shows the server message. On success, the order's pay mode
 * decides what happens next. Some modes hand the order to PayManager for payment; the others
 * record the wish locally and post events on EventBus so listeners can refresh. A transport
 * failure only dismisses the loading indicator.
 */
package com.bellerio.incense.view

import android.text.TextUtils
import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.bean.PayExtra
import com.bellerio.http.api.ApiList
import com.bellerio.http.entity.wish.BlessOrderEntity
import com.bellerio.model.BlessOrderWrapper
import com.bellerio.model.BlessRefreshEvent
import com.bellerio.pay.PayManager
import com.bellerio.utils.UrlOpener
import com.bellerio.utils.preferences.AppSwitchStore
import com.bellerio.utils.preferences.LocalPushPrefs
import com.bellerio.utils.preferences.NewUserStore
import com.bellerio.utils.preferences.TaskPreferences
import com.bellerio.wish.view.IncenseToast
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.JsonUtils
import org.greenrobot.eventbus.EventBus

class BlessOrderCallback(
        private val activity: CalendarBaseActivity,
        private val fragment: PrayRoomFragment
) : Callback<Response<BlessOrderEntity>> {

    override fun onResponse(
            call: Call<Response<BlessOrderEntity>>?,
            response: Response<BlessOrderEntity>?
    ) {
        // The indicator is dismissed before any check, so it clears even when the response is null
        // or rejected.
        activity.dismissLoading()
        if (response == null) {
            return
        }
        if (response.code == 2306) { // 未开放
            val comingSoonUrl = AppSwitchStore.getWishComingSoonUrl()
            // When no path is configured, nothing opens, but the method still returns without any
            // further handling.
            if (!TextUtils.isEmpty(comingSoonUrl)) {
                // The stored value is appended to the API domain to form the full address.
                val url: String = ApiList.getDomain() + comingSoonUrl
                UrlOpener.openUrl(
                        activity,
                        BaseApplication.getInstance().getString(R.string.wish_incense_coming_soon),
                        url,
                        true,
                        "",
                        "",
                        "",
                        false,
                        "calendar_qf_qs"
                )
            }
            return
        } else if (response.code == 101) { // toast提示网络异常
            IncenseToast.showStringResource(R.string.wish_offline_net_tip)
            return
        } else if (response.code != 200) { // 失败
            IncenseToast.showMessageOrError(response.msg)
            return
        }
        if (HttpUtils.isSuccess(response)) {
            // A successful response that carries no data ends silently, with no toast.
            val blessOrderEntity = response.data ?: return
            when (blessOrderEntity.payMode) {
                1,
                2 -> {
                    // The whole order entity is serialized to JSON and carried in PayExtra
                    // together with its trade number.
                    val payExtraJson = JsonUtils.toJson(blessOrderEntity)
                    PayManager.pay(
                            activity,
                            blessOrderEntity.payMode,
                            blessOrderEntity.orderInfo,
                            PayExtra(
                                    3,
                                    blessOrderEntity.tradeNo,
                                    payExtraJson
                            )
                    )
                }
                0,
                3 -> {
                    // 无需支付，不用跳转收银台，直接发送下单结果事件
                    TaskPreferences.setTaskNew("16", false)
                    NewUserStore.markWished()
                    LocalPushPrefs.recordUserAction(
                            10
                    )
                    // Listeners get the wrapped order first and then a separate refresh event,
                    // both on the default bus.
                    val blessOrderWrapper = BlessOrderWrapper()
                    blessOrderWrapper.blessOrder = blessOrderEntity
                    EventBus.getDefault().post(blessOrderWrapper)
                    EventBus.getDefault().post(BlessRefreshEvent())
                }
                else -> {
                    // An unrecognized pay mode shows an order-error toast and posts no event.
                    IncenseToast
                            .showText(fragment.getString(R.string.pray_room_order_error))
                }
            }
        }
    }

    /**
     * No message is shown here, so a network failure only removes the loading indicator.
     */
    override fun onFailure(call: Call<Response<BlessOrderEntity>>?, e: Throwable?) {
        activity.dismissLoading()
    }
}
