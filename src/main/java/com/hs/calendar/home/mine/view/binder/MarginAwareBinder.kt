/*
 * Sets each bound item's top margin from its visibility flag and applies the item's background,
 * for subclasses that must call this through super. Visible items get a −45dp margin and hidden
 * ones get zero. The margin is written only when the stored value differs.
 */
package com.hs.calendar.home.mine.view.binder

import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.list.item.ListItemBase
import com.hs.calendar.home.list.item.MineAdsListItem
import com.hs.calendar.utils.DisplayUtils
import com.bellerio.widget.multitype.BaseViewHolder

abstract class MarginAwareBinder<DATA : ListItemBase<*>, AVH : BaseViewHolder> : BaseTabBinder<DATA, AVH>() {

    @CallSuper
    override fun onBindViewHolder(holder: AVH, position: Int, item: DATA) {
        // A view with no layout params yet gets a fresh MATCH_PARENT by WRAP_CONTENT set, so the
        // margin logic below always has params to work with.
        val layoutParams = holder.itemView.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // A negative top margin lets the card overlap the view above it
        val topMargin = if (item.isVisible) {
            DisplayUtils.dp2px(-45f)
        } else {
            0
        }

        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Assigning layoutParams asks for a new layout pass, so it is skipped when the margin
            // already matches.
            if (layoutParams.topMargin != topMargin) {
                layoutParams.topMargin = topMargin
                holder.itemView.layoutParams = layoutParams
            }
        } else {
            // Other params are copied into MarginLayoutParams, keeping their width and height, and
            // then reassigned.
            val marginLayoutParams = ViewGroup.MarginLayoutParams(layoutParams)
            marginLayoutParams.topMargin = topMargin
            holder.itemView.layoutParams = marginLayoutParams
        }

        // MineAdsListItem items keep whatever background they already have.
        if (item !is MineAdsListItem) {
            holder.itemView.setBackgroundResource(item.backgroundRes)
        }
    }
}
