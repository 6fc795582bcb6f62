/*
 * Builds a video-or-pay unlock popup and forwards its button choices to an OnDialogClickListener.
 * The outer class keeps the content as builder settings, and the inner PopupContentDialog reads
 * those settings in onCreate and binds them to the inflated views. Clicks on the video, pay and
 * close buttons reach onClick, which first notifies the listener and then dismisses the popup.
 * Call the setters before the first show(), because onCreate runs only once and later changes are
 * not applied.
 */
package com.hs.calendar.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.isActivityValid

class VideoUnlockDialog(private var context: Context?) : OnLimitClickListener {

    private var unlockListener : OnDialogClickListener? = null

    /**
     * These values stay here until PopupContentDialog.onCreate copies them into the views.
     */
    private var titleText : CharSequence?= null
    private var contentImage : Drawable?= null
    private var messageText : CharSequence?=null
    private var supportPay : Boolean = false
    private var messageGravity = Gravity.CENTER

    /**
     * The default of true lets a touch outside the popup cancel it, and that cancel is reported as
     * onCancel.
     */
    private var canceledOutside = true

    /**
     * This stays null when the constructor receives a null context, so show() and dismiss() then
     * do nothing.
     */
    private  var dialog : Dialog?= null
    init {
        context?.let {
            context = it
            val contentView = LayoutInflater.from(it).inflate(com.hs.calendar.R.layout.dialog_video_unlock, null)
            val titleText = contentView.findViewById<TextView>(com.hs.calendar.R.id.popup_title_text)
            val contentImage = contentView.findViewById<ImageView>(com.hs.calendar.R.id.popup_content_image)
            val videoUnlockView = contentView.findViewById<TextView>(com.hs.calendar.R.id.tv_unlock_video)
            val payUnlockView = contentView.findViewById<TextView>(com.hs.calendar.R.id.tv_unlock_pay)
            val closeView = contentView.findViewById<ImageView>(com.hs.calendar.R.id.popup_button_close)
            val messageText = contentView.findViewById<TextView>(com.hs.calendar.R.id.popup_content_desc)
            // The screen width and the 30dp margin are passed on so that onCreate can size the
            // window.
            val dialogWidth = DisplayUtils.getScreenWidth()
            val dialogMargin = DisplayUtils.dp2px(it, 30f)
            dialog = PopupContentDialog(contentView,
                dialogWidth, dialogMargin, this,titleText,contentImage,messageText,payUnlockView,videoUnlockView,closeView,
                it)
        }
    }

    fun setCanceledOutside(canceledOutside : Boolean): VideoUnlockDialog {
        this.canceledOutside = canceledOutside
        return this
    }

    /**
     * Any exception thrown while dismissing is swallowed.
     */
    fun dismiss() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    fun setContentImage(drawable: Drawable?) : VideoUnlockDialog {
        contentImage = drawable
        return this
    }
    fun setMessageGravity(gravity : Int) : VideoUnlockDialog {
        messageGravity = gravity
        return this
    }
     /**
      * A null or empty argument is ignored and the earlier text is kept, so the text cannot be
      * cleared this way.
      */
     fun setMessageText(messageText : CharSequence?) : VideoUnlockDialog {
         if (!messageText.isNullOrEmpty()) {
             this.messageText = messageText
         }
         return this
     }
    fun setSupportPay(support : Boolean) : VideoUnlockDialog {
        supportPay = support
        return this
    }

    fun setOnUnlockListener(listener: OnDialogClickListener?) : VideoUnlockDialog {
        unlockListener = listener
        return this
    }

    /**
     * Like setMessageText, this ignores null or empty input.
     */
    fun setTitleText(titleText : CharSequence?) : VideoUnlockDialog {
        if (!titleText.isNullOrEmpty()) {
            this.titleText = titleText
        }
        return this
    }

    /**
     * The popup shows only when the context is an Activity that isActivityValid accepts, and any
     * exception is swallowed.
     */
    fun show() {
        try {
            if (isActivityValid(context as? Activity?)) {
                dialog?.show()
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Each branch notifies the listener before dismissing, so the listener can still use this
     * object.
     */
    override fun onClick(view: View) {
        when (view.id) {
            com.hs.calendar.R.id.popup_button_close -> {
                unlockListener?.onCancel(this)
                dismiss()
            }
            com.hs.calendar.R.id.tv_unlock_video -> {
                unlockListener?.onVideoUnlock(this)
                dismiss()
            }
            com.hs.calendar.R.id.tv_unlock_pay -> {
                unlockListener?.onPayUnlock(this)
                dismiss()
            }
        }
    }


    /**
     * The views are passed in already found, so onCreate only fills them and sets their
     * visibility.
     */
    private class PopupContentDialog(
        private val contentView : View,
        private val width : Int,
        private val margin: Int,
        private val owner : VideoUnlockDialog,
        private val titleView : TextView,
        private val contentImageView : ImageView,
        private val messageView : TextView,
        private val payView : TextView,
        private val videoView : TextView,
        private val closeView : ImageView,
        private val ownerContext : Context
    ) : Dialog(ownerContext, com.hs.calendar.R.style.PopupDialogNormal) {

        private fun notifyCancel(owner: VideoUnlockDialog, dialogInterface: DialogInterface?) {
            owner.unlockListener?.onCancel(owner)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(contentView)
            val params = window?.attributes
            // 设置弹框的宽度
            params?.let {
                // For example, a screen width of 1080 px and a margin of 90 px give a window width
                // of 1080 - 2 × 90 = 900 px.
                it.width = width - margin * 2
            }
            // A blank title hides the title view, which is a stricter test than the null-or-empty
            // check in setTitleText.
            if (owner.titleText.isNullOrBlank()) {
                titleView.visibility = View.GONE
            } else {
                titleView.text = owner.titleText
                titleView.visibility = View.VISIBLE
            }
            if (owner.contentImage == null) {
                contentImageView.visibility = View.GONE
            } else {
                contentImageView.setImageDrawable(owner.contentImage)
                contentImageView.visibility = View.VISIBLE
            }
            // The message view is always shown, even when messageText is null.
            messageView.text = owner.messageText
            messageView.gravity = owner.messageGravity
            payView.visibility = if (owner.supportPay) View.VISIBLE else View.GONE
            // The owner's onClick receives these clicks through LimitClickWrapper.
            videoView.setOnClickListener(LimitClickWrapper(owner))
            payView.setOnClickListener(LimitClickWrapper(owner))
            closeView.setOnClickListener(LimitClickWrapper(owner))
            setCanceledOnTouchOutside(owner.canceledOutside)
            // A cancel by touching outside the popup is reported as onCancel through this
            // listener.
            setOnCancelListener { dialogInterface -> notifyCancel(owner, dialogInterface) }
        }

        /**
         * The back key reports onCancel and dismisses the popup. Returning true consumes the key.
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                owner.unlockListener?.onCancel(owner)
                dismiss()
                return true
            }
            return super.onKeyDown(keyCode, event)
        }

    }


    /**
     * The listener receives this VideoUnlockDialog with each choice. It is called before the popup
     * is dismissed.
     */
    interface OnDialogClickListener {
        fun onVideoUnlock(dialog: VideoUnlockDialog)
        fun onPayUnlock(dialog : VideoUnlockDialog)
        fun onCancel(dialog : VideoUnlockDialog)
    }




}
