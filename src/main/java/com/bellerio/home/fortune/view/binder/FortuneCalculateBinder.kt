/*
 * Binds a common card model to a RecyclerView row with a title, an optional "more" link and four
 * image tiles. onCreateViewHolder inflates the layout, and the holder looks up its views once.
 * onBindViewHolder then fills those views on every bind. It makes the card visible first and hides
 * it again when the item list has fewer than four entries. Clicks pass through
 * DebouncedClickListener to private handlers that open the target through the binder's activity
 * and report a statistics event.
 */
package com.bellerio.home.fortune.view.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.hs.calendar.http.entity.card.CardCommon
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.bellerio.utils.UrlOpener
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper as EventStatistics

class FortuneCalculateBinder:BaseViewBinder<CardCommon, FortuneCalculateBinder.FortuneCalculateHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return FortuneCalculateHolder(inflater.inflate(R.layout.card_fortune_tab_calculate, parent, false))
    }

    override fun onBindViewHolder(holder: FortuneCalculateHolder, position: Int, item: CardCommon) {
        // Holders are reused across positions, so visibility is reset here because a previous bind
        // may have hidden this holder in the fallback at the end.
        holder.setVisible(true)
        (if(!TextUtils.isEmpty(item.cardTitle)) item else null)?.run {
            // An empty or null title leaves whatever text the view already shows.
            holder.mCardTitleView.text = cardTitle
        }
        (if(!TextUtils.isEmpty(item.moreLink)) item else null)?.apply {
            holder.mMoreTextView.visibility = View.VISIBLE
            holder.mCarTitleLayout.setOnClickListener(
                DebouncedClickListener { onMoreClick(this@FortuneCalculateBinder, this, it) }
            )
        }?: run {
            holder.mMoreTextView.visibility = View.GONE
            holder.mCarTitleLayout.setOnClickListener(null)
        }
        // The card needs at least four items, otherwise it is hidden
        (if (item.items?.size ?: 0 < 4) null else item.items)?.run list@{
            this[0].run {
                // Elements may be null; a null element gives the loader a null URL, and a click on
                // it opens nothing but still reports the event.
                ImageLoader2.loadImage(activity, this?.imgUrl, holder.mItemView0)
                // The lambda captures the whole list and reads its element by index only when
                // clicked.
                holder.mItemView0.setOnClickListener(
                    DebouncedClickListener { onItem0Click(this@list, this@FortuneCalculateBinder, it) }
                )
            }
            this[1].run {
                ImageLoader2.loadImage(activity, this?.imgUrl, holder.mItemView1)
                holder.mItemView1.setOnClickListener(
                    DebouncedClickListener { onItem1Click(this@list, this@FortuneCalculateBinder, it) }
                )
            }
            this[2].run {
                ImageLoader2.loadImage(activity, this?.imgUrl, holder.mItemView2)
                holder.mItemView2.setOnClickListener(
                    DebouncedClickListener { onItem2Click(this@list, this@FortuneCalculateBinder, it) }
                )
            }
            this[3].run {
                ImageLoader2.loadImage(activity, this?.imgUrl, holder.mItemView3)
                holder.mItemView3.setOnClickListener(
                    DebouncedClickListener { onItem3Click(this@list, this@FortuneCalculateBinder, it) }
                )
            }
        }?:run {
            holder.setVisible(false)
        }
    }

    private fun onMoreClick(
        binder: FortuneCalculateBinder,
        cardCommon: CardCommon,
        view: View
    ) {
        // Reached only when moreLink was non-empty at bind time.
        UrlOpener.openUrl(binder.activity, cardCommon.moreLink, "")
        EventStatistics.reportEvent("运势tab页-测算卡片-更多-点击")
    }

    /**
     * The four item handlers differ only in the index they read; each calls that element's onClick
     * with the binder's activity and then reports the same event.
     */
    private fun onItem0Click(
        calItem: List<CardCommon.CardItem>,
        binder: FortuneCalculateBinder,
        view: View
    ) {
        calItem.get(0)?.also {
            it.onClick(binder.activity, "")
        }
        EventStatistics.reportEvent("运势tab页-测算卡片-点击")
    }

    private fun onItem1Click(
        calItem: List<CardCommon.CardItem>,
        binder: FortuneCalculateBinder,
        view: View
    ) {
        calItem.get(1)?.also {
            it.onClick(binder.activity, "")
        }
        EventStatistics.reportEvent("运势tab页-测算卡片-点击")
    }

    private fun onItem2Click(
        calItem: List<CardCommon.CardItem>,
        binder: FortuneCalculateBinder,
        view: View
    ) {
        calItem.get(2)?.also {
            it.onClick(binder.activity, "")
        }
        EventStatistics.reportEvent("运势tab页-测算卡片-点击")
    }

    private fun onItem3Click(
        calItem: List<CardCommon.CardItem>,
        binder: FortuneCalculateBinder,
        view: View
    ) {
        calItem.get(3)?.also {
            it.onClick(binder.activity, "")
        }
        EventStatistics.reportEvent("运势tab页-测算卡片-点击")
    }

    /**
     * Views are looked up once here and reused by every later bind of this holder.
     */
    class  FortuneCalculateHolder(itemView: View) : BaseViewHolder(itemView){
        var mCarTitleLayout: View = itemView.findViewById(R.id.fl_fortune_card_title)
        var mCardTitleView: TextView = itemView.findViewById(R.id.card_title_title_view)
        var mMoreTextView: TextView = itemView.findViewById(R.id.card_title_more_view)
        var mItemView0: ImageView = itemView.findViewById(R.id.iv_fortune_card_cal_item_0)
        var mItemView1: ImageView = itemView.findViewById(R.id.iv_fortune_card_cal_item_1)
        var mItemView2: ImageView = itemView.findViewById(R.id.iv_fortune_card_cal_item_2)
        var mItemView3: ImageView = itemView.findViewById(R.id.iv_fortune_card_cal_item_3)
    }
}
