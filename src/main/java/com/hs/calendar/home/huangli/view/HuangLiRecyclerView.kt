package com.hs.calendar.home.huangli.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** Huangli tab list: tells the listener when the list reaches its end (the calculator card) and leaves it. */
class HuangLiRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    var mOnToggleListener: OnToggleListener? = null
    private var calculateMode = false

    fun interface OnToggleListener {
        fun onToggle(calculateMode: Boolean)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val mode = canScrollVertically(-1) && !canScrollVertically(1)
        if (mode != calculateMode) {
            calculateMode = mode
            mOnToggleListener?.onToggle(mode)
        }
    }
}
