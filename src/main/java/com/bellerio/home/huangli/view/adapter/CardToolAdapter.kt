/*
 * Binds card tool items to rows of an adapter view, each showing an icon and a title. setItems
 * replaces the backing list, getCount and getItem read it through ListUtils, and getView either
 * inflates a new row or reuses a recycled one through the holder kept in the view's tag. The
 * icon's own tag records the last image address loaded into it, so a recycled row skips the load
 * when the address is unchanged. An item whose tag is "bless" shows a bundled drawable instead of
 * a loaded image.
 */
package com.bellerio.home.huangli.view.adapter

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

/**
 * 卡片工具列表适配器
 */
class CardToolAdapter(private val context: Context?) : BaseAdapter() {

    /**
     * Starts empty so getCount works before any setItems call; the list is replaced as a whole,
     * never changed in place.
     */
    private var items: List<CardCommon.CardItem> = mutableListOf()

    /**
     * 设置数据列表
     */
    fun setItems(data: List<CardCommon.CardItem>?) {
        // Null or empty input keeps the previous list, so this method cannot clear the adapter,
        // and it does not call notifyDataSetChanged itself.
        if (!data.isNullOrEmpty()) {
            items = data
        }
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(items)
    }

    override fun getItem(position: Int): CardCommon.CardItem? {
        return ListUtils.getItem(items, position)
    }

    override fun getItemId(position: Int): Long {
        // Ids are plain positions, so an id follows the slot rather than the item when the list
        // changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: HuangLiCardToolItemHolder
        // A new row is inflated without a parent and its views are looked up once; a recycled row
        // must carry the holder that this method stored in its tag.
        if (null == convertView) {
            view = View.inflate(context, R.layout.huangli_card_tool_item, null)
            holder = HuangLiCardToolItemHolder()
            val icon = view.findViewById<MaskableImageView>(R.id.iv_icon)
            icon.setColorMaskEnable(true)
            icon.setColorStateList(DensityUtils.createColorStateList(Color.TRANSPARENT, Color.parseColor("#2A000000")))

            holder.icon = icon
            holder.title = view.findViewById(R.id.tv_title)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as HuangLiCardToolItemHolder
        }

        val item = getItem(position)

        holder.icon?.let {
            if (item?.tag == "bless") {
                it.setImageResource(R.drawable.icon_card_item_bless)
                // Clearing the tag makes sure a later non-bless item bound to this recycled icon
                // loads its address instead of being skipped.
                it.tag = null
            } else {
                // 仅在图片地址变化时重新加载
                if (null == it.tag || it.tag != item?.imgUrl) {
                    // Example: an icon tagged with address A that is bound again to A loads
                    // nothing; bound to B, it stores B and loads B with the default tool icon.
                    it.tag = item?.imgUrl
                    ImageLoader2.loadImage(context, item?.imgUrl, it, R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default)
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
