/*
 * Builds and controls an unlock popup with close, video and optional pay buttons, configured
 * through chainable setters. The constructor inflates the layout and wraps it in a ContentDialog,
 * handing over itself and the views it looked up. The setters only store values. ContentDialog
 * reads them through the companion getters when it is created on the first show, so configuration
 * must come before show(). Button clicks reach onClick, which notifies the OnDialogClickListener
 * and then dismisses.
 */
package com.bellerio.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bellerio.R
import com.bellerio.utils.ActivityUtils
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.OnLimitClickListener

class VideoUnlockDialog(context: Context?) : OnLimitClickListener {
    private var mContext: Context? = null
    private var mDialog: Dialog? = null
    private var mTitleText: CharSequence? = null
    private var mContentImg: Drawable? = null
    private var mMessageText: CharSequence? = null
    private var mMessageGravity: Int = Gravity.CENTER
    /**
     * Outside touches cancel the dialog by default, and ContentDialog reports such a cancel as
     * onCancel.
     */
    private var mCanceledOutside: Boolean = true
    private var mUnlockListener: OnDialogClickListener? = null
    private var mSupportPay: Boolean = false

    /**
     * With a null context nothing is built. mContext and mDialog stay null, so show() and
     * dismiss() do nothing.
     */
    init {
        if (context != null) {
            this.mContext = context
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_video_unlock, null)
            val titleTextView: TextView = contentView.findViewById(R.id.popup_title_text)
            val contentImageView: ImageView = contentView.findViewById(R.id.popup_content_image)
            val payTextView: TextView = contentView.findViewById(R.id.tv_unlock_pay)
            val videoTextView: TextView = contentView.findViewById(R.id.tv_unlock_video)
            val closeImageView: ImageView = contentView.findViewById(R.id.popup_button_close)
            val messageTextView: TextView = contentView.findViewById(R.id.popup_content_desc)
            val screenWidth = DensityUtils.getScreenWidth()
            // This is a 30 dp margin per side, converted to pixels. For example, with a 1080 px
            // screen and dip2px returning 90, ContentDialog sets the width to 1080 - 2 * 90 = 900.
            val padding = DensityUtils.dip2px(context, 30f)
            mDialog = ContentDialog(
                context, contentView, screenWidth, padding, this,
                titleTextView, contentImageView, messageTextView, payTextView, videoTextView, closeImageView
            )
        }
    }

    interface OnDialogClickListener {
        /**
         * 是否点击关闭
         */
        fun onCancel(dialog: VideoUnlockDialog)

        /**
         * 是否点击观看视频
         */
        fun onVideoUnlock(dialog: VideoUnlockDialog)

        /**
         * 是否点击支付
         */
        fun onPayUnlock(dialog: VideoUnlockDialog)
    }

    /**
     * This is applied by setCanceledOnTouchOutside in ContentDialog.onCreate, so a change made
     * after the first show() is not picked up.
     */
    fun setCanceledOutside(canceledOutside: Boolean): VideoUnlockDialog {
        this.mCanceledOutside = canceledOutside
        return this
    }

    /**
     * Any exception from the platform dismiss is swallowed. With no dialog, this does nothing.
     */
    fun dismiss() {
        try {
            mDialog?.dismiss()
        } catch (_: Exception) {
        }
    }

    fun setContentImage(drawable: Drawable?): VideoUnlockDialog {
        this.mContentImg = drawable
        return this
    }

    fun setMessageGravity(gravity: Int): VideoUnlockDialog {
        this.mMessageGravity = gravity
        return this
    }

    /**
     * Null or empty text is ignored and the previous message is kept, so a message cannot be
     * cleared once it is set.
     */
    fun setMessageText(messageText: CharSequence?): VideoUnlockDialog {
        if (messageText != null && messageText.isNotEmpty()) {
            this.mMessageText = messageText
        }
        return this
    }

    fun setSupportPay(supportPay: Boolean): VideoUnlockDialog {
        this.mSupportPay = supportPay
        return this
    }

    /**
     * Passing null removes the listener, so clicks then only dismiss.
     */
    fun setOnUnlockListener(listener: OnDialogClickListener?): VideoUnlockDialog {
        mUnlockListener = listener
        return this
    }

    fun setTitleText(titleText: CharSequence?): VideoUnlockDialog {
        if (titleText != null && titleText.isNotEmpty()) {
            this.mTitleText = titleText
        }
        return this
    }

    /**
     * The dialog is shown only when mContext is an Activity that ActivityUtils reports alive. Any
     * other context is passed as null. Exceptions from show are swallowed.
     */
    fun show() {
        try {
            if (ActivityUtils.isActivityAlive(mContext as? Activity)) {
                mDialog?.show()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Each button reports its event and then dismisses. Because dismiss does not trigger the
     * cancel listener, a close click reports onCancel only once. Other view ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.popup_button_close -> {
                mUnlockListener?.onCancel(this)
                dismiss()
            }

            R.id.tv_unlock_video -> {
                mUnlockListener?.onVideoUnlock(this)
                dismiss()
            }

            R.id.tv_unlock_pay -> {
                mUnlockListener?.onPayUnlock(this)
                dismiss()
            }
        }
    }

    /**
     * These static accessors let ContentDialog read this object's private settings while it fills
     * its views.
     */
    companion object {
        @JvmStatic
        fun getCanceledOutside(dialog: VideoUnlockDialog): Boolean = dialog.mCanceledOutside

        @JvmStatic
        fun getContentImage(dialog: VideoUnlockDialog): Drawable? = dialog.mContentImg

        @JvmStatic
        fun getMessageGravity(dialog: VideoUnlockDialog): Int = dialog.mMessageGravity

        @JvmStatic
        fun getMessageText(dialog: VideoUnlockDialog): CharSequence? = dialog.mMessageText

        @JvmStatic
        fun getTitleText(dialog: VideoUnlockDialog): CharSequence? = dialog.mTitleText

        @JvmStatic
        fun getSupportPay(dialog: VideoUnlockDialog): Boolean = dialog.mSupportPay

        @JvmStatic
        fun getUnlockListener(dialog: VideoUnlockDialog): OnDialogClickListener? = dialog.mUnlockListener
    }
}
