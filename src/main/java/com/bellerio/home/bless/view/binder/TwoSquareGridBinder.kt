/*
 * Binds a card entity into a RecyclerView row holding a GridView of horizontal tiles.
 * onBindViewHolder copies the entity's valid items, hides the row when there are none, sets a
 * click listener over that copy and loads it into the holder's adapter, refreshing it at once.
 * Attaching the row refreshes the grid again and logs an exposure event. Clicks are throttled,
 * forwarded to the tapped item with the binder's context and click parameter, and logged.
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
 * 两个方块宫格卡片绑定
 */
class TwoSquareGridBinder : BaseViewBinder<CardBlessEntity, TwoSquareGridBinder.FourSquareCardViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return FourSquareCardViewHolder(inflater.inflate(R.layout.card_two_square, parent, false))
    }

    /**
     * The grid is refreshed on every attach even though bind has already refreshed it. The event
     * is logged only when the statistic name is non-blank.
     */
    override fun onViewRealAttachedToWindow(holder: FourSquareCardViewHolder) {
        holder.mAdapter.notifyDataSetChanged()
        // 数据统计
        mStatisticName?.takeIf { it.isNotBlank() }?.let {
            StatisticHelper.onEvent("$it-\u66dd\u5149")
        }
    }

    override fun onBindViewHolder(holder: FourSquareCardViewHolder, position: Int, item: CardBlessEntity) {
        val items = item.validItems?.toList()

        // A null or empty list hides the row and returns early, leaving the previous listener and
        // adapter data in place.
        if (items == null || ListUtils.sizeOf(items) <= 0) {
            holder.setVisible(false)
            return
        }

        holder.setVisible(true)
        // 点击事件
        holder.mGridView.setOnItemClickListener { parent, view, position, id -> onItemClick(items, this, parent, view, position, id) }
        holder.mAdapter.setItems(items)
        // Needed because setItems itself does not redraw the grid.
        holder.mAdapter.notifyDataSetChanged()
    }

    private fun onItemClick(items: List<CardBlessItem>, binder: TwoSquareGridBinder, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Rapid repeated taps return here before the item's onClick or the click event.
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
     * Each holder owns one adapter using the horizontal tile layout; it lives as long as the
     * holder and is refilled by every bind.
     */
    class FourSquareCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mGridView: GridView = itemView.findViewById(R.id.gv_card_two_square)
        val mAdapter: BlessSquareGridAdapter

        init {
            mAdapter = BlessSquareGridAdapter(itemView.context, R.layout.item_square_horizontal)
            mGridView.adapter = mAdapter
        }
    }
}
