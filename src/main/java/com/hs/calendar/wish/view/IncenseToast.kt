/*
 * Shows short toasts built from a custom layout using the application context, so callers need no
 * Activity. Every public entry point ends in showToast, which drops null or blank text, builds the
 * view with makeToast and hands the toast to ToastUtils.hookToast before showing it.
 */
package com.hs.calendar.wish.view

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.hs.calendar.R
import com.hs.calendar.utils.DisplayUtils
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils

class IncenseToast private constructor() {

    companion object {
        /**
         * Inflates with a null parent, so the root's layout params are not applied; the toast sits
         * bottom-centre, lifted by 130dp.
         */
        private fun makeToast(msg: String): Toast {
            val contentView = LayoutInflater.from(BaseApplication.getAppContext())
                .inflate(R.layout.toast_incense, null)
            val textView: TextView = contentView.findViewById(R.id.toast_incense_msg)
            textView.text = msg
            val toast = Toast(BaseApplication.getAppContext())
            toast.view = contentView
            toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, DisplayUtils.dpToPxDefault(130f))
            return toast
        }

        fun showMessageOrNetworkError(message: String?) {
            // A null or blank message falls through to the network error text, so "  " shows
            // network_error instead.
            message?.let {
                if (message.isNotBlank()) {
                    showToast(message)
                    return
                }
            }
            showNetworkError()
        }

        fun showNetworkError() {
            showStringRes(R.string.network_error)
        }

        fun showStringRes(msg: Int) {
            showToast(BaseApplication.getAppContext().getString(msg))
        }

        fun showToast(msg: String?) {
            if (msg.isNullOrBlank()) {
                return
            }
            val toast = makeToast(msg)
            toast.duration = Toast.LENGTH_SHORT
            ToastUtils.hookToast(toast)
            toast.show()
        }

    }

}
