/*
 * Builds a one-button popup from chained setters that only store values on the outer object. The
 * constructor inflates the layout once and hands the views to a private Dialog subclass, which
 * copies those values into the views in onCreate on the first show. Setters called after that
 * first show therefore do not reach the views. Clicks on the confirm and close views go through
 * LimitClickWrapper to the outer onClick, and any dismissal reports to the dismiss listener. With
 * a null context no dialog is built, so show and dismiss do nothing.
 */
package com.hs.calendar.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.isActivityValid

/**
 * 单按钮弹窗。
 */
class SingleButtonDialog(private val context: Context?) : OnLimitClickListener {

    /**
     * Callbacks receive the outer wrapper rather than the Android Dialog, so a listener can call
     * dismiss or show on it directly.
     */
    interface OnDialogClickListener {
        fun onClick(dialog: SingleButtonDialog)
    }

    private var mBtnBg: Drawable? = null
    /**
     * If all four padding values stay 0, the layout's own padding is kept; if any one is nonzero,
     * all four are applied, zeros included.
     */
    private var mBtnPaddingLeft = 0
    private var mBtnPaddingRight = 0
    private var mBtnPaddingTop = 0
    private var mBtnPaddingBottom = 0
    private var mContentImg: Drawable? = null

    private var mTitleText: CharSequence? = null
    private var mMessageText: CharSequence? = null
    private var mBtnText: CharSequence? = null
    private var mMessageGravity: Int = Gravity.CENTER
    private var mConfirmListener: OnDialogClickListener? = null
    private var mCancelListener: OnDialogClickListener? = null
    private var mDismissListener: OnDialogClickListener? = null
    /**
     * Read only in onCreate, where it is passed to setCanceledOnTouchOutside.
     */
    private var mCanceledOutside: Boolean = true

    /**
     * Stays null when the constructor got a null context; every use of it goes through a safe
     * call.
     */
    private var mDialog: Dialog? = null

    init {
        if (context != null) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_single_button, null)
        val title = view.findViewById<TextView>(R.id.popup_title_text)
        val contentImage = view.findViewById<ImageView>(R.id.popup_content_image)
        val btn = view.findViewById<TextView>(R.id.popup_button_confirm)
        val btnClose = view.findViewById<ImageView>(R.id.popup_button_close)
        val desc = view.findViewById<TextView>(R.id.popup_content_desc)

