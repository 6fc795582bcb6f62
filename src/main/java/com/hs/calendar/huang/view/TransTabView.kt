/*
 * Custom tab view that inflates a layout holding one name TextView and lets callers set its label.
 */
package com.hs.calendar.huang.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.hs.calendar.R

open class TransTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var mNameView: TextView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = inflate(context, R.layout.view_trans_tab_layout, this)

        mNameView = view.findViewById(R.id.tv_simple_tab_name)
    }

    /**
     * Null or blank text is ignored, so the label keeps what it showed before rather than being
     * cleared.
     */
    open fun setText(text: String?) {
        if (!text.isNullOrBlank()) {
            mNameView?.text = text
        }
    }
}
