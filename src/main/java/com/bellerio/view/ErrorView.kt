/*
 * Error placeholder that shows a network-error or request-error image and hint. show refreshes the
 * image, text and retry handling only when making the view visible, then toggles visibility. A
 * given retry callback is debounced and bound to the whole view, and the retry label appears only
 * in that case.
 */
package com.bellerio.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bellerio.R
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.OnLimitClickListener

class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must run before the property initializers below, since findViewById needs the inflated
     * children.
     */
    init {
        inflate(context, R.layout.view_error, this)
    }

    private val tvHint: TextView = findViewById(R.id.tv_hint)
    private val retryView: View = findViewById(R.id.tv_retry)

    private fun refresh(type: Int, listener: OnLimitClickListener?) {
        var imageId = R.drawable.img_req_error
        // Any type other than TYPE_NET_ERROR, including unknown values, gets the request-error
        // image and hint.
        if (type == TYPE_NET_ERROR) {
            imageId = R.drawable.img_net_error
        }
        tvHint.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, imageId), null, null)
        tvHint.text = if (type == TYPE_NET_ERROR) "网络异常，请检查您的手机网络" else "网络请求失败，请重试"
        if (listener == null) {
            retryView.visibility = View.GONE
            setOnClickListener(null)
        } else {
            retryView.visibility = View.VISIBLE
            setOnClickListener(DebouncedClickListener(listener))
        }
    }

    fun show(visible: Boolean, type: Int, listener: OnLimitClickListener?) {
        if (visible) {
            refresh(type, listener)
        }
        setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    companion object {

        const val TYPE_NET_ERROR = 0x01
        const val TYPE_REQUEST_ERROR = 0x02
    }
}