        // The popup width is the screen width minus 30dp on each side. For example, a 1080 px
        // screen with 90 px per side gives 900 px.
        val contentWidth = DisplayUtils.getScreenWidth()
        val contentSide = DisplayUtils.dpToPx(context, 30f)
        mDialog = SingleButtonContentDialog(
            view,
            contentWidth,
            contentSide,
            this,
            title,
            contentImage,
            desc,
            btn,
            btnClose,
            context
        )
        }
    }

    /**
     * A null background is ignored, so an earlier background cannot be cleared this way.
     */
    fun setConfirmButtonBackground(background: Drawable?): SingleButtonDialog {
        if (background != null) {
            mBtnBg = background
        }
        return this
    }

    fun setMessageGravity(gravity: Int): SingleButtonDialog {
        mMessageGravity = gravity
        return this
    }

    fun setConfirmButtonPadding(left: Int, top: Int, right: Int, bottom: Int): SingleButtonDialog {
        this.mBtnPaddingLeft = left
        this.mBtnPaddingRight = right
        this.mBtnPaddingTop = top
        this.mBtnPaddingBottom = bottom
        return this
    }

    fun setContentImage(drawable: Drawable?): SingleButtonDialog {
        this.mContentImg = drawable
        return this
    }

    /**
     * Null or empty text is ignored, so earlier text stays. Whitespace-only text is stored and is
     * shown as is, because onCreate assigns the message without a blank check.
     */
    fun setMessageText(messageText: CharSequence?): SingleButtonDialog {
        if (messageText?.isNotEmpty() == true) {
            this.mMessageText = messageText
        }
        return this
    }

    fun setOnConfirmListener(listener: OnDialogClickListener?): SingleButtonDialog {
        this.mConfirmListener = listener
        return this
    }

    fun setOnCancelListener(listener: OnDialogClickListener?): SingleButtonDialog {
        this.mCancelListener = listener
        return this
    }

    fun setDismissListener(listener: OnDialogClickListener?): SingleButtonDialog {
        this.mDismissListener = listener
        return this
    }

    /** 是否允许点击弹窗外区域关闭弹窗，默认 true。 */
    fun setCanceledOutside(canceledOutside: Boolean): SingleButtonDialog {
        this.mCanceledOutside = canceledOutside
        return this
    }

    /**
     * Whitespace-only text is stored here, but onCreate then keeps the layout's default button
     * text because it skips blank values.
     */
    fun setConfirmButtonText(confirmText: CharSequence?): SingleButtonDialog {
        if (confirmText?.isNotEmpty() == true) {
            this.mBtnText = confirmText
        }
        return this
    }

    /**
     * Any exception from the underlying dismiss is swallowed, so callers can invoke this at any
     * time.
     */
    fun dismiss() {
        try {
            mDialog?.dismiss()
        } catch (_: Exception) {
        }
    }

    /**
     * Whitespace-only titles pass this check, but onCreate hides the title view for them.
     */
    fun setTitleText(titleText: CharSequence?): SingleButtonDialog {
        if (titleText?.isNotEmpty() == true) {
            this.mTitleText = titleText
        }
        return this
    }

    /**
     * The dialog is shown only when isActivityValid accepts the context; a context that is not an
     * Activity is passed to it as null.
     */
    fun show() {
        try {
            if (isActivityValid(context as? Activity)) {
                mDialog?.show()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The dialog is dismissed before the listener runs, and that dismissal also triggers the
     * dismiss listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.popup_button_confirm -> {
                dismiss()
                mConfirmListener?.onClick(this@SingleButtonDialog)
            }
            R.id.popup_button_close -> {
                dismiss()
                mCancelListener?.onClick(this@SingleButtonDialog)
            }
        }
    }

    private class SingleButtonContentDialog(
        private val contentView: View,
        private val windowWidth: Int,
        private val sidePadding: Int,
        private val dialog: SingleButtonDialog,
        private val titleView: TextView,
        private val contentImageView: ImageView,
        private val descView: TextView,
        private val confirmView: TextView,
        private val closeView: ImageView,
        context: Context,
    ) : Dialog(context, R.style.PopupDialogNormal) {
        /**
         * Runs once per dialog instance, so this is where every stored setting is applied.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(contentView)
            val layoutParams = window?.attributes
            // The width is only changed when the window exists.
            layoutParams?.width = windowWidth - sidePadding * 2
            if (!dialog.mTitleText.isNullOrBlank()) {
                titleView.text = dialog.mTitleText
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }
            if (dialog.mContentImg == null) {
                contentImageView.visibility = View.GONE
            } else {
                contentImageView.setImageDrawable(dialog.mContentImg)
                contentImageView.visibility = View.VISIBLE
            }
            descView.text = dialog.mMessageText
            descView.gravity = dialog.mMessageGravity
            if (!dialog.mBtnText.isNullOrBlank()) {
                confirmView.text = dialog.mBtnText
            }
            dialog.mBtnBg?.let {
                confirmView.background = it
            }
            // Checking all four values lets a caller who never set padding keep the padding
            // defined in the layout.
            if (dialog.mBtnPaddingLeft != 0 || dialog.mBtnPaddingTop != 0
                || dialog.mBtnPaddingRight != 0 || dialog.mBtnPaddingBottom != 0
            ) {
                confirmView.setPadding(
                    dialog.mBtnPaddingLeft,
                    dialog.mBtnPaddingTop,
                    dialog.mBtnPaddingRight,
                    dialog.mBtnPaddingBottom
                )
            }
            // Both views report to the same outer onClick, which tells them apart by view id.
            confirmView.setOnClickListener(LimitClickWrapper(dialog))
            closeView.setOnClickListener(LimitClickWrapper(dialog))
            setCanceledOnTouchOutside(dialog.mCanceledOutside)
            // Fires for every way the dialog closes: confirm, close, back key, or an outside
            // touch.
            setOnDismissListener {
                dialog.mDismissListener?.onClick(dialog)
            }
        }

        /**
         * The cancel listener runs on key down, before the default handling closes the dialog. The
         * close itself then also fires the dismiss listener.
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // 返回键视为取消
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.mCancelListener?.onClick(dialog)
            }
            return super.onKeyDown(keyCode, event)
        }
    }
}
