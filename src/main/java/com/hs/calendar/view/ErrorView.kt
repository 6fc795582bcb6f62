/*
 * Error panel inflated from view_error, with a hint text and a retry view. Callers use show. When
 * the panel becomes visible, refresh picks the image and message from the error type and decides
 * whether the retry view and the click listener are active. Only TYPE_NET_ERROR is treated
 * specially.
 */
package com.hs.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hs.calendar.R
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener

/**
 * 统一错误显示
 */
class ErrorView : FrameLayout {
    private val mTvHint: TextView
    private val mTvRetry: View

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attaches the layout's children into this FrameLayout; the lookups below need it to
        // happen first.
        inflate(context, R.layout.view_error, this)
        mTvHint = findViewById(R.id.tv_hint)
        mTvRetry = findViewById(R.id.tv_retry)
    }

    /**
     * 是否显示错误提示
     *
     * @param visible 是否显示
     * @param type   错误类型
     * @param listener 错误点击事件
     */
    fun show(visible: Boolean, type: Int, listener: OnLimitClickListener?) {
        // Hiding leaves the old text, image and listener in place; they are only replaced when
        // shown again.
        visibility = if (visible) {
            refresh(type, listener)
            VISIBLE
        } else {
            GONE
        }
    }

    private fun refresh(type: Int, listener: OnLimitClickListener?) {
        // TYPE_REQUEST_ERROR and any other value get the request-failure image and message.
        val drawableRes = if (type == TYPE_NET_ERROR) {
            R.drawable.img_net_error
        } else {
            R.drawable.img_req_error
        }

        val drawable = ContextCompat.getDrawable(context, drawableRes)
        // Draws the image above the hint text at its intrinsic size.
        mTvHint.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        mTvHint.text = if (type == TYPE_NET_ERROR) {
            "网络异常，请检查您的手机网络"
        } else {
            "网络请求失败，请重试"
        }

        if (listener != null) {
            mTvRetry.visibility = VISIBLE
            // The listener goes on the whole panel rather than the retry view, so a tap anywhere
            // retries.
            setOnClickListener(LimitClickWrapper(listener))
        } else {
            mTvRetry.visibility = GONE
            // Removes any retry listener left from an earlier show.
            setOnClickListener(null)
        }
    }

    companion object {
        /**
         * Type values passed to show.
         */
        const val TYPE_NET_ERROR = 1
        const val TYPE_REQUEST_ERROR = 2
    }
}
