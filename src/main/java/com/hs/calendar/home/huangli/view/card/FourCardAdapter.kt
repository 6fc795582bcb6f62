/*
 * Binds card items to rows inflated from a layout the caller picks through layoutRes, which must
 * hold an iv_icon view and may hold a tv_title. Each row keeps a holder in its root tag for reuse.
 * The icon's tag stores the last loaded url so that recycled rows reload only on a url change. The
 * bless item bypasses that check and always shows a bundled drawable.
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

/**
 * layoutRes is used for every row, so all rows in one adapter share a layout.
 */
class FourCardAdapter(private val context: Context?, private val layoutRes: Int) : BaseAdapter() {

    private var items: List<CardCommon.CardItem> = mutableListOf()

    override fun getItem(position: Int): CardCommon.CardItem? {
        return ListUtils.getOrNull(items, position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(items)
    }

    /**
     * Ignores null or empty lists, leaving the previous items shown; the caller refreshes the view
     * itself.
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
            // Inflated with no parent, so layout params from the row's root are not applied
            // against the grid.
            view = View.inflate(context, layoutRes, null)
            holder = HuangLiCardToolItemHolder()
            holder.icon = view.findViewById<MaskableImageView>(R.id.iv_icon).apply {
                setColorMaskEnable(true)
                setColorStateList(DisplayUtils.colorStateList(0, Color.parseColor("#2A000000")))
            }//imageview
            // The safe call lets layouts without tv_title work; such rows get no title.
            view.findViewById<TextView>(R.id.tv_title)?.let { holder.title = it }//title
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as HuangLiCardToolItemHolder
        }
        val item = getItem(position)
        holder.icon?.let {
            // "bless" skips the url check and clears the icon's tag.
            if (item?.tag == "bless") {//祝福
                // Clearing the tag means a later url item on this recycled view sees a null tag
                // and always loads.
                it.tag = null
                it.setImageResource(R.drawable.icon_card_item_bless)//注意bless需要特殊处理
            } else {
                // skip reloading when the view already shows this image url
                val renderer = if (it.tag != null && it.tag == item?.imgUrl)
                    null
                else
                    it
                if (renderer != null) {
                    // For example, a null url with a null tag still passes the check and calls the
                    // loader, leaving the tag null.
                    renderer.tag = item?.imgUrl
                    ImageLoadUtils.loadImageWithPlaceholderAndError(context, item?.imgUrl, it, R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default)
                }
            }
        }
        // A missing item at this position sets the title text to null.
        holder.title?.text = item?.title
        return view
    }

    private class HuangLiCardToolItemHolder {
        var icon: MaskableImageView? = null
        var title: TextView? = null
    }

}
