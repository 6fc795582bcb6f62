/*
 * Supplies adapter-view rows for a list of card tool entries, each showing an icon and a title.
 * setItems swaps in the backing list, and getCount and getItem read it through ListUtils. getView
 * inflates a row only once, keeps its views in a holder stored in the row's tag, and then fills
 * them for the requested position. Items tagged "bless" get a bundled icon drawable, and all other
 * items have their icon loaded from a URL through ImageLoader2.
 */
package com.bellerio.home.mine.view.adapter

import android.content.Context
import android.graphics.Color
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

class CardToolAdapter(private val context: Context?) : BaseAdapter() {
    /**
     * Starts empty, so the adapter reports no rows until setItems receives a non-empty list.
     */
    private var items: List<CardCommon.CardItem?> = ArrayList<CardCommon.CardItem?>()

    override fun getItem(i: Int): CardCommon.CardItem? {
        return ListUtils.getItem(this.items, i)
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * A null or empty list is ignored and the previous items stay in place. This method does not
     * call notifyDataSetChanged, so the caller has to call it before visible rows will refresh.
     */
    fun setItems(list: List<CardCommon.CardItem?>?) {
        if (list != null && list.isNotEmpty()) {
            this.items = list
        }
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(this.items)
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        val holder: CardToolItemHolder
        var view = view

        // A recycled row already carries its holder in its tag, so the findViewById lookups happen
        // only when a row is first inflated.
        if (view == null) {
            view = View.inflate(this.context, R.layout.huangli_card_tool_item, null)
            holder = CardToolItemHolder()
            val iconView: MaskableImageView = view.findViewById<MaskableImageView>(R.id.iv_icon)
            // The mask setup runs only at inflation, because recycled rows keep these settings
            // from their first bind.
            iconView.setColorMaskEnable(true)
            iconView.setColorStateList(DensityUtils.createColorStateList(0, Color.parseColor("#2A000000")))
            holder.setIconView(iconView)
            holder.setTitleView(view.findViewById<TextView?>(R.id.tv_title))
            view.tag = holder
        } else {
            holder = view.tag as CardToolItemHolder
        }

        val item = this.getItem(i)

        val iconView = holder.getIconView()
        if (iconView != null) {
            // Only the exact tag "bless" uses the bundled drawable. A null item falls through to
            // the loader with a null URL, and the default tools drawable is passed in both
            // fallback slots.
            if (item?.tag == "bless") {
                iconView.setImageResource(R.drawable.icon_card_item_bless)
            } else {
                ImageLoader2.loadImage(
                    this.context, item?.getIconUrl(), iconView,
                    R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default
                )
            }
        }

        val titleView = holder.getTitleView()
        if (titleView != null) {
            // When the item is null, the title is set to null text, which clears whatever a
            // recycled row showed before.
            titleView.setText(item?.getTitle())
        }

        return view!!
    }

    private class CardToolItemHolder {
        private var iconView: MaskableImageView? = null
        private var titleView: TextView? = null

        fun getIconView(): MaskableImageView? {
            return this.iconView
        }

        fun setIconView(maskableImageView: MaskableImageView?) {
            this.iconView = maskableImageView
        }

        fun getTitleView(): TextView? {
            return this.titleView
        }

        fun setTitleView(textView: TextView?) {
            this.titleView = textView
        }
    }
}
