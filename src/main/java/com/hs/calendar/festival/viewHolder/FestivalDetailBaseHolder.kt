/*
 * Base holder for festival detail rows; FestivalDetailAdapter hands each possibly null card to
 * onBindViewHolder.
 */
package com.hs.calendar.festival.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.database.entity.FestivalDetailEntity

abstract class FestivalDetailBaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun onBindViewHolder(data: FestivalDetailEntity.DisplayCard?)
}
