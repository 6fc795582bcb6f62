/*
 * Builds a bottom-anchored unlock sheet with a video unlock, an optional pay unlock and a close
 * button, and reports the user's choice to one OnDialogClickListener. The outer class holds the
 * settings and is itself the click handler. The private UnlockDialog reads those settings in
 * onCreate, which runs once per Dialog, so the setters must be called before the first show. The
 * close button, the back key and outside taps all lead to onCancel.
 */
package com.bellerio.advertise.video.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bellerio.R
import com.bellerio.utils.ActivityUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.hs.calendar.utils.OnLimitClickListener

class FortuneUnlockDialog(context: Context?) : OnLimitClickListener {

    private var context: Context? = null
    /**
     * Stays null when the constructor gets a null context, so show and dismiss then do nothing.
     */
    private var dialog: Dialog? = null
    private var titleText: CharSequence? = null
    private var canceledOutside = true
    private var supportPay = false
    private var unlockListener: OnDialogClickListener? = null

    /**
     * Inflates the layout and builds the dialog eagerly at full screen width, but nothing is shown
     * yet.
     */
    init {
        context?.let {
            this.context = context
            val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_fortune_unlock, null)
            val titleView = contentView.findViewById<TextView>(R.id.tv_title)
            val videoView = contentView.findViewById<TextView>(R.id.tv_unlock_video)
            val payView = contentView.findViewById<TextView>(R.id.tv_unlock_pay)
            val closeView = contentView.findViewById<ImageView>(R.id.iv_close)
            val width = DensityUtils.getScreenWidth()
            dialog = UnlockDialog(context, contentView, width, this, titleView, payView, videoView, closeView)
        }
    }

    fun setTitleText(text: CharSequence?): FortuneUnlockDialog {
        // Null or empty text is ignored, so a previously set title is kept rather than cleared.
        if (!text.isNullOrEmpty()) {
            this.titleText = text
        }
        return this
    }

    fun setCanceledOutside(canceledOutside: Boolean): FortuneUnlockDialog {
        this.canceledOutside = canceledOutside
        return this
    }

    fun dismiss() {
        // Any exception from dismissing is swallowed and never reaches the caller.
        try {
            dialog?.dismiss()
        } catch (ignored: Exception) {
        }
    }

    fun setOnUnlockListener(listener: OnDialogClickListener?): FortuneUnlockDialog {
        this.unlockListener = listener
        return this
    }

    fun setSupportPay(supportPay: Boolean): FortuneUnlockDialog {
        this.supportPay = supportPay
        return this
    }

    fun show() {
        try {
            // The dialog shows only when the context is an Activity that ActivityUtils reports
            // alive.
            if (ActivityUtils.isActivityAlive(context as? Activity)) {
                dialog?.show()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each branch tells the listener first and dismisses afterwards, so the listener receives this
     * instance while it is still open. Ids other than the three buttons are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_unlock_video -> {
                unlockListener?.onVideoUnlock(this)
                dismiss()
            }
            R.id.tv_unlock_pay -> {
                unlockListener?.onPayUnlock(this)
                dismiss()
            }
            R.id.iv_close -> {
                unlockListener?.onCancel(this)
                dismiss()
            }
        }
    }

    private class UnlockDialog(
        context: Context,
        private val contentView: View,
        private val width: Int,
        private val dialog: FortuneUnlockDialog,
        private val titleView: TextView,
        private val payView: TextView,
        private val videoView: TextView,
        private val closeView: ImageView
    ) : Dialog(context, R.style.PopupDialogNormal) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(contentView)

            window?.attributes?.width = width
            window?.attributes?.gravity = Gravity.BOTTOM

            val title = dialog.titleText
            // A whitespace-only title such as "  " passes the empty check in setTitleText but is
            // hidden here.
            if (title.isNullOrBlank()) {
                titleView.visibility = View.GONE
            } else {
                titleView.text = title
                titleView.visibility = View.VISIBLE
            }

            // The pay button is visible only if setSupportPay(true) was called before the first
            // show.
            payView.visibility = if (dialog.supportPay) View.VISIBLE else View.GONE

            // Each of the three views gets its own DebouncedClickListener wrapped around the outer
            // object, whose onClick dispatches by view id.
            videoView.setOnClickListener(DebouncedClickListener(dialog))
            payView.setOnClickListener(DebouncedClickListener(dialog))
            closeView.setOnClickListener(DebouncedClickListener(dialog))

            // A cancel by outside tap happens only when canceledOutside is true, and any cancel
            // reports onCancel through notifyCancel.
            setCanceledOnTouchOutside(dialog.canceledOutside)
            setOnCancelListener { notifyCancel(dialog, it) }
        }

        private fun notifyCancel(dialog: FortuneUnlockDialog, it: DialogInterface?) {
            dialog.unlockListener?.onCancel(dialog)
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.unlockListener?.onCancel(dialog)
            }
            return super.onKeyDown(keyCode, event)
        }
    }

    interface OnDialogClickListener {
        fun onVideoUnlock(dialog: FortuneUnlockDialog)

        fun onPayUnlock(dialog: FortuneUnlockDialog)

        fun onCancel(dialog: FortuneUnlockDialog)
    }
}
