/*
 * Lists festival detail cards, choosing one of three holders by each card's type. Each of the two
 * ad types gets its own layout, while any other type, including a null card, gets the section
 * layout; each holder then binds its own card.
 */
package com.hs.calendar.festival.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.festival.FestivalDetailActivity
import com.hs.calendar.festival.viewHolder.FestivalDetailAdMobHolder
import com.hs.calendar.festival.viewHolder.FestivalDetailAdPrayHolder
import com.hs.calendar.festival.viewHolder.FestivalDetailBaseHolder
import com.hs.calendar.festival.viewHolder.FestivalDetailSectionHolder
import com.hs.calendar.database.entity.FestivalDetailEntity.DisplayCard

/**
 * 节日详情卡片列表：节日段落、图文广告、祈福广告
 */
class FestivalDetailAdapter(private val data: List<DisplayCard?>) : RecyclerView.Adapter<FestivalDetailBaseHolder>() {

    /**
     * A null card reports TYPE_FESTIVAL, which onCreateViewHolder sends to the section holder.
     */
    override fun getItemViewType(position: Int): Int = data[position]?.type ?: FestivalDetailActivity.TYPE_FESTIVAL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FestivalDetailBaseHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            FestivalDetailActivity.TYPE_MOB_IMAGE_AD -> FestivalDetailAdMobHolder(inflater.inflate(R.layout.item_festival_detail_ad_mob, parent, false))
            FestivalDetailActivity.TYPE_PRAY_AD -> FestivalDetailAdPrayHolder(inflater.inflate(R.layout.item_festival_detail_ad_pray, parent, false))
            else -> FestivalDetailSectionHolder(inflater.inflate(R.layout.item_festival_detail_section, parent, false))
        }
    }

    override fun onBindViewHolder(holder: FestivalDetailBaseHolder, position: Int) {
        // The card passed on may be null.
        holder.onBindViewHolder(data[position])
    }

    override fun getItemCount(): Int = data.size
}
