/*
 * Binds an operation model to a two-slot card in a RecyclerView list. onCreateViewHolder inflates
 * the card and the holder looks up each slot's views once. onBindViewHolder fills the first two
 * entries' text, image and debounced click handler, and stores each entry's statistic event on the
 * holder. When the view is really attached, onViewRealAttachedToWindow reports from those stored
 * events, so a bind must come before attach for the right events to be reported.
 */
package com.bellerio.home.mine.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.mine.model.OperationModel
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

class OperationCardBinder : BaseViewBinder<OperationModel, OperationCardBinder.FreeToolsCardViewHolder>() {

    /**
     * Events of the item bound most recently; each holder keeps its own events for reporting on attach.
     */
    private var mEventItem1: String? = null
    private var mEventItem2: String? = null

    /**
     * The view is inflated against the parent so its layout params resolve, but it is not attached
     * to the parent.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val tabRootView = inflater.inflate(R.layout.card_mine_tab_operation, parent, false)
        return FreeToolsCardViewHolder(tabRootView)
    }

    override fun onBindViewHolder(holder: FreeToolsCardViewHolder, position: Int, item: OperationModel) {
        val data = item.data

        // With fewer than two entries the card is hidden and reports no events;
        // only the first two entries are ever shown and extras are ignored.
        holder.itemView.visibility = if (data.size < 2) View.GONE else View.VISIBLE
        // Holders are recycled, so events are cleared here. For example, a holder that showed two
        // entries and is rebound to a one-entry model is hidden and reports nothing on attach.
        if (data.size < 2) {
            holder.mEventItem1 = null
            holder.mEventItem2 = null
            return
        }

        //item 01
        val cardItem1 = data[0]
        // The listener is replaced on every bind and captures this bind's entry, so a recycled
        // holder never opens the entry it showed before.
        holder.mItem1Layout.setOnClickListener(DebouncedClickListener {
            cardItem1.onClick(it.context, clickSource)
        })
        holder.mItem1TitleView.text = cardItem1.title
        holder.mItem1DescView.text = cardItem1.desc

        holder.mItem1ImageView.let {
            ImageLoader2.loadImage(it.context, cardItem1.imgUrl, it)
        }
        mEventItem1 = cardItem1.statisticEvent
        // The event is kept on the holder so that attach reports the item this holder shows,
        // whichever item the binder bound last.
        holder.mEventItem1 = cardItem1.statisticEvent

        //item02
        val cardItem2 = data[1]
        holder.mItem2Layout.setOnClickListener(DebouncedClickListener {
            cardItem2.onClick(it.context, clickSource)
        })
        holder.mItem2TitleView.text = cardItem2.title
        holder.mItem2Desc2View.text = cardItem2.desc
        holder.mItem2ImageView.let {
            ImageLoader2.loadImage(it.context, cardItem2.imgUrl, it)
        }
        mEventItem2 = cardItem2.statisticEvent
        holder.mEventItem2 = cardItem2.statisticEvent

    }

    /**
     * ifBlank maps empty or whitespace-only events to null, so only real events are reported. Each
     * attach reports at most two events, each with a fixed suffix, and a later re-attach reports
     * them again.
     */
    override fun onViewRealAttachedToWindow(holder: FreeToolsCardViewHolder) {
        // Report an exposure event for each item that has a statistic event
        holder.mEventItem1?.ifBlank { null }?.let {
             StatisticHelper.reportEvent("$it-曝光")
        }
        holder.mEventItem2?.ifBlank { null }?.let {
            StatisticHelper.reportEvent("$it-曝光")
        }
    }

    class FreeToolsCardViewHolder(itemView: View): BaseViewHolder(itemView) {
        val mItem1Layout: View = itemView.findViewById(R.id.fl_mine_card_operation_item_1)
        val mItem1TitleView: TextView = itemView.findViewById(R.id.tv_mine_operation_item_title_1)
        val mItem1DescView: TextView = itemView.findViewById(R.id.tv_mine_operation_item_desc_1)
        val mItem1ImageView: ImageView = itemView.findViewById(R.id.iv_mine_operation_item_1)

        val mItem2Layout: View = itemView.findViewById(R.id.fl_mine_card_operation_item_2)
        val mItem2TitleView: TextView = itemView.findViewById(R.id.tv_mine_operation_item_title_2)
        val mItem2Desc2View: TextView = itemView.findViewById(R.id.tv_mine_operation_item_desc_2)
        val mItem2ImageView: ImageView = itemView.findViewById(R.id.iv_mine_operation_item_2)

        /**
         * Both fields stay null until a bind with at least two entries sets them.
         */
        var mEventItem1: String? = null
        var mEventItem2: String? = null
    }
}
