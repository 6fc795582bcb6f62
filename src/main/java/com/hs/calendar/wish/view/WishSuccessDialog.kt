/*
 * Builds and shows a wish-success popup whose texts, incense time, outside-cancel flag and
 * listeners are stored by chained setters. The constructor inflates the layout once and wraps it
 * in ContentDialog, which reads those stored values from its owner in onCreate. Android runs
 * onCreate on the first show, so the setters must be called before show() to take effect. Clicks
 * on the confirm and close views go through LimitClickWrapper back to this class's onClick, which
 * notifies the confirm or cancel listener. Every dismissal also notifies the dismiss listener.
 */
package com.hs.calendar.wish.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.isActivityValid
import com.rj.util.log.StatisticReporter

class WishSuccessDialog(context: Context?) : OnLimitClickListener {

    private var context: Context? = null
    private var confirmListener: OnDialogClickListener? = null
    private var dismissListener: OnDialogClickListener? = null
    private var cancelListener: OnDialogClickListener? = null
    private var contentText: CharSequence? = null
    private var canceledOutside: Boolean = false
    private var incenseTime: String? = null
    private var confirmBtnText: String? = null

    fun setContentText(contentText: CharSequence?): WishSuccessDialog {
        this.contentText = contentText
        return this
    }


    // Dialog showing the wish success layout, sized to the screen width minus the side margins.
    private class ContentDialog(
            private val dialogView: View,
            private val screenWidth: Int,
            private val margin: Int,
            private val owner: WishSuccessDialog,
            private val incenseTimeView: TextView,
            private val contentTextView: TextView,
            private val confirmView: TextView,
            private val closeView: View,
            context: Context
    ) : Dialog(context, R.style.PopupDialogNormal) {
        /**
         * Runs on the first show. It sets the window width to the screen width minus both margins:
         * a 1080px screen with a 90px margin gives 1080 − 180 = 900px.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(dialogView)
            if (window?.attributes != null) {
                window?.attributes?.width = screenWidth - margin * 2
            }
            // incenseTime is parsed as HTML. A null or blank value sets the view to GONE, so it
            // takes no space.
            val incenseTime = owner.incenseTime
            if (!incenseTime.isNullOrBlank()) {
                incenseTimeView.text = Html.fromHtml(incenseTime)
                incenseTimeView.visibility = View.VISIBLE
            } else {
                incenseTimeView.visibility = View.GONE
            }
            owner.confirmBtnText?.let {
                if (it.isNotBlank()) {
                    contentTextView.text = Html.fromHtml(it)
                }
            }
            confirmView.text = owner.contentText
            confirmView.setOnClickListener(LimitClickWrapper(owner))

            closeView.setOnClickListener(LimitClickWrapper(owner))
            // Registered here, so confirm, close, back and outside-touch dismissals all reach
            // dismissListener.
            setOnDismissListener {
                owner.dismissListener?.onClick(owner)
            }
            // Read only at creation, so calling setCanceledOutside after the first show does not
            // change this dialog.
            setCanceledOnTouchOutside(owner.canceledOutside)
            StatisticReporter.reportEvent("")
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // Back reports to cancelListener before the default key handling. The close button
            // reports to it separately in onClick.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                owner.cancelListener?.onClick(owner)
            }
            return super.onKeyDown(keyCode, event)
        }
    }

    private var dialog: Dialog? = null

    init {
        // With a null context nothing is inflated and dialog stays null, so show() and dismiss()
        // do nothing.
        if (context != null) {
            this.context = context
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wish_success, null)
            val timeView = dialogView.findViewById<TextView>(R.id.tv_dialog_wish_incense_time)
            val contentView = dialogView.findViewById<TextView>(R.id.tv_dialog_wish_content)
            val confirmView = dialogView.findViewById<TextView>(R.id.tv_dialog_wish_confirm)
            val closeView = dialogView.findViewById<View>(R.id.iv_dialog_wish_close)

            // Defaults to true when a context is given. The field's false default remains only
            // when the context is null.
            canceledOutside = true
            val width = DisplayUtils.getScreenWidth()
            val marginInt = DisplayUtils.dpToPx(
                    context,
                    30f
            )
            // Passes this instance as owner so the dialog can read values set after construction
            // when it is created.
            dialog = ContentDialog(dialogView, width, marginInt, this, timeView, contentView, confirmView, closeView, context)
        }
    }

    /**
     * Does nothing when no dialog was built. Exceptions thrown by dismiss are printed, not
     * rethrown.
     */
    fun dismiss() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCanceledOutside(canceledOutside: Boolean): WishSuccessDialog {
        this.canceledOutside = canceledOutside
        return this
    }

    fun setConfirmButtonText(confirmText: String?): WishSuccessDialog {
        this.confirmBtnText = confirmText
        return this
    }
    fun setIncenseTime(incenseTime: String?): WishSuccessDialog {
        this.incenseTime = incenseTime
        return this
    }
    fun setOnCancelListener(listener: OnDialogClickListener?): WishSuccessDialog {
        this.cancelListener = listener
        return this
    }
    fun setOnDismissListener(listener: OnDialogClickListener?): WishSuccessDialog {
        this.dismissListener = listener
        return this
    }

    fun setOnConfirmListener(listener: OnDialogClickListener?): WishSuccessDialog {
        this.confirmListener = listener
        return this
    }

    fun show() {
        try {
            // The context is cast to Activity, so a non-Activity context reaches isActivityValid
            // as null. Any exception from show is swallowed.
            if (isActivityValid(context as? Activity))
                dialog?.show()
        } catch (e: Exception) {
        }
    }


    /**
     * Receives the wrapper rather than the Android Dialog, so handlers can call its dismiss() or
     * setters.
     */
    interface OnDialogClickListener {
        fun onClick(dialog: WishSuccessDialog)
    }

    /**
     * Confirm dismisses the dialog and then notifies confirmListener. Close calls cancel, which
     * also dismisses and so also triggers dismissListener, and then notifies cancelListener.
     */
    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                R.id.tv_dialog_wish_confirm -> {
                    dismiss()
                    confirmListener?.onClick(this)
                }

                R.id.iv_dialog_wish_close -> {
                    dialog?.cancel()
                    cancelListener?.onClick(this)
                }
            }
        }
    }
}
