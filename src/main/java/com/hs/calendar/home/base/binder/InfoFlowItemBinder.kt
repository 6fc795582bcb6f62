/*
 * Binds a card item into one row of a RecyclerView information flow. Each bind runs a time check
 * that can hide the row, then fills the text and a rounded image. It looks at the adapter's next
 * item to choose between the middle and bottom backgrounds, and sends clicks through
 * LimitClickWrapper with a key from buildKey.
 */
package com.hs.calendar.home.base.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.util.Validators
import com.hs.calendar.R
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.ListUtils
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.EventTracker

class InfoFlowItemBinder : BaseTabBinder<CardCommon.CardItem, InfoFlowItemBinder.InfoFlowItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return InfoFlowItemHolder(inflater.inflate(R.layout.view_info_flow_item, parent, false))
    }

    override fun onBindViewHolder(holder: InfoFlowItemHolder, position: Int, item: CardCommon.CardItem) {
        // If the item's start and end times fail Validators.isWithinRange, the row is hidden and
        // the method returns early, so its text, image and click listener keep their old values.
        if (!Validators.isWithinRange(item.startTime, item.endTime)) {
            holder.setVisible(false)
            return
        }

        // Holders are recycled, so a row hidden for an earlier item has to be made visible again
        // here.
        holder.setVisible(true)

        holder.tvTitle.text = item.title
        holder.tvDesc.text = item.desc

        ImageLoadUtils.loadRoundedImage(holder.ivImage.context, item.imgUrl, holder.ivImage, 5)

        val root = holder.itemView

        // Looks one position ahead. If another card item follows, the row gets the middle shadow
        // and background and shows its divider. For the last row, for example position 4 of 5
        // items, nothing follows, so the bottom style is used and the divider is hidden.
        val nextItem = ListUtils.getOrNull(adapter.items, position + 1)
        if (nextItem is CardCommon.CardItem) {
            root.setBackgroundResource(R.drawable.calendar_shadow_middle)
            holder.llItem.setBackgroundResource(R.drawable.card_item_bg_selector_middle)
            holder.divider.visibility = View.VISIBLE
        } else {
            root.setBackgroundResource(R.drawable.calendar_shadow_bottom)
            holder.llItem.setBackgroundResource(R.drawable.card_item_bg_selector_bottom)
            holder.divider.visibility = View.GONE
        }

        root.setOnClickListener(LimitClickWrapper {
            item.onClick(holder.itemView.context, buildKey("praytab_graphic_information_flow_card"))

            if (this.position == 3) {
                EventTracker.reportEvent("")
            }
        })
    }

    class InfoFlowItemHolder(itemView: View): BaseViewHolder(itemView) {
        val llItem: View = itemView.findViewById(R.id.ll_item)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val ivImage: ImageView = itemView.findViewById(R.id.iv_image)
        val divider: View = itemView.findViewById(R.id.divider)
    }
}
