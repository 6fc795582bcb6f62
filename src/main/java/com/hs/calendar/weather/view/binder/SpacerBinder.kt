/*
 * Supplies a blank full-width strip of fixed height to separate cards, filled with the tab
 * background color.
 */
package com.hs.calendar.weather.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.fortune.holder.Placeholder
import com.hs.calendar.utils.DisplayUtils
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.base.BaseApplication

/**
 * height is in dp and is converted when each view is created, so changing it later affects only
 * holders created after that.
 */
class SpacerBinder constructor(var height: Float = 100f)
    : BaseTabBinder<Placeholder, BaseViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = View(parent.context)
        itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(height))
        itemView.setBackgroundColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tab_bg))
        return BaseViewHolder(itemView)
    }

    /**
     * Nothing to bind: the view has no content, and its size and color are fixed when it is
     * created.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: Placeholder) {
    }
}
