/*
 * Shows a payment-method picker in a dialog and reports the user's choice through
 * OnPlatformListener. The init block inflates the layout and builds the inner PlatformDialog. The
 * builder setters should run before show, because onCreate reads coinValue, coinPayEnabled and
 * canceledOutside when the window is first created. Row and button clicks reach onClick, which
 * tracks payMode and the selected row. Submit, close and cancel each notify the listener, and
 * submit and close also dismiss the dialog.
 */
package com.hs.calendar.pay.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.ActivityUtils
import com.hs.calendar.utils.DisplayUtils as DensityUtils
import com.hs.calendar.utils.LimitClickWrapper

//支付选择 dialog
class PayPlatformDialog2(context: Context?) : OnLimitClickListener {

    /**
     * Set only when the constructor receives a non-null context; show later requires it to be a
     * live Activity.
     */
    private var context: Context? = null
    private var platformListener: OnPlatformListener? = null
    private var dialog: Dialog? = null
    private var wechatPayView: View? = null
    private var alipayPayView: View? = null
    private var coinPayView: View? = null
    private var submitView: TextView? = null
    // 1: wechat, 2: alipay, 3: coin
    private var payMode = 1
    /**
     * Set by setPrice. In onCreate a negative value hides the coin row, zero shows the
     * insufficient-balance text, and a positive value shows the price. On submit it also decides
     * whether coin mode charges or selects.
     */
    private var coinValue = 0
    /**
     * Read only in PlatformDialog.onCreate, so it takes effect only if set before the dialog is
     * first created.
     */
    private var canceledOutside = true
    private var coinPayEnabled = true

    init {
        context?.let {
            this.context = it
            val contentView =
                LayoutInflater.from(it).inflate(R.layout.dialog_pay_platform2, null)
            val closeView = contentView.findViewById<ImageView>(R.id.iv_pay_platform_close)
            coinPayView = contentView.findViewById(R.id.rl_pay_platform_coin)
            val coinValueView = contentView.findViewById<TextView>(R.id.tv_pay_mode_coin_value)
            wechatPayView = contentView.findViewById(R.id.fl_pay_platform_wechat)
            // Matches payMode's starting value 1, so this row appears chosen before any click.
            wechatPayView?.isSelected = true
            alipayPayView = contentView.findViewById(R.id.fl_pay_platform_alipay)
            submitView = contentView.findViewById(R.id.tv_pay_platform_submit)
            val screenWidth= DensityUtils.getScreenWidth()
            val margin = DensityUtils.dip2px(it, 30f)
            // Receives this wrapper so its onCreate can read the private fields and register this
            // object as the click listener.
            dialog = PlatformDialog(
                contentView,
                screenWidth,
                margin,
                this,
                coinValueView,
                it,
                closeView
            );
        }


    }


    fun setCanceledOutside(canceledOutside: Boolean): PayPlatformDialog2 {
        this.canceledOutside = canceledOutside
        return this
    }


    fun dismiss() {
        dialog?.let {
            // Any exception from dismissing is swallowed, so the click paths can call this without
            // checks.
            try {
                it.dismiss()
            } catch (ignore: Exception) {
            }
        }
    }

    fun setOnPlatformListener(listener: OnPlatformListener?): PayPlatformDialog2 {
        platformListener = listener
        return this
    }

    fun setCoinPayEnabled(enabled: Boolean): PayPlatformDialog2 {
        coinPayEnabled = enabled
        // Applied at once, but onCreate sets the visibility again from coinValue and
        // coinPayEnabled on first creation.
        coinPayView?.visibility = if (enabled) View.VISIBLE else View.GONE
        return this
    }

    fun setPrice(price: Int): PayPlatformDialog2 {
        coinValue = price
        return this
    }

    fun show() {
        try {
            // A context that is not an Activity is passed as null, and the dialog shows only when
            // ActivityUtils reports the activity alive.
            if (ActivityUtils.isActivityAlive(context as? Activity)) {
                dialog?.show()
            }
        } catch (ignore: Exception) {
        }
    }


