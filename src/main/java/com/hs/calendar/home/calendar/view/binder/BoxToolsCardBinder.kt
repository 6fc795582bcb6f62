/*
 * Binds a tools card: its title, a grid of tool items and an optional more link. The key given to
 * setCardKey is passed to each tapped item and to the more-link route; it stays null until set.
 */
package com.hs.calendar.home.calendar.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.widget.multitype.BaseViewHolder
import com.hs.calendar.databinding.CardBoxToolsBinding
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.huangli.view.card.CardToolAdapter
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.utils.UrlRouter

/**
 * Lucky box tools card: title, "more" link and an icon grid. The card key is the source passed
 * to the tapped item.
 */
class BoxToolsCardBinder : BaseTabBinder<CardCommon, BoxToolsCardBinder.BoxToolsHolder>() {

    private var cardKey: String? = null

    /**
     * Returns this so the call chains onto construction.
     */
    fun setCardKey(cardKey: String?): BoxToolsCardBinder {
        this.cardKey = cardKey
        return this
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BoxToolsHolder(CardBoxToolsBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BoxToolsHolder, position: Int, item: CardCommon) {
        holder.binding.titleView.text = item.cardTitle
        holder.adapter.setItems(item.validItems)
        // Each bind resets the listener; a tap looks up the item by index in the holder's adapter,
        // and a null item ignores it. Without an activity the row's context is used.
        holder.binding.toolsGridView.setOnItemClickListener { _, _, index, _ ->
            holder.adapter.getItem(index)?.onClick(activity ?: holder.itemView.context, cardKey)
        }
        val moreLink = item.moreLink
        // Null or empty hides the more row; the view is recycled, so both branches set its
        // visibility.
        if (moreLink.isNullOrEmpty()) {
            holder.binding.hearthMoreLayout.visibility = View.GONE
        } else {
            holder.binding.hearthMoreLayout.visibility = View.VISIBLE
            holder.binding.moreView.text = item.moreText
            holder.binding.hearthMoreLayout.setOnClickListener {
                UrlRouter.route(activity, item.urlType, moreLink, cardKey, "")
            }
        }
    }

    class BoxToolsHolder(val binding: CardBoxToolsBinding) : BaseViewHolder(binding.root) {
        /**
         * One adapter per holder, attached in init and refilled on each bind.
         */
        val adapter = CardToolAdapter(binding.root.context)

        init {
            binding.toolsGridView.adapter = adapter
        }
    }
}
