/*
 * Backs a list or grid of card tools: setCards swaps in the data, getCount and getItem read it,
 * and getView binds each CardItem's icon and title into a row. Rows follow the holder pattern, so
 * view lookup and icon mask setup happen once per inflated row, and later binds only change the
 * content.
 */
package com.hs.calendar.home.mine.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.view.MaskableImageView

class CardItemAdapter constructor(private val context: Context?) :
    BaseAdapter() {
    /**
     * Starts empty so getCount and getView work before setCards is first called.
     */
    private var cards: List<CardCommon.CardItem> = ArrayList()
    override fun getItem(position: Int): CardCommon.CardItem? {
        return ListUtils.getOrNull(cards, position)
    }

    /**
     * A null or empty list is ignored and the previous cards stay; otherwise the given list
     * reference is kept as it is.
     */
    fun setCards(cards: List<CardCommon.CardItem>?) {
        if (cards != null && !cards.isEmpty()) {
            this.cards = cards
        }
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(cards)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val reuseView: View
        val holder: CardItemHolder
        // The mask color list is applied only when a row is inflated; recycled rows keep it, so
        // the bind steps below need not set it again.
        if (convertView == null) {
            reuseView = View.inflate(context, R.layout.huangli_card_tool_item, null)
            holder = CardItemHolder()
            val iconView = reuseView.findViewById<MaskableImageView>(R.id.iv_icon)
            iconView.setColorMaskEnable(true)
            iconView.setColorStateList(
                DisplayUtils.createColorStateList(
                    Color.TRANSPARENT,
                    Color.parseColor("#2A000000")
                )
            )
            holder.icon = iconView
            holder.title = reuseView.findViewById(R.id.tv_title)
            reuseView.tag = holder
        } else {
            reuseView = convertView
            holder = convertView.tag as CardItemHolder
        }
        val card: CardCommon.CardItem? = getItem(position)
        val iconView = holder.icon
        if (iconView != null) {
            // Cards tagged "bless" use a bundled drawable instead of loading iconUrl; any other
            // card, including a null one, goes through the loader, with the default tool icon as
            // both placeholder and error image.
            if ("bless" == (card?.tag)) {
                iconView.setImageResource(R.drawable.icon_card_item_bless)
            } else {
                ImageLoadUtils.loadImageWithPlaceholderAndError(
                    context,
                    card?.iconUrl,
                    iconView,
                    R.drawable.main_icon_tools_default,
                    R.drawable.main_icon_tools_default
                )
            }
        }
        val titleView = holder.title
        if (titleView != null) {
            titleView.setText(card?.title)
        }
        return reuseView
    }

    /**
     * Ids are just positions, so they do not stay with an item when the data changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private class CardItemHolder {
        var title: TextView? = null
        var icon: MaskableImageView? = null
    }
}
