/*
 * Binds feed ad slot items. Each bind applies the background, copies the item's IDs onto the
 * holder and refreshes the ad, then remembers that holder so onVipLevelChanged can refresh it
 * again.
 */
package com.bellerio.home.base.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.home.base.MobAdModels
import com.hs.calendar.home.base.binder.BaseMobAdBinder

/**
 * Feed ad slot: loads the ad named by the item into a MobAdView; VIP changes reload it.
 */
open class MobFallbackBinder : BaseViewBinder<MobAdModels.MobAdInfo, BaseMobAdBinder.MobInfoAdHolder>() {

    /**
     * Only the most recently bound holder is kept, so onVipLevelChanged refreshes just that one,
     * and nothing before the first bind.
     */
    private var lastHolder: BaseMobAdBinder.MobInfoAdHolder? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BaseMobAdBinder.createHolder(parent)
    }

    override fun onBindData(holder: BaseMobAdBinder.MobInfoAdHolder, position: Int, item: MobAdModels.MobAdInfo) {
        // A value of 0 means no background. The holder then keeps whatever background it had,
        // including one set by an earlier item.
        if (item.backgroundRes != 0) {
            holder.itemView.setBackgroundResource(item.backgroundRes)
        }
        // Both values are set before refreshAd, so the refresh runs with this item's values.
        holder.event = item.adId
        holder.mobAdId = item.adName
        holder.refreshAd(null)
        lastHolder = holder
    }

    fun onVipLevelChanged() {
        lastHolder?.refreshAd(null)
    }
}
