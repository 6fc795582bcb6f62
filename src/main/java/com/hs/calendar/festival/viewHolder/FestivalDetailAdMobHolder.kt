/*
 * Binds an ad row in the festival detail list: given a card, it asks the MobAdView to load an ad
 * labelled with the card's event prefix and hides the row if the ad fails or is closed.
 */
package com.hs.calendar.festival.viewHolder

import android.view.View
import com.hs.calendar.R
import com.hs.calendar.database.entity.FestivalDetailEntity
import com.hs.calendar.mobad.MobAdView

class FestivalDetailAdMobHolder(itemView: View) : FestivalDetailBaseHolder(itemView) {

    var mAdMobImgText: MobAdView = itemView.findViewById(R.id.festival_detail_ad_mob)

    override fun onBindViewHolder(data: FestivalDetailEntity.DisplayCard?) {
        data?.let {
            // Reset to visible first, because a recycled holder may still be hidden from an
            // earlier failed or closed ad.
            itemView.visibility = View.VISIBLE
            mAdMobImgText.loadMobAd("10210801", it.eventPrefix + "-网盟左图右文广告", null, object : MobAdView.MobAdCallback {
                override fun onMobAdClosed() {
                    itemView.visibility = View.GONE
                }

                override fun onMobAdFailed() {
                    itemView.visibility = View.GONE
                }

                override fun onMobAdSuccess() {

                }
            })
        }
    }
}
