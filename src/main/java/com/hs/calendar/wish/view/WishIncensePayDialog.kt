/*
 * Shows a bottom-anchored payment sheet for an incense offering with WeChat and Alipay choices.
 * The wrapper inflates the layout and builds the inner PayDialog once, at construction, while the
 * setters only store the offering, time, price and first-incense flag. PayDialog reads those
 * stored values in its onCreate, which Android runs on the first show, so the setters must be
 * called before that first show to take effect. Button clicks pass through LimitClickWrapper back
 * into the wrapper's onClick, which closes the sheet and then calls the matching payment listener.
 */
package com.hs.calendar.wish.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.hs.calendar.R
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.SpanTextBuilder
import com.hs.calendar.utils.isActivityValid
import com.hs.calendar.view.DashLineView
import com.bellerio.wxapi.WxApiHelper
import com.rj.util.log.StatisticReporter

/**
 * Implements OnLimitClickListener so that it can itself receive the rate-limited clicks from the
 * three buttons.
 */
class WishIncensePayDialog(private val context: Context?) : OnLimitClickListener {

    private var alipayListener : OnDialogClickListener? = null
    private var weixinPayListener : OnDialogClickListener? = null
    private var dialog: Dialog? = null
    private var firstIncense = false
    private var offering: String? = null
    private var incenseTime: String? = null
    private var priceText : String? = null

    init {
        // With a null context nothing is inflated and dialog stays null, so show, dismiss and
        // onClick then have no dialog to act on.
        context?.let { it ->
            val contentView: View = LayoutInflater.from(it).inflate(R.layout.dialog_wish_incense_pay, null)
            val weixinPayLayout: LinearLayout = contentView.findViewById(R.id.weixin_pay)
            val alipayLayout: LinearLayout = contentView.findViewById(R.id.alipay_pay)
            val close = contentView.findViewById<ImageView>(R.id.iv_dialog_incense_pay_close)
            val offeringLayout = contentView.findViewById<RelativeLayout>(R.id.rl_wish_dialog_pay_offering)
            val offeringTextView = contentView.findViewById<TextView>(R.id.tv_wish_dialog_pay_offering)
            val divider = contentView.findViewById<DashLineView>(R.id.wish_dialog_pay_divider)
            val time = contentView.findViewById<TextView>(R.id.tv_wish_dialog_pay_time)
            val price = contentView.findViewById<TextView>(R.id.tv_wish_dialog_pay_price)
            // The full screen width is passed in and 11dp is taken off each side in onCreate; for
            // example, a 1080px screen at density 3 gives 33px padding and a 1014px wide sheet.
            val width = DisplayUtils.getScreenWidth()
            val padding = DisplayUtils.dip2px(it, 11f)

            // The looked-up views go to PayDialog so its onCreate can fill them. Passing the
            // wrapper lets PayDialog read the stored fields and send clicks back here.
            dialog = PayDialog(
                contentView, width, padding, this@WishIncensePayDialog, offeringLayout, divider, offeringTextView, time, price, weixinPayLayout, alipayLayout, close, it
            )

        }
    }

    fun setIncenseTime(str : String?) {
        this.incenseTime = str
    }

