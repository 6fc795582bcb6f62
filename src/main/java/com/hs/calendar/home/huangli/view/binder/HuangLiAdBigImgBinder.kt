package com.hs.calendar.home.huangli.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.home.ad.item.PrivateAdItem
import com.hs.calendar.home.base.binder.BaseMobAdBinder

/**
 * Big-image ad row of the huangli tab list.
 */
class HuangLiAdBigImgBinder : BaseMobAdBinder<PrivateAdItem, BaseMobAdBinder.MobInfoAdHolder>() {

    private var rowCreated = false

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        rowCreated = true
        return super.onCreateViewHolder(inflater, parent)
    }

    /** Reloads the ad of its row; before the row exists there is nothing to reload. */
    fun refresh() {
        if (rowCreated) refreshAd()
    }
}
