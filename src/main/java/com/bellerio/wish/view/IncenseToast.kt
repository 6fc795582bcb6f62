/*
 * Shows short toasts built from the toast_incense layout, anchored at the bottom centre of the
 * screen. Every public entry point ends in showText. showText drops null or blank text, builds the
 * toast through createToast, passes it to ToastUtils.hookToast and then shows it.
 */
package com.bellerio.wish.view

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.bellerio.R
import com.bellerio.utils.DensityUtils
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils

class IncenseToast private constructor() {
    companion object {
        private fun createToast(message: String): Toast {
            val rootView =
                LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.toast_incense, null)
            val msgTextView = rootView.findViewById<TextView>(R.id.toast_incense_msg)
            msgTextView.text = message

            val toast = Toast(BaseApplication.getContext())
            toast.view = rootView
            // The x offset of 0 keeps the toast horizontally centred, and the y offset of
            // DensityUtils.dp2px(130f) is measured from the bottom edge.
            toast.setGravity(
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    0,
                    DensityUtils.dp2px(130f)
            )
            return toast
        }

        fun showText(message: String?) {
            // Blank text shows nothing, so a blank string resource is silent too.
            if (message.isNullOrBlank()) {
                return
            }
            val toast = createToast(message)
            toast.duration = Toast.LENGTH_SHORT

            // hookToast is called before show(), so anything it changes applies to this display.
            ToastUtils.hookToast(toast)
            toast.show()
        }

        fun showStringResource(@StringRes resId: Int) {
            val message = BaseApplication.getContext().getString(resId)
            showText(message)
        }

        fun showNetworkError() {
            showStringResource(R.string.network_error)
        }

        fun showMessageOrError(message: String?) {
            // A null or blank message falls back to the network_error string instead of showing
            // nothing.
            if (message.isNullOrBlank()) {
                showNetworkError()
            } else {
                showText(message)
            }
        }
    }
}
