/*
 * Shows a dialog for picking a payment method, with a price line and WeChat, Alipay and close
 * entries, and reports the choice through OnPlatformListener. The constructor inflates the views
 * and builds a Dialog subclass, but the price, click handlers and outside-touch setting are
 * applied in that dialog's onCreate, which runs on the first show. So setPrice and
 * setCanceledOutside must be called before the first show() to take effect. Clicks reach onClick
 * through LimitClickWrapper. With a null context nothing is built, and show and dismiss do
 * nothing.
 */
package com.hs.calendar.pay.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.SpanTextBuilder
import com.hs.calendar.utils.isActivityValid
import com.rj.base.BaseApplication

/**
 * 支付平台选择dialog
 */
class PayPlatformDialog(context: Context?) : OnLimitClickListener {

    interface OnPlatformListener {
        fun onSelected(payMode: Int)
        fun onCancel()
    }

    private var platformListener: OnPlatformListener? = null
    private var context: Context? = null
    private var dialog: Dialog? = null
    private var canceledOutside = true

    private var price: String? = null

    init {
        // Everything below runs only for a non-null context. Otherwise dialog stays null.
        context?.let {
            this.context = context
            val dialogContentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_platform, null)
            val closeView: ImageView = dialogContentView.findViewById(R.id.iv_pay_platform_close)
            val priceView: TextView = dialogContentView.findViewById(R.id.tv_pay_platform_price)
            val wechatLayout: LinearLayout = dialogContentView.findViewById(R.id.ll_pay_platform_wechat)
            val alipayLayout: LinearLayout = dialogContentView.findViewById(R.id.ll_pay_platform_alipay)

            val width = DisplayUtils.getScreenWidth()
            val margin = DisplayUtils.dp2px(context, 30F)

            dialog = object : Dialog(context, R.style.PopupDialogNormal) {
                override fun onCreate(savedInstanceState: Bundle?) {
                    super.onCreate(savedInstanceState)

                    setContentView(dialogContentView)

                    // The dialog spans the screen minus 30dp on each side. For example, at a
                    // 1080px width and a 30dp value of 90px, the width is 1080 - 180 = 900px.
                    window?.attributes?.width = width - margin * 2
                    // A null or blank price is shown as "0", and the field itself is overwritten.
                    if (this@PayPlatformDialog.price.isNullOrBlank()) {
                        this@PayPlatformDialog.price = "0"
                    }
                    // The result is the pay_total label in the smaller 18 style, followed by the
                    // currency sign and the price in the larger, styled 30 run.
                    priceView.text = SpanTextBuilder()
                        .append(
                            BaseApplication.getInstance().getString(R.string.pay_total),
                            18,
                            "#333333"
                        )
                        .appendStyled("￥", 30, "#F24343", true, false)
                        .appendStyled(this@PayPlatformDialog.price, 30, "#F24343", true, false)
                        .build()

                    wechatLayout.setOnClickListener(LimitClickWrapper(this@PayPlatformDialog))
                    alipayLayout.setOnClickListener(LimitClickWrapper(this@PayPlatformDialog))
                    closeView.setOnClickListener(LimitClickWrapper(this@PayPlatformDialog))

                    // The flag is read once, here. Changes made after the first show are not
                    // applied.
                    setCanceledOnTouchOutside(this@PayPlatformDialog.canceledOutside)
                    // This reports touches outside the dialog. The Back key is consumed in
                    // onKeyDown, and the close button uses dismiss(), which does not fire this
                    // listener, so each cancel reports onCancel once.
                    setOnCancelListener {
                        notifyCancel()
                    }
                }

                override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                    // Back reports onCancel and dismisses, so the cancel listener doesn't report it
                    // again.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        this@PayPlatformDialog.platformListener?.onCancel()
                        dismiss()
                        return true
                    }
                    return super.onKeyDown(keyCode, event)
                }

                private fun notifyCancel() {
                    this@PayPlatformDialog.platformListener?.onCancel()
                }
            }
        }
    }

    fun show() {
        try {
            // A context that is not an Activity is cast to null before the check. Any exception
            // from showing is swallowed.
            if (isActivityValid(context as? Activity)) {
                dialog?.show()
            }
        } catch (e: Exception) {

        }
    }

    fun setCanceledOutside(canceledOutside: Boolean): PayPlatformDialog {
        this.canceledOutside = canceledOutside
        return this
    }

    fun dismiss() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {

        }
    }

    fun setOnPlatformListener(listener: OnPlatformListener?): PayPlatformDialog {
        this.platformListener = listener
        return this
    }

    fun setPrice(price: String?): PayPlatformDialog {
        this.price = price
        return this
    }

    /**
     * WeChat maps to payMode 1 and Alipay to payMode 2. Close reports a cancel. Each case then
     * dismisses the dialog without going through the cancel listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_pay_platform_wechat -> {
                platformListener?.onSelected(payMode = 1)
                dismiss()
            }
            R.id.ll_pay_platform_alipay -> {
                platformListener?.onSelected(payMode = 2)
                dismiss()
            }
            R.id.iv_pay_platform_close -> {
                platformListener?.onCancel()
                dismiss()
            }
        }
    }
}
