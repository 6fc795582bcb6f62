package com.bellerio.home.bless.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.bless.view.adapter.BlessSquareGridAdapter
import com.bellerio.http.entity.wish.CardBlessEntity
import com.bellerio.utils.ClickThrottle
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

/**
 * 祈福卡片绑定：标题与三个祈福入口
 */
class CardBlessBinder : BaseViewBinder<CardBlessEntity, CardBlessBinder.CardBlessViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return CardBlessViewHolder(inflater.inflate(R.layout.card_bless_grid, parent, false))
    }

    override fun onBindViewHolder(holder: CardBlessViewHolder, position: Int, item: CardBlessEntity) {
        val items = item.validItems?.take(3) ?: emptyList()
        holder.mTitle.text = item.cardTitle
        holder.mAdapter.setItems(items)
        holder.mAdapter.notifyDataSetChanged()
        holder.mGridView.setOnItemClickListener { _, _, index, _ ->
            if (!ClickThrottle.isRapidCall()) {
                items.getOrNull(index)?.onClick(mContext, mClickParam)
                mStatisticName?.takeIf { it.isNotBlank() }?.let { StatisticHelper.onEvent("$it-点击") }
            }
        }
    }

    class CardBlessViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTitle: TextView = itemView.findViewById(R.id.tv_card_bless_title)
        val mGridView: GridView = itemView.findViewById(R.id.gv_card_bless)
        val mAdapter = BlessSquareGridAdapter(itemView.context, R.layout.item_square_vertical)

        init {
            mGridView.adapter = mAdapter
        }
    }
}
