/*
 * Supplies card items to an AdapterView, building each row from huangli_card_tool_item with a
 * masked icon and a title. Rows are recycled through a holder kept in the root view's tag. The
 * icon's own tag remembers the image url it last loaded, so a recycled row refetches only when the
 * url changes. setItems swaps the backing list, which getCount, getItem and getView then read.
 */
package com.hs.calendar.home.huangli.view.card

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

class CardToolAdapter(private val context: Context?) : BaseAdapter() {

    /**
     * Replaced as a whole by setItems; starts empty, so the adapter shows no rows until data
     * arrives.
     */
    private var items: List<CardCommon.CardItem> = mutableListOf()

    override fun getItem(position: Int): CardCommon.CardItem? {
        return ListUtils.getOrNull(items, position)
    }

    /**
     * The id is just the position, so ids do not follow an item after setItems swaps the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(items)
    }

    /**
     * Null or empty input keeps the current list, so this cannot clear the rows; it only swaps the
     * reference and sends no change notification.
     */
    fun setItems(item: List<CardCommon.CardItem>?) {
        item?.takeIf { it.isNotEmpty() }?.let {
            items = it
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: HuangLiCardToolItemHolder
        if (convertView == null) {
            view = View.inflate(context, R.layout.huangli_card_tool_item, null)
            holder = HuangLiCardToolItemHolder()
            holder.icon = view.findViewById<MaskableImageView>(R.id.iv_icon).apply {
                setColorMaskEnable(true)
                setColorStateList(DisplayUtils.colorStateList(0, Color.parseColor("#2A000000")))
            }//imageview
            // tv_title is optional here; if it is missing, holder.title stays null and the title
            // bind below does nothing.
            view.findViewById<TextView>(R.id.tv_title)?.let { holder.title = it }//title
            view.tag = holder
        } else {
            view = convertView
            // The cast holds for views this adapter inflated, since each one gets a holder tag on
            // creation.
            holder = convertView.tag as HuangLiCardToolItemHolder
        }
        val item = getItem(position)
        holder.icon?.let {
            // A "bless" item uses a bundled drawable and clears the icon's url tag.
            if (item?.tag == "bless") {//祝福
                it.setImageResource(R.drawable.icon_card_item_bless)//注意bless需要特殊处理
                it.tag = null
            } else {
                // skip reloading when the view already shows this image url
                val renderer = if (it.tag != null && it.tag == item?.imgUrl)
                    null
                else
                    it
                if (renderer != null) {
                    // Tagging before the load lets the next bind compare urls: a tag of a.png with
                    // item url a.png skips the load, while url b.png retags the icon and reloads.
                    renderer.tag = item?.imgUrl
                    ImageLoadUtils.loadImageWithPlaceholderAndError(context, item?.imgUrl, it, R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default)
                }
            }
        }
        holder.title?.text = item?.title
        return view
    }

    private class HuangLiCardToolItemHolder {
        var icon: MaskableImageView? = null
        var title: TextView? = null
    }
}
