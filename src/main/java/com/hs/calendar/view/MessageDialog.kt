/*
 * Builds and shows a reminder-style popup whose title, HTML message, confirm and cancel buttons
 * and optional close button are set through chained setters. The constructor inflates the layout,
 * caches its views and fills in default texts. The setters only record state, apart from message
 * gravity. The inner Dialog copies that state onto the views in onCreate, which Android runs on
 * the first show, so later settings do not reach the screen. Button taps pass through a
 * LimitClickWrapper to onClick, which closes the dialog and then calls the confirm or cancel
 * listener, and any later dismissal also reports to the dismiss listener.
 */
package com.hs.calendar.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.ScreenUtils
import com.hs.calendar.utils.isActivityValid

class MessageDialog(context: Context) : OnLimitClickListener {
    private var titleText: CharSequence? = null
    private var messageText: CharSequence? = null
    private var confirmButtonText: CharSequence? = null
    private var cancelButtonText: CharSequence? = null
    private var confirmListener: OnDialogClickListener? = null
    private var dismissListener: OnDialogClickListener? = null
    private var cancelListener: OnDialogClickListener? = null
    private var showCloseView = false
    private var hideCancelButton = false
    private var hideTitle = false
    private var canceledOutside = true
    /**
     * Both values are in pixels and are captured once at construction; onCreate uses them to fix
     * the dialog width.
     */
    private var displayWidth = 0
    private var displayMargin = 0
    private val mContext: Context
    private lateinit var mDialogContentView: View
    private lateinit var titleView: TextView
    private lateinit var confirmView: TextView
    private lateinit var cancelView: TextView
    private lateinit var closeView: View
    private lateinit var buttonDividerView: View
    private lateinit var contentView: TextView

