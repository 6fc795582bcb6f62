/*
 * Shows a section card whose title is plain text and whose description is parsed from HTML in the
 * card's detail field.
 */
package com.hs.calendar.festival.viewHolder

import android.text.Html
import android.view.View
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.database.entity.FestivalDetailEntity

class FestivalDetailSectionHolder(itemView: View) : FestivalDetailBaseHolder(itemView) {

    var mTitleView: TextView = itemView.findViewById(R.id.tv_detail_section_title)
    var mDescView: TextView = itemView.findViewById(R.id.tv_detail_section_desc)

    override fun onBindViewHolder(data: FestivalDetailEntity.DisplayCard?) {
        data?.let {
            mTitleView.text = it.title
            // Html.fromHtml turns the tags in detail into styled spans, so the markup is rendered
            // instead of shown as text.
            mDescView.text = Html.fromHtml(it.detail)
        }
    }
}
