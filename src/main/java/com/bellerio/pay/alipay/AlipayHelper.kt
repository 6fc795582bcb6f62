/*
 * Runs the Alipay SDK pay and auth flows on background tasks and turns their status strings into
 * PayManager result codes. Pay results go through PayManager.notifyPayResultDelayed. Auth results
 * go through PayManager.postPayEvent together with the raw result entry.
 */
package com.bellerio.pay.alipay

import android.app.Activity
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.bellerio.bean.PayExtra
import com.bellerio.pay.PayManager
import com.rj.util.TaskRunner

object AlipayHelper {

    private const val KEY_RESULT = "result"
    private const val KEY_MEMO = "memo"
    private const val KEY_RESULT_STATUS = "resultStatus"
    private const val CODE_FAILED = "4000"
    private const val CODE_REPEAT = "5000"
    private const val CODE_CANCELLED = "6001"
    private const val CODE_PROCESSING = "8000"
    private const val CODE_SUCCESS = "9000"
    private const val CODE_NETWORK_ERROR = "6002"
    private const val CODE_RESULT_UNKNOWN = "6004"

    /**
     * A null activity or a null or blank order string returns without effect; otherwise runPay
     * runs on a background task, since payV2 returns only once the Alipay flow ends.
     */
    fun pay(activity: Activity?, payInfo: String?, extra: PayExtra?) {
        if (activity == null) {
            return
        }
        payInfo?.let { info ->
            if (info.isNotBlank()) {
                TaskRunner.runOnBackground {
                    runPay(info, activity, extra)
                }
            }
        }
    }

    fun auth(activity: Activity?, authInfo: String?) {
        if (activity == null) {
            return
        }
        authInfo?.let { info ->
            if (info.isNotBlank()) {
                TaskRunner.runOnBackground {
                    runAuth(info, activity)
                }
            }
        }
    }

    private fun runPay(payInfo: String, activity: Activity, extra: PayExtra?) {
        // The order string carries "##" in place of "&"
        val orderInfo = payInfo.replace("##", "&")
        // The returned map is read by key; a missing resultStatus is null and maps to
        // RESULT_ERROR.
        val result = PayTask(activity).payV2(orderInfo, true)
        val memo = result[KEY_MEMO]
        val resultStatus = result[KEY_RESULT_STATUS]
        PayManager.notifyPayResultDelayed(
            PayManager.PLATFORM_ALIPAY, resultCodeVal(resultStatus), memo,
            extra
        )
    }

    private fun runAuth(authInfo: String, activity: Activity) {
        // Same rewrite as in runPay, so "a=1##b=2" becomes "a=1&b=2" before authV2 sees it.
        val info = authInfo.replace("##", "&")
        val result = AuthTask(activity).authV2(info, true)
        // Unlike the pay path there is no delay or toast, and the result entry goes out as the
        // LabeledValue's last field.
        PayManager.postPayEvent(
            PayManager.PLATFORM_ALIPAY, resultCodeVal(result[KEY_RESULT_STATUS]),
            result[KEY_MEMO], result[KEY_RESULT]
        )
    }

    /**
     * CODE_RESULT_UNKNOWN, null and any unlisted status all give RESULT_ERROR (1); CODE_SUCCESS
     * gives RESULT_SUCCESS (0).
     */
    private fun resultCodeVal(resultCode: String?): Int {
        return when (resultCode) {
            CODE_FAILED -> PayManager.RESULT_FAILED
            CODE_NETWORK_ERROR -> PayManager.RESULT_NETWORK_ERROR
            CODE_REPEAT -> PayManager.RESULT_REPEAT
            CODE_CANCELLED -> PayManager.RESULT_CANCEL
            CODE_PROCESSING -> PayManager.RESULT_PROCESSING
            CODE_RESULT_UNKNOWN -> PayManager.RESULT_ERROR
            CODE_SUCCESS -> PayManager.RESULT_SUCCESS
            else -> PayManager.RESULT_ERROR
        }
    }
}
