/*
 * Starts third-party payments and authorizations and reports their results. An order is requested
 * from the server with a scene name. On a successful reply its order info goes to pay, which picks
 * the WeChat or Alipay helper by platform code. The helpers report back in one of two ways:
 * notifyPayResultDelayed shows a toast after 500 ms and posts a PayItem on the EventBus, while
 * postPayEvent posts a LabeledValue at once.
 */
package com.bellerio.pay

import android.app.Activity
import com.bellerio.R
import com.bellerio.bean.PayExtra
import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.authorize.ThirdAuthInfo
import com.bellerio.http.entity.pay.OrderEntity
import com.bellerio.http.entity.pay.ThirdPayInfo
import com.bellerio.model.LabeledValue
import com.bellerio.model.PayItem
import com.bellerio.pay.alipay.AlipayHelper
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.wxapi.WxApiHelper
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.ToastUtils
import com.rj.util.TaskRunner
import org.greenrobot.eventbus.EventBus

object PayManager {

    /**
     * Platform codes are sent to the server as the order platform and also used by pay and
     * authorize to pick an SDK; only PLATFORM_WECHAT and PLATFORM_ALIPAY are dispatched there, so
     * other values do nothing.
     */
    const val PLATFORM_UNKNOWN = -1
    const val PLATFORM_WECHAT = 1
    const val PLATFORM_ALIPAY = 2
    const val PLATFORM_OTHER = 3
    /**
     * AlipayHelper maps SDK statuses onto these result codes; AUTH_NONE shares the value 0 with
     * RESULT_SUCCESS, so a receiver cannot tell them apart by value.
     */
    const val RESULT_CANCEL = -2
    const val RESULT_FAILED = -1
    const val RESULT_SUCCESS = 0
    const val AUTH_NONE = 0
    const val RESULT_ERROR = 1
    const val RESULT_REPEAT = -3
    const val RESULT_PROCESSING = -4
    const val RESULT_NETWORK_ERROR = -5

    /**
     * Sends type and the logged-in pass id with the order request; the PayExtra built from the
     * reply holds scene and order number but no extra string.
     */
    fun createOrder(activity: Activity?, platform: Int, scene: Int, type: Int?) {
        ApiLoader.getApiList()
            .createOrder(
                platform, getSceneName(scene), type,
                CalendarUserCenterHelper.getLoginPassId(BaseApplication.getAppContext())
            )
            .enqueue(object : HttpCallback<Response<OrderEntity>>() {
                override fun onResponse(
                    call: Call<Response<OrderEntity>>?,
                    response: Response<OrderEntity>?
                ) {
                    // A failed status, a null response or null data ends the flow here, so no
                    // toast is shown and no pay event is posted.
                    if (!HttpUtils.isSuccess(response) || response == null) {
                        return
                    }
                    val entity = response.data ?: return
                    pay(activity, platform, entity.orderInfo, PayExtra(scene, entity.orderNo, null))
                }

                override fun onFailure(call: Call<Response<OrderEntity>>?, e: Throwable?) {
                    super.onFailure(call, e)
                }
            })
    }

    /**
     * Sends only platform and scene name; extra never reaches the server and only travels in the
     * PayExtra handed back with the result.
     */
    fun createOrderWithExtra(activity: Activity?, platform: Int, scene: Int, extra: String?) {
        ApiLoader.getApiList()
            .createOrderWithExtra(platform, getSceneName(scene))
            .enqueue(object : HttpCallback<Response<OrderEntity>>() {
                override fun onResponse(
                    call: Call<Response<OrderEntity>>?,
                    response: Response<OrderEntity>?
                ) {
                    if (!HttpUtils.isSuccess(response) || response == null) {
                        return
                    }
                    val entity = response.data ?: return
                    pay(
                        activity,
                        platform,
                        entity.orderInfo,
                        PayExtra(scene, entity.orderNo, extra)
                    )
                }

                override fun onFailure(call: Call<Response<OrderEntity>>?, e: Throwable?) {
                    super.onFailure(call, e)
                }
            })
    }

    /**
     * Only the matching part of payInfo is passed on, e.g. PLATFORM_ALIPAY uses alipayInfo; a null
     * payInfo passes null, which AlipayHelper ignores.
     */
    fun pay(activity: Activity?, payType: Int, payInfo: ThirdPayInfo?, payExtra: PayExtra?) {
        when (payType) {
            PLATFORM_WECHAT -> WxApiHelper.pay(activity, payInfo?.wechatInfo, payExtra)
            PLATFORM_ALIPAY -> AlipayHelper.pay(activity, payInfo?.alipayInfo, payExtra)
        }
    }

    fun authorize(activity: Activity?, loginType: Int, authInfo: ThirdAuthInfo?) {
        when (loginType) {
            PLATFORM_WECHAT -> WxApiHelper.authorize(activity, authInfo?.wechatInfo)
            PLATFORM_ALIPAY -> AlipayHelper.auth(activity, authInfo?.alipayInfo)
        }
    }

    /**
     * The 500 ms delay runs on a background task, so the toast and PayItem event come after the
     * SDK call has returned.
     */
    fun notifyPayResultDelayed(platform: Int, result: Int, msg: String?, payExtra: PayExtra?) {
        TaskRunner.runOnBackgroundDelayed({
            showPayResult(result, platform, msg, payExtra)
        }, 500)
    }

    fun postPayEvent(platform: Int, result: Int, msg: String?, payInfo: String?) {
        EventBus.getDefault().post(LabeledValue(platform, result, msg, payInfo))
    }

    /**
     * Only success and cancel get their own messages; failed, repeat, processing, network error
     * and error all show pay_fail, while the PayItem still carries the exact code.
     */
    private fun showPayResult(result: Int, platform: Int, msg: String?, payExtra: PayExtra?) {
        when (result) {
            RESULT_SUCCESS -> ToastUtils.showResource(R.string.pay_success)
            RESULT_CANCEL -> ToastUtils.showResource(R.string.pay_cancel)
            else -> ToastUtils.showResource(R.string.pay_fail)
        }
        EventBus.getDefault().post(PayItem(platform, result, msg, payExtra))
    }

    // Maps the pay scene to the name sent with the order request
    private fun getSceneName(scene: Int): String {
        // Scene 9 gives "pay_member_center"; a scene outside 5 to 9 falls to the else branch.
        return when (scene) {
            5 -> "pay_unlock_huangli"
            6 -> "pay_unlock_luckyday"
            7 -> "pay_unlock_fortune"
            8 -> "pay_unlock_dream"
            9 -> "pay_member_center"
            else -> ""
        }
    }
}
