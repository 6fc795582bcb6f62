/*
 * Gives each list card an 8dp top gap when its item has withDivider set, and none otherwise, by
 * rewriting the item view's top margin. Subclasses must call super from onBindViewHolder so this
 * spacing is applied.
 */
package com.bellerio.home.mine.view.binder

import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.card.model.ListItemBase
import com.bellerio.utils.DensityUtils
import com.bellerio.widget.multitype.BaseViewHolder

abstract class SpacedCardBinder<DATA : ListItemBase<*>, AVH : BaseViewHolder> : BaseViewBinder<DATA, AVH>() {

    @CallSuper
    override fun onBindViewHolder(holder: AVH, position: Int, item: DATA) {
        val lp: ViewGroup.LayoutParams = holder.itemView.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val topMargin = if (item.withDivider) {
            DensityUtils.dp2px(8f)
        } else {
            0
        }

        if (lp is ViewGroup.MarginLayoutParams) {
            // Layout params are reassigned only when the margin changes, which avoids a layout
            // request on every rebind.
            if (lp.topMargin != topMargin) {
                lp.topMargin = topMargin
                holder.itemView.layoutParams = lp
            }
        } else {
            // Plain params, or the MATCH_PARENT/WRAP_CONTENT fallback for a view without params,
            // are copied so width and height are kept.
            val marginLp = ViewGroup.MarginLayoutParams(lp)
            marginLp.topMargin = topMargin
            holder.itemView.layoutParams = marginLp
        }
    }
}
