/*
 * Creates payment orders on the server and hands the returned order info to the WeChat or Alipay
 * helper chosen by payType. requestOrder and requestUnlockOrder turn a product id into a product
 * key, enqueue the order request, and pass a successful response's data to payWithThirdParty. The
 * Alipay helper reports back through notifyResultDelayed, which shows a toast and posts a
 * PayResultEvent on the default EventBus.
 */
package com.hs.calendar.pay

import android.app.Activity
import com.hs.calendar.R
import com.hs.calendar.bean.PayExtra
import com.hs.calendar.event2.PayResultEvent
import com.hs.calendar.event2.UnusedMarkerOne
import com.hs.calendar.event2.WishLampHolder
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.pay.OrderEntity
import com.hs.calendar.http.entity.pay.ThirdPayInfo
import com.hs.calendar.pay.alipay.AlipayHelper
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.wxapi.WxApiHelper
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.ToastUtils
import com.rj.util.thread.ThreadUtils
import org.greenrobot.eventbus.EventBus

object PayManager {
    /**
     * TYPE_ values select the channel in payWithThirdParty; TYPE_NONE matches neither branch, so
     * it starts no payment.
     */
    const val TYPE_NONE = -1
    const val TYPE_WECHAT = 1
    const val TYPE_ALIPAY = 2

    //0：成功 -1：失败 -2：取消 -3 重复请求 -4 处理中 -5网络错误
    const val RESULT_SUCCESS = 0
    const val RESULT_WECHAT_SUCCESS = 1
    const val RESULT_FAILED = -1
    const val RESULT_CANCELLED_BY_ALIPAY = -2
    const val RESULT_REPEAT = -3
    const val RESULT_ABORTED = -4
    const val RESULT_NOT_SUPPORTED = -5

    /**
     * Only a success code posts the two extra events, but the PayResultEvent is posted for every
     * code, so listeners also see failures and cancellations. Any code other than 0 and -2,
     * including 1, gets the failure toast.
     */
    private fun notifyResult(resultCode: Int, type: Int, orderNo: String?, extra: PayExtra?) {
        when (resultCode) {
            RESULT_SUCCESS -> {
                ToastUtils.showResource(R.string.pay_success)
                EventBus.getDefault().post(UnusedMarkerOne())
                EventBus.getDefault().post(WishLampHolder())
            }
            RESULT_CANCELLED_BY_ALIPAY -> {
                ToastUtils.showResource(R.string.pay_cancel)
            }
            else -> ToastUtils.showResource(R.string.pay_fail)
        }
        EventBus.getDefault().post(PayResultEvent(type, resultCode, orderNo, extra))
    }


    /**
     * The payment starts only when the response passes HttpUtils.isSuccess and carries data. On
     * failure or empty data nothing is paid and no PayResultEvent is posted from here.
     */
    fun requestOrder(activity: Activity?, payType: Int, productId: Int, from: String?) {
        val wishApi = ApiProvider.apiList
        wishApi.createOrder(payType, getProductKey(productId))
            .enqueue(object : HttpCallback<Response<OrderEntity?>?>() {
                override fun onResponse(
                    call: Call<Response<OrderEntity?>?>?,
                    response: Response<OrderEntity?>?
                ) {
                    if (HttpUtils.isSuccess(response)) {
                        val orderEntity: OrderEntity? = response?.data
                        if (orderEntity != null) {
                            payWithThirdParty(
                                activity,
                                payType,
                                orderEntity.orderInfo,
                                PayExtra(productId, orderEntity.orderNo, from)
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<Response<OrderEntity?>?>?, e: Throwable?) {
                    super.onFailure(call, e)
                }
            })
    }


    /**
     * Maps product ids 5 to 9 to server product keys, e.g. 7 gives "pay_unlock_fortune". Any other
     * id yields an empty key that is still sent with the request.
     */
    private fun getProductKey(productId: Int): String {
        return when (productId) {
            5 -> {
                "pay_unlock_huangli"
            }
            6 -> {
                "pay_unlock_luckyday"
            }
            7 -> {
                "pay_unlock_fortune"
            }
            8 -> {
                "pay_unlock_dream"
            }
            9 -> {
                "pay_member_center"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Runs notifyResult on a background thread after 500 ms. This method takes type first but
     * notifyResult takes resultCode first, so the arguments are swapped when passed on.
     */
    fun notifyResultDelayed(type: Int, resultCode: Int, orderNo: String?, extra: PayExtra?) {
        ThreadUtils.runInBackgroundDelayed({
            notifyResult(resultCode, type, orderNo, extra)
        }, 500)
    }

    /**
     * Dispatches on payType alone. A null info hands null channel data to the helper, and the
     * Alipay helper then skips the payment.
     */
    fun payWithThirdParty(activity: Activity?, payType: Int, info: ThirdPayInfo?, extra: PayExtra?) {
        when (payType) {
            TYPE_WECHAT -> {
                WxApiHelper.pay(activity, info?.wechatInfo, extra)
            }
            TYPE_ALIPAY -> {
                AlipayHelper.pay(activity, info?.alipayInfo, extra)
            }
        }
    }

    /**
     * Same flow as requestOrder but through submitMemberOrder, sending the user's pass id and an
     * optional count; the PayExtra carries no from value.
     */
    fun requestUnlockOrder(activity: Activity?, payType: Int, productId: Int, count: Int?) {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getInstance())
        val wishApi = ApiProvider.apiList
        wishApi.submitMemberOrder(payType, getProductKey(productId), count, passId)
            .enqueue(object : HttpCallback<Response<OrderEntity?>?>() {
                override fun onResponse(
                    call: Call<Response<OrderEntity?>?>?,
                    response: Response<OrderEntity?>?
                ) {
                    if (HttpUtils.isSuccess(response)) {
                        val orderEntity: OrderEntity? = response?.data
                        if (orderEntity != null) {
                            payWithThirdParty(
                                activity,
                                payType,
                                orderEntity.orderInfo,
                                PayExtra(productId, orderEntity.orderNo, null)
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<Response<OrderEntity?>?>?, e: Throwable?) {
                    super.onFailure(call, e)
                }
            })
    }
}
