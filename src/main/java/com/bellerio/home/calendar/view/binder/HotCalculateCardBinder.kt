/*
 * Binds a home-screen card that shows a title bar and five image entries inside a RecyclerView.
 * onCreateViewHolder inflates the layout, and the holder looks up its views once. onBindViewHolder
 * then fills those views from a CardCommon, hiding the whole card when there are too few entries.
 * Clicks open either the card's more link or an entry's own action, and report statistics. Each
 * real attach to the window reports an exposure event.
 */
package com.bellerio.home.calendar.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.statistics.ActionStatistics
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.utils.ListUtils
import com.bellerio.utils.UrlOpener
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

/**
 * 首页的 卡片  热门测算
 */
class HotCalculateCardBinder : BaseViewBinder<CardCommon, HotCalculateCardBinder.HotCalculateViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.card_hot_calculate, parent, false)
        return HotCalculateViewHolder(view)
    }

    /**
     * Runs on every real attach, so a card scrolled back into view reports exposure again. It does
     * not check whether the bind hid the card.
     */
    override fun onViewRealAttachedToWindow(holder: HotCalculateViewHolder) {
        StatisticHelper.reportEvent("首页-热门测算-曝光")
    }

    override fun onBindViewHolder(holder: HotCalculateViewHolder, position: Int, item: CardCommon) {
        // Null entries are dropped only for this emptiness check. The five-slot branch below reads
        // the unfiltered list, so a slot can hold null. That slot then passes a null URL to the
        // loader and does nothing when clicked.
        val validItems = item.validItems?.filterNotNull()
        if (validItems == null || ListUtils.sizeOf(validItems) <= 0) {
            holder.setVisible(false)
            return
        }
        holder.setVisible(true)

        // A blank or missing title sets no text, so a recycled view keeps whatever title it showed
        // before.
        item.cardTitle?.takeIf { it.isNotBlank() }?.let {
            holder.titleTextView.text = it
        }

        // With a link, the more indicator appears and the whole title bar, not just the indicator,
        // opens the link.
        item.moreLink?.takeIf { it.isNotBlank() }?.let { link ->
            holder.moreView.visibility = View.VISIBLE
            holder.titleBarView.setOnClickListener(DebouncedClickListener {
                UrlOpener.openUrl(mActivity, link, mSource)
                ActionStatistics.reportAction(38)
            })
        } ?: let {
            holder.moreView.visibility = View.GONE
            // Holders are reused, so without clearing here a card lacking a link would keep the
            // previous card's click handler.
            holder.titleBarView.setOnClickListener(null)
        }

        // 至少需要五个条目才展示卡片
        item.validItems?.takeIf { it.size > 4 }?.let { items ->
            ImageLoader2.loadImage(mActivity, items.get(0)?.imgUrl, holder.item0View, R.drawable.calendar_img_default)
            // All five slots follow the same pattern. Each loads its image with a default
            // placeholder and gets a debounced click that runs the entry's own onClick before
            // reporting the click event and action 38.
            holder.item0View.setOnClickListener(DebouncedClickListener {
                items.get(0)?.onClick(mActivity, mSource)
                StatisticHelper.reportEvent("首页-热门测算-点击")
                ActionStatistics.reportAction(38)
            })

            ImageLoader2.loadImage(mActivity, items.get(1)?.imgUrl, holder.item1View, R.drawable.calendar_img_default)
            holder.item1View.setOnClickListener(DebouncedClickListener {
                items.get(1)?.onClick(mActivity, mSource)
                StatisticHelper.reportEvent("首页-热门测算-点击")
                ActionStatistics.reportAction(38)
            })

            ImageLoader2.loadImage(mActivity, items.get(2)?.imgUrl, holder.item2View, R.drawable.calendar_img_default)
            holder.item2View.setOnClickListener(DebouncedClickListener {
                items.get(2)?.onClick(mActivity, mSource)
                StatisticHelper.reportEvent("首页-热门测算-点击")
                ActionStatistics.reportAction(38)
            })

            ImageLoader2.loadImage(mActivity, items.get(3)?.imgUrl, holder.item3View, R.drawable.calendar_img_default)
            holder.item3View.setOnClickListener(DebouncedClickListener {
                items.get(3)?.onClick(mActivity, mSource)
                StatisticHelper.reportEvent("首页-热门测算-点击")
                ActionStatistics.reportAction(38)
            })

            ImageLoader2.loadImage(mActivity, items.get(4)?.imgUrl, holder.item4View, R.drawable.calendar_img_default)
            holder.item4View.setOnClickListener(DebouncedClickListener {
                items.get(4)?.onClick(mActivity, mSource)
                StatisticHelper.reportEvent("首页-热门测算-点击")
                ActionStatistics.reportAction(38)
            })
        } ?: let {
            // With fewer than five entries, for example a list of four, the whole card is hidden
            // even though it was made visible above.
            holder.setVisible(false)
        }
    }

    /**
     * Looks up the title bar, title text, more indicator and five image views once per inflation,
     * so each bind reuses the same references.
     */
    class HotCalculateViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleBarView: View = itemView.findViewById(R.id.fl_card_calculate_title)
        val titleTextView: TextView = itemView.findViewById(R.id.card_title_title_view)
        val moreView: View = itemView.findViewById(R.id.card_title_more_view)

        val item0View: ImageView = itemView.findViewById(R.id.card_calculate_item_0)
        val item1View: ImageView = itemView.findViewById(R.id.card_calculate_item_1)
        val item2View: ImageView = itemView.findViewById(R.id.card_calculate_item_2)
        val item3View: ImageView = itemView.findViewById(R.id.card_calculate_item_3)
        val item4View: ImageView = itemView.findViewById(R.id.card_calculate_item_4)
    }
}
