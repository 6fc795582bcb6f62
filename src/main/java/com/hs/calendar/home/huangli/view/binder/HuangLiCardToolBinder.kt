/*
 * Binds a tool card of a title and an icon grid, drawn on backgroundRes when that isn't 0.
 * pageName is reported each time a row really attaches to the window, and pageNameClick after each
 * grid tap, which also hands it to the tapped item. Either report is skipped when its name is
 * empty.
 */
package com.hs.calendar.home.huangli.view.binder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.widget.multitype.BaseViewHolder
import com.hs.calendar.databinding.CardHomeLuckToolsBinding
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.huangli.view.card.CardToolAdapter
import com.hs.calendar.http.entity.card.CardCommon
import com.rj.util.EventTracker

/**
 * Tool card (title and icon grid) of the huangli and weather lists. pageName is reported when the
 * card shows, pageNameClick when an item is tapped.
 */
class HuangLiCardToolBinder(
    activity: Activity?,
    radius: Float = 0f,
    private val backgroundRes: Int = 0,
    pageName: String = "",
    private val pageNameClick: String = ""
) : BaseTabBinder<CardCommon, HuangLiCardToolBinder.CardToolHolder>() {

    init {
        // Stored through the base class, where onBindViewHolder and onViewRealAttachedToWindow
        // read them back.
        setActivity(activity)
        setPageName(pageName)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = CardHomeLuckToolsBinding.inflate(inflater, parent, false)
        if (backgroundRes != 0) {
            binding.root.setBackgroundResource(backgroundRes)
        }
        return CardToolHolder(binding)
    }

    override fun onBindViewHolder(holder: CardToolHolder, position: Int, item: CardCommon) {
        holder.binding.titleView.bindCard(item)
        holder.adapter.setItems(item.validItems)
        holder.binding.gridView.setOnItemClickListener { _, _, index, _ ->
            holder.adapter.getItem(index)?.onClick(activity ?: holder.itemView.context, pageNameClick)
            // Reported even when no item exists at that index.
            if (pageNameClick.isNotEmpty()) {
                EventTracker.reportEvent(pageNameClick)
            }
        }
    }

    override fun onViewRealAttachedToWindow(holder: CardToolHolder) {
        // Reports on each call, so a row that attaches again reports again.
        if (!pageName.isNullOrEmpty()) {
            EventTracker.reportEvent(pageName)
        }
    }

    class CardToolHolder(val binding: CardHomeLuckToolsBinding) : BaseViewHolder(binding.root) {
        /**
         * Each holder owns its adapter, set on the grid once and refilled by every bind.
         */
        val adapter = CardToolAdapter(binding.root.context)

        init {
            binding.gridView.adapter = adapter
        }
    }
}
