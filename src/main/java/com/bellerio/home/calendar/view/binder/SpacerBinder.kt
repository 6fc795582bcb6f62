/*
 * Produces blank spacer rows of a fixed height and background, both taken from the constructor.
 * CountdownMarker is only the item type that routes list entries to this binder, and nothing is
 * read from it.
 */
package com.bellerio.home.calendar.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.userinfo.countdown.CountdownMarker
import com.bellerio.utils.DensityUtils
import com.bellerio.widget.multitype.BaseViewHolder

/**
 * 固定高度的空白分割，使用传入的背景资源。
 */
class SpacerBinder(
    private val heightDp: Float,
    private val backgroundRes: Int,
) : BaseViewBinder<CountdownMarker, BaseViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): RecyclerView.ViewHolder {
        // The view is built in code rather than inflated. Its height is converted from dp to
        // pixels, so the gap keeps the same physical size on every screen density.
        val view = View(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(heightDp),
            )
            setBackgroundResource(backgroundRes)
        }
        return BaseViewHolder(view)
    }

    /**
     * There is nothing to bind, because the spacer's appearance is fully fixed when it is created.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        item: CountdownMarker,
    ) = Unit
}