    fun dismiss() {
        // Any exception thrown while dismissing is caught and ignored.
        try {
            if (dialog != null) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    fun setFirstIncense(flag : Boolean) {
        this.firstIncense = flag
    }

    fun setOfferingText(text : String?) {
        this.offering = text
    }

    fun setOnAliPayListener(listener : OnDialogClickListener?) {
        this.alipayListener = listener
    }

    fun setOnWeiXinPayListener(listener : OnDialogClickListener?) {
        this.weixinPayListener = listener
    }

    fun setPriceText(text : String?) {
        this.priceText = text
    }

    fun show() {
        try {
            // A context that is not an Activity is passed to the check as null.
            if (isActivityValid(context as? Activity)) {
                val params = dialog?.window?.attributes
                // With bottom gravity, y is the offset from the bottom edge, so the sheet sits
                // 15px above it.
                params?.y = 15
                dialog?.window?.setGravity(Gravity.BOTTOM)
                dialog?.window?.setWindowAnimations(R.style.PopupAnimation)
                dialog?.show()
            }
        } catch (e: Exception) { }
    }

    /**
     * The WeChat path closes with dismiss, while Alipay and the close button use cancel, which
     * also fires any cancel listener set on the Dialog. Each listener is called after the sheet is
     * closed and receives this wrapper.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.weixin_pay -> {
                dismiss()
                weixinPayListener?.onClick(this)
            }

            R.id.alipay_pay -> {
                dialog?.cancel()
                alipayListener?.onClick(this)
            }

            R.id.iv_dialog_incense_pay_close -> {
                dialog?.cancel()
            }
        }
    }

    // 点击某个按钮的回调的接口
    interface OnDialogClickListener {
        fun onClick(dialog: WishIncensePayDialog)
    }

    /**
     * This is a nested class, not an inner one, so it reads the wrapper's private fields through
     * the dialog reference.
     */
    class PayDialog internal constructor(
            private val contentView: View,
            private val width: Int,
            private val padding: Int,
            private val dialog: WishIncensePayDialog,
            private val offeringLayout: RelativeLayout,
            private val divider: DashLineView,
            private val offeringView: TextView,
            private val timeView: TextView,
            private val priceView: TextView,
            private val weixinLayout: LinearLayout,
            private val alipayLayout: LinearLayout,
            private val closeView: ImageView,
            private val hostContext: Context
    ) : Dialog(hostContext, R.style.PopupDialogNormal) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(contentView)
            val layoutParams = window?.attributes
            // The width is applied after setContentView, using the screen width minus padding on
            // both sides.
            layoutParams?.width = width - padding * 2

            // A null or blank offering hides both the row and its dashed divider, so no empty row
            // is left behind.
            if (dialog.offering.isNullOrBlank()) {
                offeringLayout.visibility = View.GONE
                divider.visibility = View.GONE
            } else {
                offeringView.text = dialog.offering
                offeringLayout.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
            }

            timeView.text = dialog.incenseTime

            // The prefix label is added only for a first incense, at size 15. The price follows at
            // size 28, and the last segment is empty text at size 14.
            val ob = SpanTextBuilder()
                    .addText(if (dialog.firstIncense) "头香奉请价：" else "", 15, "")
                    .addStyledText(dialog.priceText, 28, "", true, false)
                    .addStyledText("", 14, "", true, false)

            val str: SpannableStringBuilder = ob.build()

            priceView.text = str
            // Every button routes through LimitClickWrapper to the wrapper's onClick, never
            // straight to the listeners.
            alipayLayout.setOnClickListener(LimitClickWrapper(dialog))
            weixinLayout.setOnClickListener(LimitClickWrapper(dialog))
            closeView.setOnClickListener(LimitClickWrapper(dialog))
            // Touches outside the sheet do not close it, so it closes only by choosing a payment
            // or tapping the close button.
            setCanceledOnTouchOutside(false)

            // The wrapper's context is non-null here because PayDialog is only built when it is
            // non-null.
            val isInstall = WxApiHelper.isWechatInstalled(dialog.context)

            if (isInstall) {
                alipayLayout.visibility = View.VISIBLE
                weixinLayout.visibility = View.VISIBLE

                // When WeChat is shown beside it, Alipay is 150x40dp with a 20dp left margin.
                val lp = LinearLayout.LayoutParams(DisplayUtils.dp2px(150f), DisplayUtils.dp2px(40f))
                lp.leftMargin = DisplayUtils.dp2px(20f)
                alipayLayout.layoutParams = lp

            } else {

                weixinLayout.visibility = View.GONE
                alipayLayout.visibility = View.VISIBLE

                // When Alipay is shown alone, it widens to 280x40dp with no margin.
                val lp = LinearLayout.LayoutParams(DisplayUtils.dp2px(280f), DisplayUtils.dp2px(40f))
                alipayLayout.layoutParams = lp
            }
            // Reported once each time the content is created, which is the first show.
            StatisticReporter.reportEvent("")
        }
    }
}
