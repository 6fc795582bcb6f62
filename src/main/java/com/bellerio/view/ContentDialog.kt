/*
 * Fills an Android dialog with a VideoUnlockDialog's settings and sends the dialog's close events
 * back to that owner. The owner inflates the layout, looks up the views and passes them in.
 * onCreate runs on the first show and reads the title, image, message, gravity, pay flag and
 * outside-cancel flag through the owner's companion getters, then applies them. Clicks on the
 * video, pay and close views go to DebouncedClickListener instances built around the owner. Cancel
 * and Back are reported to the owner's unlock listener.
 */
package com.bellerio.view

import com.hs.calendar.view.VideoUnlockDialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bellerio.R
import com.bellerio.utils.DebouncedClickListener

class ContentDialog(
    mContext: Context,
    private val mContentView: View,
    private val mScreenWidth: Int,
    private val mPadding: Int,
    private val dialog: VideoUnlockDialog,
    private val titleTextView: TextView,
    private val contentImage: ImageView,
    private val messageTextView: TextView,
    private val pay: TextView,
    private val video: TextView,
    private val close: ImageView
) :
    Dialog(mContext, R.style.PopupDialogNormal) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mContentView)
        // Dialog spans the screen width minus the padding on both sides
        val params = window?.getAttributes()
        params?.width = mScreenWidth - mPadding * 2
        val titleText = VideoUnlockDialog.getTitleText(dialog)
        // A null or blank title hides the view. The owner never stores empty text, but
        // whitespace-only text passes its check, so it is caught here.
        if (titleText == null || titleText.isBlank()) {
            titleTextView.visibility = View.GONE
        } else {
            titleTextView.text = VideoUnlockDialog.getTitleText(dialog)
            titleTextView.visibility = View.VISIBLE
        }
        if (VideoUnlockDialog.getContentImage(dialog) == null) {
            contentImage.visibility = View.GONE
        } else {
            contentImage.setImageDrawable(VideoUnlockDialog.getContentImage(dialog))
            contentImage.visibility = View.VISIBLE
        }

        // The owner only stores non-empty text, so this is either null or a real message.
        messageTextView.text = VideoUnlockDialog.getMessageText(dialog)
        messageTextView.gravity = VideoUnlockDialog.getMessageGravity(dialog)

        pay.visibility =
            if (!VideoUnlockDialog.getSupportPay(dialog))
                View.GONE
            else View.VISIBLE

        video.setOnClickListener(DebouncedClickListener(dialog))
        pay.setOnClickListener(DebouncedClickListener(dialog))
        close.setOnClickListener(DebouncedClickListener(dialog))
        setCanceledOnTouchOutside(VideoUnlockDialog.getCanceledOutside(dialog))
        // This fires for outside touches when they are allowed and for cancel() calls. It does not
        // fire for dismiss(), which is why Back and the buttons report on their own.
        setOnCancelListener { dialog -> dispatchCancel(dialog) }
    }

    /**
     * The argument is the platform dialog and is ignored. The owning VideoUnlockDialog is reported
     * instead.
     */
    private fun dispatchCancel(dialog: DialogInterface?) {
        val unlockListener = VideoUnlockDialog.getUnlockListener(this.dialog)
        unlockListener?.onCancel(this.dialog)
    }

    /**
     * Back reports onCancel once and dismisses, so the default handling does not cancel again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only Back is handled here. Other keys fall through to the default Dialog handling.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val unlockListener = VideoUnlockDialog.getUnlockListener(dialog)
                unlockListener?.onCancel(dialog)
                dismiss()
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }
}
