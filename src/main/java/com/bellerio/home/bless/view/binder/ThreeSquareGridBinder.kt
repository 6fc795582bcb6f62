/*
 * Binds a card entity into a RecyclerView row holding a GridView of vertical tiles.
 * onBindViewHolder copies the entity's valid items, hides the row when there are none, sets a
 * click listener over that copy and hands it to the holder's adapter. On attach, the adapter is
 * redrawn and an exposure event is logged. Clicks are throttled, forwarded to the tapped item with
 * the binder's context and click parameter, and logged.
 */
package com.bellerio.home.bless.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.bless.view.adapter.BlessSquareGridAdapter
import com.bellerio.http.entity.wish.CardBlessEntity
import com.hs.calendar.http.entity.wish.CardBlessItem
import com.bellerio.utils.ClickThrottle
import com.hs.calendar.utils.ListUtils
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

/**
 * 三个方块宫格卡片绑定
 */
class ThreeSquareGridBinder : BaseViewBinder<CardBlessEntity, ThreeSquareGridBinder.FourSquareCardViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return FourSquareCardViewHolder(inflater.inflate(R.layout.card_three_square, parent, false))
    }

    /**
     * Bind never calls notifyDataSetChanged here, so new items only appear in the grid when this
     * attach callback runs. The event is logged only when a non-blank statistic name is set.
     */
    override fun onViewRealAttachedToWindow(holder: FourSquareCardViewHolder) {
        holder.mAdapter.notifyDataSetChanged()
        // 数据统计
        mStatisticName?.takeIf { it.isNotBlank() }?.let {
            StatisticHelper.onEvent("$it-\u66dd\u5149")
        }
    }

    override fun onBindViewHolder(holder: FourSquareCardViewHolder, position: Int, item: CardBlessEntity) {
        // toList makes a new list, so the listener and adapter keep this snapshot even if the
        // entity's list changes later.
        val items = item.validItems?.toList()

        if (items == null || ListUtils.sizeOf(items) <= 0) {
            holder.setVisible(false)
            return
        }

        holder.setVisible(true)
        // 点击事件
        holder.mGridView.setOnItemClickListener { parent, view, position, id -> onItemClick(items, this, parent, view, position, id) }
        holder.mAdapter.setItems(items)
    }

    private fun onItemClick(items: List<CardBlessItem>, binder: ThreeSquareGridBinder, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Rapid repeated taps are dropped before any click handling or logging.
        if (ClickThrottle.isRapidCall()) {
            return
        }
        val item: CardBlessItem? = ListUtils.getItem(items, position) as CardBlessItem?
        item?.onClick(binder.mContext, binder.mClickParam)
        // 数据统计
        binder.mStatisticName?.takeIf { it.isNotBlank() }?.let {
            StatisticHelper.onEvent("$it-\u70b9\u51fb")
        }
    }

    /**
     * Each holder gets its own adapter with the vertical tile layout, which every bind refills.
     */
    class FourSquareCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mGridView: GridView = itemView.findViewById(R.id.gv_card_three_square)
        val mAdapter: BlessSquareGridAdapter

        init {
            mAdapter = BlessSquareGridAdapter(itemView.context, R.layout.item_square_vertical)
            mGridView.adapter = mAdapter
        }
    }
}