    /**
     * Views are looked up once here, so setMessageGravity can change the message view before the
     * dialog exists. The default title and button texts stay unless a setter replaces them with
     * non-empty text.
     */
    init {
        mContext = context
        mDialogContentView =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null)
        titleView = mDialogContentView.findViewById<View>(R.id.popup_title_text) as TextView
        confirmView = mDialogContentView.findViewById<View>(R.id.popup_button_confirm) as TextView
        cancelView = mDialogContentView.findViewById<View>(R.id.popup_button_cancel) as TextView
        closeView = mDialogContentView.findViewById(R.id.popup_button_close)
        buttonDividerView = mDialogContentView.findViewById(R.id.popup_button_divider)
        contentView = mDialogContentView.findViewById<View>(R.id.popup_content_desc) as TextView
        titleText = mContext.getString(R.string.dialog_kindly_reminder)
        confirmButtonText = mContext.getString(R.string.i_get_it)
        cancelButtonText = mContext.getString(R.string.calendar_cancel)
        canceledOutside = true
        displayWidth = ScreenUtils.getScreenWidth()
        displayMargin = ScreenUtils.dp2px(mContext, 30.0f)
    }

    /**
     * Exceptions from dismiss, such as a window that is no longer attached, are printed and
     * swallowed.
     */
    fun dismiss() {
        try {
            mDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other text setters, this one also rejects whitespace-only text, so "  " keeps the
     * default confirm label.
     */
    fun setConfirmButtonText(confirmText: CharSequence?): MessageDialog {
        if (confirmText != null && confirmText.isNotEmpty() && confirmText.isNotBlank()) {
            confirmButtonText = confirmText
        }
        return this
    }

    fun setCancelButtonHidden(): MessageDialog {
        hideCancelButton = true
        return this
    }

    /**
     * Always false for a non-Activity context, which matches show refusing such contexts.
     */
    val isShowing: Boolean
        get() = mContext is Activity && mDialog.isShowing

    fun setCancelButtonText(cancelText: CharSequence?): MessageDialog {
        if (cancelText != null && cancelText.isNotEmpty()) {
            cancelButtonText = cancelText
        }
        return this
    }

    fun setCanceledOutside(canceledOutside: Boolean): MessageDialog {
        this.canceledOutside = canceledOutside
        return this
    }

    /**
     * Writes to the view directly, so unlike the other setters it still takes effect after the
     * dialog has been shown.
     */
    fun setMessageGravity(gravity: Int): MessageDialog {
        contentView.gravity = gravity
        return this
    }

    fun setOnCancelListener(listener: OnDialogClickListener?): MessageDialog {
        cancelListener = listener
        return this
    }

    fun setMessageText(messageText: CharSequence?): MessageDialog {
        if (messageText != null && messageText.isNotEmpty()) {
            this.messageText = messageText
        }
        return this
    }

    fun setOnConfirmListener(listener: OnDialogClickListener?): MessageDialog {
        confirmListener = listener
        return this
    }

    fun setDismissListener(listener: OnDialogClickListener?): MessageDialog {
        dismissListener = listener
        return this
    }

    fun setShowCloseView(showCloseView: Boolean): MessageDialog {
        this.showCloseView = showCloseView
        return this
    }

    fun setTitleHidden(): MessageDialog {
        hideTitle = true
        return this
    }

    fun setTitleText(titleText: CharSequence?): MessageDialog {
        if (titleText != null && titleText.isNotEmpty()) {
            this.titleText = titleText
        }
        return this
    }

    /**
     * Shows only for an Activity context that isActivityValid accepts; otherwise nothing happens
     * and no error reaches the caller.
     */
    fun show() {
        try {
            if (mContext is Activity && isActivityValid(mContext)) {
                mDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onCreate runs once, on the first show, so the builder fields are copied to the views only at
     * that point.
     */
    private val mDialog: Dialog = object : Dialog(context, R.style.PopupDialogNormal) {
        private fun onDialogDismissed(dialog: MessageDialog, di: DialogInterface) {
            if (dialog.dismissListener != null) {
                dialog.dismissListener!!.onClick(dialog)
            }
        }

        override fun onCreate(bundle: Bundle?) {
            super.onCreate(bundle)
            setContentView(mDialogContentView)
            val window = window
            if (window != null) {
                val layoutParams = window.attributes
                // With a 1080 px screen at density 3, the 30 dp margin is 90 px, so the width is
                // 1080 - 180 = 900 px.
                layoutParams.width = displayWidth - displayMargin * 2
                window.attributes = layoutParams
            }
            titleView.text = titleText
            titleView.visibility = if (hideTitle) View.GONE else View.VISIBLE
            // The message is parsed as HTML, so tags such as <b> become styling and a literal <
            // has to be escaped. A null or empty message gives blank text.
            contentView.text =
                if (TextUtils.isEmpty(messageText)) "" else Html.fromHtml(messageText.toString())
            confirmView.text = confirmButtonText
            cancelView.text = cancelButtonText
            cancelView.visibility = if (hideCancelButton) View.GONE else View.VISIBLE
            buttonDividerView.visibility = if (hideCancelButton) View.GONE else View.VISIBLE
            // When only one button remains, the confirm view takes a background for the whole row
            // instead of the right-hand one.
            if (hideCancelButton) {
                confirmView.setBackgroundResource(R.drawable.common_dialog_btn)
            } else {
                confirmView.setBackgroundResource(R.drawable.common_dialog_right_btn)
            }
            closeView.visibility = if (showCloseView) View.VISIBLE else View.GONE
            confirmView.setOnClickListener(LimitClickWrapper(this@MessageDialog))
            cancelView.setOnClickListener(LimitClickWrapper(this@MessageDialog))
            closeView.setOnClickListener(LimitClickWrapper(this@MessageDialog))
            // The same flag drives onKeyDown, so false blocks both outside touches and the back
            // key.
            setCanceledOnTouchOutside(canceledOutside)
            // Set here, this listener covers every later dismissal: confirm, cancel, close,
            // outside touch and back.
            setOnDismissListener { di: DialogInterface ->
                onDialogDismissed(
                    this@MessageDialog, di
                )
            }
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // 不可取消时返回键不关闭弹窗
            return if (keyCode == KeyEvent.KEYCODE_BACK && !canceledOutside) {
                true
            } else super.onKeyDown(keyCode, event)
        }
    }

    interface OnDialogClickListener {
        fun onClick(dialog: MessageDialog?)
    }

    /**
     * The dialog is closed before the matching listener runs. Cancel goes through Dialog.cancel
     * rather than the guarded dismiss. Close calls neither the confirm listener nor the cancel
     * listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.popup_button_confirm -> {
                dismiss()
                if (confirmListener != null) {
                    confirmListener!!.onClick(this)
                }
            }

            R.id.popup_button_cancel -> {
                mDialog.cancel()
                if (cancelListener != null) {
                    cancelListener!!.onClick(this)
                }
            }

            R.id.popup_button_close -> {
                dismiss()
            }

            else -> {}
        }
    }
}
