/*
 * Shows card items in an AdapterView as a two-column grid of cells, each with an icon loaded from
 * a URL, a title and two description lines. setItems swaps the backing list. getView inflates a
 * cell once and caches its children in an ItemHolder stored as the view's tag. It then binds the
 * item at that position and shows or hides the divider lines by column and row.
 */
package com.hs.calendar.adapter

import com.hs.calendar.utils.getOrNull
import com.hs.calendar.utils.sizeOf
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.colorStateList
import com.hs.calendar.view.MaskableImageView
import java.util.ArrayList

class CardItemAdapter(
    private val context: Context
) : BaseAdapter() {

    /**
     * Starts empty, so getCount is 0 until setItems is given a non-empty list.
     */
    private var items: List<CardCommon.CardItem> = ArrayList()

    override fun getCount(): Int = items.sizeOf()

    override fun getItem(position: Int): CardCommon.CardItem? = items.getOrNull(position)

    /**
     * A null or empty list is ignored and the current items stay, so this cannot clear the
     * adapter.
     */
    fun setItems(items: List<CardCommon.CardItem>?) {
        if (!items.isNullOrEmpty()) {
            this.items = items
        }
    }

    /**
     * The id is the position itself, not anything taken from the item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val root: View
        val holder: ItemHolder
        // A null convertView means no recycled cell is offered, so one is inflated and its
        // children are looked up once; otherwise the holder set as its tag is reused.
        if (null == convertView) {
            root = View.inflate(context, R.layout.card_flashsale_item, null)
            holder = ItemHolder()
            val icon = root.findViewById<MaskableImageView>(R.id.iv_icon)
            // The colour mask is set up only at inflation, because recycled cells keep it.
            icon.setColorMaskEnable(true)
            icon.setColorStateList(
                colorStateList(
                    Color.TRANSPARENT,
                    Color.parseColor("#2A000000")
                )
            )
            root.tag = holder.apply {
                setIcon(icon)
                setTitle(root.findViewById(R.id.tv_title))
                setDesc(root.findViewById(R.id.tv_desc))
                setDesc2(root.findViewById(R.id.tv_desc2))
                setVerticalLine(root.findViewById(R.id.flash_sale_item_vertical_line))
                setHorizontalLine(root.findViewById(R.id.flash_sale_item_horizontal_line))
            }
        } else {
            root = convertView
            holder = convertView.tag as ItemHolder
        }

        // If getItem returns null, the texts are set to null and a null URL is passed, with the
        // default tool icon as both placeholder and error image.
        getItem(position).apply {
            ImageLoadUtils.loadImageWithPlaceholderAndError(
                context,
                this?.imgUrl,
                holder.getIcon(),
                R.drawable.main_icon_tools_default,
                R.drawable.main_icon_tools_default
            )
            holder.getTitle()?.text = this?.title
            holder.getDesc()?.text = this?.desc
            holder.getDesc2()?.text = this?.desc2
        }

        // Items are laid out in two columns: no vertical divider after the second
        // column, no horizontal divider under the last row.
        val itemIndex = position + 1
        // Example: position 1 gives itemIndex 2, the right column, so its vertical divider is
        // hidden; position 0 gives 1 and keeps it.
        if (0 == itemIndex % 2) {
            holder.getVerticalLine()?.visibility = View.GONE
        } else {
            holder.getVerticalLine()?.visibility = View.VISIBLE
        }
        // Both sides round a halving up: total rows versus this item's row. With count 5 there are
        // 3 rows; position 4 gives itemIndex 5, row 3, so its horizontal line is hidden, while
        // position 3 gives row 2 and keeps it.
        if (count / 2 + count % 2 == itemIndex / 2 + itemIndex % 2) {
            holder.getHorizontalLine()?.visibility = View.GONE
        } else {
            holder.getHorizontalLine()?.visibility = View.VISIBLE
        }

        return root
    }

    /**
     * Holds the cell's child views so rebinding a recycled cell needs no findViewById.
     */
    private class ItemHolder {

        private var icon: MaskableImageView? = null
        private var title: TextView? = null
        private var desc: TextView? = null
        private var desc2: TextView? = null
        private var verticalLine: View? = null
        private var horizontalLine: View? = null

        fun getIcon(): MaskableImageView? = icon
        fun setIcon(icon: MaskableImageView?) {
            this.icon = icon
        }

        fun getTitle(): TextView? = title
        fun setTitle(title: TextView?) {
            this.title = title
        }

        fun getDesc(): TextView? = desc
        fun setDesc(desc: TextView?) {
            this.desc = desc
        }

        fun getDesc2(): TextView? = desc2
        fun setDesc2(desc2: TextView?) {
            this.desc2 = desc2
        }

        fun getVerticalLine(): View? = verticalLine
        fun setVerticalLine(verticalLine: View?) {
            this.verticalLine = verticalLine
        }

        fun getHorizontalLine(): View? = horizontalLine
        fun setHorizontalLine(horizontalLine: View?) {
            this.horizontalLine = horizontalLine
        }
    }
}
