/*
 * Builds list rows for fortune info items. The row layout is inflated into a
 * FortuneInfoViewHolder, and the holder's bind is given four things: the item, the tab name stored
 * by setAdKey, its position, and the entry one past that position in cardData.items.
 */
package com.bellerio.home.fortune.view.binder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.fortune.view.viewHolder.FortuneInfoViewHolder
import com.hs.calendar.http.entity.tab.FortuneTabEntity
import com.hs.calendar.http.entity.tab.fortune.FortuneInfoFlow
import com.hs.calendar.utils.ListUtils

class FortuneInfoBinder : BaseViewBinder<FortuneInfoFlow, FortuneInfoViewHolder>() {
    private val cardData = FortuneTabEntity.CardInfoFlow()
    private var tabName: String? = null

    /**
     * Hands the activity to withActivity from the base binder and returns this binder, so the
     * setup calls can be chained.
     */
    fun setActivity(activity: Activity?) = apply { withActivity(activity) }

    /**
     * The key is kept as tabName and passed to every later holder.bind call.
     */
    fun setAdKey(key: String) = apply { tabName = key }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.item_fortune_info_ad,parent,false)
        return FortuneInfoViewHolder(v)

    }

    override fun onBindViewHolder(holder: FortuneInfoViewHolder, position: Int, item: FortuneInfoFlow) {
        // The lookup uses position + 1. For the row at position 2, this is the entry at index 3.
        val nextItem = ListUtils.getItem(cardData.items, position + 1)
        holder.bind(item, tabName,position, nextItem)
    }

}
