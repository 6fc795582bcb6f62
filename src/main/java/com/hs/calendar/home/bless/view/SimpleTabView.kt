/*
 * Tab view whose name and description lines come from an inflated layout; refreshSelectedState
 * pushes selection onto the frame and both lines and reapplies the description visibility stored
 * by refreshDescState.
 */
package com.hs.calendar.home.bless.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.hs.calendar.R
import kotlin.jvm.JvmOverloads

open class SimpleTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var mNameView: TextView? = null
    private var mDescView: TextView? = null
    private var mIsDescShow = false
    private var mIndex: Int? = 0
    /**
     * Inflating here sets both text view fields before any refresh or setText call.
     */
    init {
        initView(context)
    }

    private fun initView(
        context: Context,
    ) {
        val rootView: View = inflate(context, R.layout.view_tab_simple_layout, this)

        mNameView = rootView.findViewById(R.id.tv_simple_tab_name)
        mDescView = rootView.findViewById(R.id.tv_simple_tab_desc)
    }

    /** 次级文字是否显示 */
    open fun refreshDescState(isShow : Boolean){
        mIsDescShow = isShow
        mDescView?.apply {
            visibility = if (mIsDescShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
    open fun refreshSelectedState(selected: Boolean) {
        this.isSelected = selected
        mNameView?.apply {
            this.isSelected = selected
        }

        mDescView?.apply {
            this.isSelected = selected

        }
        // Reapplies the flag stored by refreshDescState; it starts false, so the description stays
        // gone until shown.
        mDescView?.visibility = if (mIsDescShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    open fun setText(index: Int, text: String?) {
        // Null or blank text, such as "  ", returns early, keeping the old text and index.
        if (text.isNullOrBlank())
            return
        mIndex = index
        mNameView?.apply {
            this.text = text
        }
    }
}
