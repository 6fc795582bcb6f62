/*
 * Feeds a GridView of card tiles: a binder passes the card list to setItems, and the grid then
 * calls getCount and getView. getView inflates the given layout only for new cells and keeps their
 * icon, title and description views in a private holder stored in the view tag. Each bind loads
 * the image with a default drawable, sets the title and hides an empty description.
 */
package com.bellerio.home.bless.view.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bellerio.R
import com.hs.calendar.http.entity.card.CardCommon
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.view.MaskableImageView

/**
 * 祝福广场 item 的gridview的adapter
 */
class BlessSquareGridAdapter(
    private val mContext: Context,
    private val mResId: Int
) : BaseAdapter() {

    /**
     * Starts empty, so getCount is zero until setItems is given data.
     */
    private var items: List<CardCommon.CardItem> = ArrayList()

    override fun getItem(position: Int) = ListUtils.getItem(items, position)

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Only a non-empty list replaces the stored one, so null or empty input keeps the previous
     * items. Nothing here refreshes the grid, so callers must call notifyDataSetChanged
     * themselves.
     */
    fun setItems(items: List<CardCommon.CardItem>?) {
        if (!items.isNullOrEmpty()) {
            this.items = items
        }
    }

    override fun getCount() = ListUtils.sizeOf(items)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: BlessSquareItemHolder
        // The colour mask is set up only for freshly inflated cells. Recycled cells already carry
        // it and get their holder back from the tag.
        if (convertView == null) {
            view = View.inflate(mContext, mResId, null)
            holder = BlessSquareItemHolder()
            val icon = view.findViewById<MaskableImageView>(R.id.iv_square_item_icon)
            icon.setColorMaskEnable(true)
            icon.setColorStateList(
                DensityUtils.createColorStateList(0, Color.parseColor("#2A000000"))
            )
            holder.icon = icon
            holder.title = view.findViewById(R.id.tv_square_item_title)
            holder.desc = view.findViewById(R.id.tv_square_item_desc)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as BlessSquareItemHolder
        }
        val item = getItem(position)
        // When getItem yields null, a recycled cell keeps whatever it showed before.
        item?.run {
            ImageLoader2.loadImage(
                mContext,
                this.imgUrl,
                holder.icon,
                R.drawable.main_icon_tools_default
            )
            holder.title?.text = this.title
            // 描述可能为空
            if (TextUtils.isEmpty(this.desc)) {
                // GONE rather than INVISIBLE, so the empty line takes no space. The else branch
                // must set VISIBLE again because a recycled cell may have been hidden.
                holder.desc?.visibility = View.GONE
            } else {
                holder.desc?.text = this.desc
                holder.desc?.visibility = View.VISIBLE
            }
        }
        return view
    }

    private class BlessSquareItemHolder {
        var icon: MaskableImageView? = null
        var title: TextView? = null
        var desc: TextView? = null
    }
}