    /**
     * Each selection branch sets payMode and marks exactly one of the three rows selected, so
     * submit always reports the latest choice.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_pay_platform_coin -> {
                payMode = 3
                coinPayView?.isSelected = true
                wechatPayView?.isSelected = false
                alipayPayView?.isSelected = false
                // Example: with coinValue 0 the button reads pay_charge, and with coinValue 50 it
                // reads pay_submit.
                submitView?.setText(
                    context?.getString(
                        if (coinValue == 0) R.string.pay_charge else R.string.pay_submit
                    )
                )
                return
            }
            R.id.fl_pay_platform_wechat -> {
                payMode = 1
                wechatPayView?.isSelected = true
                alipayPayView?.isSelected = false
                coinPayView?.isSelected = false
                submitView?.setText(context?.getString(
                    R.string.pay_submit
                ))

                return
            }
            R.id.fl_pay_platform_alipay -> {
                payMode = 2
                alipayPayView?.isSelected = true
                wechatPayView?.isSelected = false
                coinPayView?.isSelected = false
                submitView?.setText(context?.getString(
                    R.string.pay_submit
                ))
                return
            }
            R.id.tv_pay_platform_submit -> {
                // Example: payMode 3 with coinValue 0 calls onCharge(3), while payMode 2 calls
                // onSelected(2) whatever the price.
                if (payMode == 3 && coinValue <= 0) {
                    platformListener?.onCharge(payMode)
                } else {
                    platformListener?.onSelected(payMode)
                }
                // Dialog.dismiss does not fire the cancel listener, so onCancel is not also sent
                // after a submit.
                dismiss()
                return
            }
            R.id.iv_pay_platform_close -> {
                // onCancel is called here directly because the dismiss that follows does not
                // trigger the cancel listener.
                platformListener?.onCancel()
                dismiss()
                return
            }
        }
    }

    /**
     * Nested rather than inner, so it takes the outer picker as an explicit parameter to reach its
     * private members.
     */
    class PlatformDialog(
        private val contentView: View,
        private val screenWidth: Int,
        private val margin: Int,
        private val dialog: PayPlatformDialog2,
        private val coinValueView: TextView,
        private val ownerContext: Context,
        private val closeView: ImageView
    ) : Dialog(ownerContext, R.style.PopupDialogNormal) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(contentView)
            val window = this.window
            val params = window?.attributes
            // Example: a 1080 px screen with a 90 px margin gives a 900 px wide window.
            params?.width = screenWidth - margin * 2
            // Sets the coin row's visibility and text from the price, and coinPayEnabled can still
            // hide the row in the zero and positive cases.
            if (dialog.coinValue < 0) {
                dialog.coinPayView?.visibility = View.GONE
            } else if (dialog.coinValue == 0) {
                coinValueView.text =
                    ownerContext.getString(R.string.pay_insufficient_balance)
                coinValueView.setTextColor(Color.parseColor("#999999"))
                dialog.coinPayView?.visibility =
                    if (dialog.coinPayEnabled) View.VISIBLE else View.GONE
            } else {
                coinValueView.text = ownerContext.getString(
                    R.string.pray_room_coin_price,
                    dialog.coinValue

                )
                coinValueView.setTextColor(Color.parseColor("#333333"))
                dialog.coinPayView?.visibility =
                    if (dialog.coinPayEnabled) View.VISIBLE else View.GONE
            }

            // Listeners are attached only at creation, so clicks reach onClick once the dialog has
            // been shown; each view gets its own wrapper around the picker.
            dialog.coinPayView?.setOnClickListener(LimitClickWrapper(dialog))
            dialog.wechatPayView?.setOnClickListener(LimitClickWrapper(dialog))
            dialog.alipayPayView?.setOnClickListener(LimitClickWrapper(dialog))
            dialog.submitView?.setOnClickListener(LimitClickWrapper(dialog))
            closeView.setOnClickListener(LimitClickWrapper(dialog))

            setCanceledOnTouchOutside(dialog.canceledOutside)
            // A back press, or an outside touch when canceledOutside is true, cancels the dialog
            // and reaches the listener's onCancel.
            this.setOnCancelListener { di -> onDialogCancel(dialog, di) }
        }

        /**
         * The back key is left to the default handling, which reports onCancel through the
         * cancel listener.
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            return super.onKeyDown(keyCode, event)
        }



        private fun onDialogCancel(payDialog: PayPlatformDialog2, di: DialogInterface) {
            payDialog.platformListener?.onCancel()
        }

    }

    /**
     * payMode follows the codes noted on the payMode field.
     */
    interface OnPlatformListener {
        fun onSelected(payMode: Int)
        fun onCharge(paymode: Int)
        fun onCancel()
    }
}
