/*
 * Fills a promotional card with the title, description and button text from the card's adPray
 * entry, and wires the button to that entry's onClick with the item's context and a fixed page
 * tag.
 */
package com.hs.calendar.festival.viewHolder

import android.view.View
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.database.entity.FestivalDetailEntity
import com.hs.calendar.utils.LimitClickWrapper

class FestivalDetailAdPrayHolder(itemView: View) : FestivalDetailBaseHolder(itemView) {

    var mTitleView: TextView = itemView.findViewById(R.id.tv_detail_ad_pray_title)
    var mDescView: TextView = itemView.findViewById(R.id.tv_detail_ad_pray_desc)
    var mBtnView: TextView = itemView.findViewById(R.id.tv_detail_ad_pray_btn)

    override fun onBindViewHolder(data: FestivalDetailEntity.DisplayCard?) {
        data?.let {
            val adPray = it.adPray
            if (adPray != null) {
                mTitleView.text = adPray.title
                mDescView.text = adPray.desc
                mBtnView.text = adPray.button
                // The click goes through LimitClickWrapper instead of a plain listener, and the
                // callback uses the adPray captured at bind time.
                mBtnView.setOnClickListener(LimitClickWrapper {
                    adPray.onClick(itemView.context, "24solarterms_detailpage")
                })
            }
        }
    }
}
