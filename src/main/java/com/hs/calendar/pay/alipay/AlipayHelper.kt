/*
 * Runs an Alipay payment for a prepared order string and translates the SDK's status code into a
 * PayManager result. pay checks the inputs and moves the work to a background thread.
 * payWithAlipay calls the SDK and reads the result map, and parseResultCode maps the status before
 * PayManager.notifyResultDelayed reports it.
 */
package com.hs.calendar.pay.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.hs.calendar.bean.PayExtra
import com.hs.calendar.pay.PayManager
import com.rj.util.thread.ThreadUtils

object AlipayHelper {

    private const val KEY_RESULT_STATUS = "resultStatus"
    private const val KEY_RESULT = "result"
    private const val KEY_MEMO = "memo"

    private const val CODE_PROCESSING = "8000"
    private const val CODE_SUCCESS = "9000"
    private const val CODE_FAILED = "4000"
    private const val CODE_REPEAT = "5000"
    private const val CODE_CANCELLED = "6001"
    private const val CODE_NETWORK_ERROR = "6002"
    private const val CODE_UNKNOWN = "6004"

    private fun payWithAlipay(orderInfo: String, activity: Activity, extra: PayExtra?) {
        // The order string arrives with "##" in place of "&" separators, e.g. "a=1##b=2" becomes
        // "a=1&b=2".
        val newInfo = orderInfo.replace("##", "&")
        val alipay = PayTask(activity)
        // payV2 blocks until the payment flow returns, which is why pay calls this off the main
        // thread.
        val result = alipay.payV2(newInfo, true)
        val memo = result[KEY_MEMO]
        val status = result[KEY_RESULT_STATUS]
        PayManager.notifyResultDelayed(PayManager.TYPE_ALIPAY, parseResultCode(status), memo, extra)
    }

    /**
     * Example: "6001" gives -2, which earns the cancel toast. A missing status (null) or any
     * unlisted code returns 1.
     */
    private fun parseResultCode(code: String?) : Int {
        return when (code) {
            CODE_SUCCESS -> {
                return PayManager.RESULT_SUCCESS
            }
            CODE_CANCELLED -> {
                return PayManager.RESULT_CANCELLED_BY_ALIPAY
            }
            CODE_FAILED -> {
                return PayManager.RESULT_FAILED
            }
            CODE_REPEAT -> {
                return PayManager.RESULT_REPEAT
            }
            CODE_PROCESSING -> {
                return PayManager.RESULT_ABORTED
            }
            CODE_NETWORK_ERROR -> {
                return PayManager.RESULT_NOT_SUPPORTED
            }
            CODE_UNKNOWN -> {
                return 1
            }
            else -> {
                return 1
            }
        }
    }

    fun pay(activity: Activity?, orderInfo: String?, extra: PayExtra?) {
        if (activity == null) {
            return
        }
        val info = if (orderInfo.isNullOrBlank()) null else orderInfo
        info?.let {
            ThreadUtils.runInBackground {
                payWithAlipay(it, activity, extra)
            }
        }
    }
}
