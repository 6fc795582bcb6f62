package com.bellerio.home.bless.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.http.entity.tab.GeneralBlessEntity
import com.bellerio.widget.multitype.BaseViewHolder

/**
 * 祈福活动信息流标题
 */
class BlessEventTitleBinder : BaseViewBinder<GeneralBlessEntity.InfoFlows, BlessEventTitleBinder.TitleViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return TitleViewHolder(inflater.inflate(R.layout.item_bless_event_title, parent, false))
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int, item: GeneralBlessEntity.InfoFlows) {
        holder.mTitle.text = item.cardTitle
    }

    class TitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTitle: TextView = itemView.findViewById(R.id.tv_bless_event_title)
    }
}
