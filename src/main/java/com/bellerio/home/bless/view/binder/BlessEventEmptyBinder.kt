/*
 * Inflates the empty-state row and sets its single TextView from the item's text on each bind.
 */
package com.bellerio.home.bless.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.textholder.EmptyBlessEvent
import com.bellerio.widget.multitype.BaseViewHolder

/**
 * 无祈福活动时的占位，显示信息流的标题
 */
class BlessEventEmptyBinder : BaseViewBinder<EmptyBlessEvent, BlessEventEmptyBinder.EmptyViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return EmptyViewHolder(inflater.inflate(R.layout.item_bless_event_empty, parent, false))
    }

    /**
     * Overrides onBindViewHolder directly, so BaseViewBinder's onBindData hook is never reached
     * for this binder.
     */
    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int, item: EmptyBlessEvent) {
        holder.mTitle.text = item.text
    }

    class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Looked up once when the holder is created, so each bind only sets text and does not
         * search the view tree.
         */
        val mTitle: TextView = itemView.findViewById(R.id.tv_bless_event_empty)
    }
}
