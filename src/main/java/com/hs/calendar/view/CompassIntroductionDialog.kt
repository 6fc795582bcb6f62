/*
 * Shows a fixed-size introduction popup with a title, a scrolling body and a close button, built
 * once in the constructor and reused for later shows. Callers chain setTitle, setContent and
 * setCancelable before calling show. The texts and the outside-touch setting are copied into the
 * views only in the dialog's onCreate, which the platform runs on the first show. A cover image
 * over the body follows the scroll position, and close-icon clicks come back through onClick to
 * dismiss the dialog.
 */
package com.hs.calendar.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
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

class CompassIntroductionDialog(private val context: Context) : OnLimitClickListener {
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_compass_introduction, null)
    private val dialog: Dialog

    private var title: CharSequence? = null
    private var content: CharSequence? = null

    private val closeButton: ImageView = contentView.findViewById(R.id.iv_close)
    private val titleView: TextView = contentView.findViewById(R.id.tv_title)
    private val contentText: TextView

    private val scrollView: VerticalBoundaryListenScrollView
    private val coverView: ImageView

    private var cancelable = true
    private var showHint = true

    init {
        // The anonymous subclass binds its views in onCreate rather than here, so contentText can
        // be assigned below: onCreate does not run until the first show.
        dialog = object : Dialog(context, R.style.PopupDialogNormal) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(contentView)

                val window = window
                window?.let {
                    val wp = it.attributes
                    // The window is 291 by 453.5 dp, converted to pixels for the current display
                    // density.
                    wp.width = DisplayUtils.dpToPx(this@CompassIntroductionDialog.context, 291f)
                    wp.height = DisplayUtils.dpToPx(this@CompassIntroductionDialog.context, 453.5f)
                    it.attributes = wp
                }

                // Title and content are read only here, so a setter called after the first show
                // does not change the shown text, because onCreate is not run again.
                titleView.text = title ?: ""
                contentText.text = content ?: ""

                // Close-icon clicks pass through LimitClickWrapper, which hands them to this
                // class's onClick.
                val clickWrapper = LimitClickWrapper(this@CompassIntroductionDialog)
                closeButton.setOnClickListener(clickWrapper)
                // Touch-outside cancelling follows the cancelable flag as it stands at the first
                // show.
                setCanceledOnTouchOutside(cancelable)
            }

            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Swallow the back key while the dialog is not cancelable
                    if (!cancelable) return true
                }
                return super.onKeyDown(keyCode, event)
            }
        }
        contentText = contentView.findViewById(R.id.tv_content)

        scrollView = contentView.findViewById(R.id.vblsv_content)
        coverView = contentView.findViewById(R.id.iv_content_cover)
        // The cover is hidden once the content reaches the bottom and shown again while scrolling
        scrollView.setSmartScrollChangedListener(object : VerticalBoundaryListenScrollView.ISmartScrollChangedListener {
            override fun onScrolledToBottom() {
                // showHint makes the cover change only on a transition, so repeated bottom
                // callbacks do nothing until a scroll shows the cover again.
                if (showHint) {
                    showHint = false
                    coverView.visibility = View.GONE
                }
            }

            override fun onScrolledToTop() {
            }

            override fun onScrolling() {
                if (!showHint) {
                    showHint = true
                    coverView.visibility = View.VISIBLE
                }
            }
        })
        title = ""
        content = ""
        cancelable = true
    }

    fun setContent(content: CharSequence?): CompassIntroductionDialog {
        // Null or empty text is ignored and the earlier value stays, so setContent("") cannot
        // clear text set before.
        if (!TextUtils.isEmpty(content)) {
            this.content = content
        }
        return this
    }

    fun setCancelable(cancelable: Boolean): CompassIntroductionDialog {
        this.cancelable = cancelable
        return this
    }

    fun setTitle(title: CharSequence?): CompassIntroductionDialog {
        if (!TextUtils.isEmpty(title)) {
            this.title = title
        }
        return this
    }

    fun show() {
        try {
            // The dialog appears only for an Activity that isValid reports as usable; any other
            // Context shows nothing, and exceptions from show are printed rather than thrown.
            if (context is Activity && isActivityValid(context)) {
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismiss() {
        try {
            // Exceptions from dismiss are printed and not passed on to the caller.
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_close) {
            dismiss()
        }
    }
}
