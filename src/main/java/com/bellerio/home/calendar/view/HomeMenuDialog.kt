/*
 * Shows a small popup menu anchored to the top-right of the screen with three entries, forwarding
 * taps to a HomeMenuItemClickListener. The constructor inflates the content and routes each
 * entry's clicks through a DebouncedClickListener back to this class. The dialog's onCreate, which
 * runs on the first show, positions the window using the bottom and right values. Configure it
 * with setCancelOutside and setHomeMenuItemClickListener before show(), because touch-outside
 * cancelling is applied only in onCreate. show and isShowing do nothing unless the context is an
 * Activity.
 */
package com.bellerio.home.calendar.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.bellerio.R
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.hs.calendar.utils.OnLimitClickListener

class HomeMenuDialog(
    private val context: Context,
    bottom: Int,
    right: Int
) : OnLimitClickListener {

    private val dialog: Dialog
    /**
     * Assigned in init after the dialog object is built; onCreate reads it only later, when the
     * dialog is shown.
     */
    private lateinit var dialogContentView: View
    private lateinit var vHolder: View
    private val llFortune: LinearLayout//运势
    private val llEvent: LinearLayout//大事件
    private val llCustomCalendar: LinearLayout//自定义日历
    /**
     * Read by onCreate for touch-outside cancelling and by onKeyDown on every Back press.
     */
    private var canceledOutside = true
    /**
     * Pixel width from the system display metrics, read once at construction.
     */
    private val displayWidth: Int
    private var listener: HomeMenuItemClickListener? = null

    init {
        dialog = object : Dialog(context, R.style.PopupDialogNormal) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(dialogContentView)
                val window = window
                if (window != null) {
                    val layoutParams = window.attributes
                    layoutParams.gravity = Gravity.TOP or Gravity.RIGHT
                    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                    // With TOP gravity this is a pixel offset from the top, so bottom = 120 places
                    // the menu 120 px down.
                    layoutParams.y = bottom
                    // Spacer width is screen width minus right, e.g. 1080 - 1000 = 80 px; the safe
                    // call skips this when the spacer has no layout params yet.
                    vHolder.layoutParams?.width = DensityUtils.getScreenWidth() - right
                    window.attributes = layoutParams
                }
                setCanceledOnTouchOutside(canceledOutside)
            }

            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                // When not cancelable, Back is consumed, so only an item tap or dismiss() closes
                // the menu.
                if (keyCode == KeyEvent.KEYCODE_BACK && !canceledOutside) {
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
        }
        val inflater = LayoutInflater.from(context)
        dialogContentView = inflater.inflate(R.layout.dialog_home_menu, null)
        vHolder = dialogContentView.findViewById(R.id.v_holder)
        llFortune = dialogContentView.findViewById(R.id.ll_fortune)
        llEvent = dialogContentView.findViewById(R.id.ll_event)
        llCustomCalendar = dialogContentView.findViewById(R.id.ll_custom_calendar)
        llFortune.setOnClickListener(DebouncedClickListener(this))
        llEvent.setOnClickListener(DebouncedClickListener(this))
        llCustomCalendar.setOnClickListener(DebouncedClickListener(this))
        val dm = Resources.getSystem().displayMetrics
        displayWidth = dm.widthPixels
    }

    /**
     * Exceptions from dismissing are printed, not thrown.
     */
    fun dismiss() {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCancelOutside(cancelOutside: Boolean): HomeMenuDialog {
        canceledOutside = cancelOutside
        return this
    }

    /**
     * Always false for a non-Activity context, matching show(), which never shows the dialog
     * there.
     */
    val isShowing: Boolean
        get() {
            return if (context is Activity) {
                dialog.isShowing
            } else false
        }

    fun setHomeMenuItemClickListener(listener: HomeMenuItemClickListener?): HomeMenuDialog {
        this.listener = listener
        return this
    }

    fun show() {
        try {
            if (context is Activity) {
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface HomeMenuItemClickListener {

        fun onFortuneClick(v: View?)

        fun onEventClick(v: View?)

        fun onCustomCalendarClick(v: View?)

    }

    /**
     * Reached through the debounced wrappers. The menu closes first, then the matching row field,
     * not v, is passed to the listener; with no listener a tap only dismisses.
     */
    override fun onClick(v: View) {
        dismiss()
        if (listener != null) {
            when (v.id) {
                R.id.ll_fortune -> {
                    listener!!.onFortuneClick(llFortune)
                }
                R.id.ll_event -> {
                    listener!!.onEventClick(llEvent)
                }
                R.id.ll_custom_calendar -> {
                    listener!!.onCustomCalendarClick(llCustomCalendar)
                }
            }
        }
    }
}
