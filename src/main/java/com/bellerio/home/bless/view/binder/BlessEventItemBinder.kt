/*
 * Binds one bless event row: title, description and image come from the item. A debounced click
 * passes the context and click tag to the item and logs a named statistic. It overrides
 * onBindViewHolder directly, so onBindData is skipped.
 */
package com.bellerio.home.bless.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.http.entity.tab.GeneralBlessEntity
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

/**
 * 祈福活动条目
 */
class BlessEventItemBinder : BaseViewBinder<GeneralBlessEntity.InfoFlows.InfoFlowItem, BlessEventItemBinder.ItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return ItemViewHolder(inflater.inflate(R.layout.item_bless_event, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: GeneralBlessEntity.InfoFlows.InfoFlowItem) {
        holder.mTitle.text = item.title
        holder.mDesc.text = item.desc
        ImageLoader2.loadImage(mContext, item.imgUrl, holder.mImage, R.drawable.main_icon_tools_default)
        // Each bind replaces the previous listener, so a recycled row's click always acts on the
        // item bound last.
        holder.itemView.setOnClickListener(DebouncedClickListener {
            // mContext and mClickParam are null unless withActivity and setStatTag were called on
            // this binder.
            item.onClick(mContext, mClickParam)
            // The statistic is sent only for a non-blank name, with 点击 appended after a dash; for
            // example, the name bless logs bless-点击.
            mStatisticName?.takeIf { it.isNotBlank() }?.let { StatisticHelper.onEvent("$it-点击") }
        })
    }

    class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mImage: ImageView = itemView.findViewById(R.id.iv_bless_event)
        val mTitle: TextView = itemView.findViewById(R.id.tv_bless_event_title)
        val mDesc: TextView = itemView.findViewById(R.id.tv_bless_event_desc)
    }
}
