/*
 * Binds RecentRecordEntity tool shortcuts to rows that show a title and an icon loaded from
 * imgUrl. setToolList stores the list, getCount and getItem read it through ListUtils, and getView
 * reuses rows through a HuangLiCardToolItemHolder kept in the row tag. The icon view's own tag
 * remembers the last URL requested for it, so rebinding a row to the same URL skips the image
 * load.
 */
package com.bellerio.home.calendar.view.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bellerio.R
import com.bellerio.http.entity.RecentRecordEntity
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.view.MaskableImageView
import java.util.ArrayList

class ToolsCardAdapter(private val context: Context?) : BaseAdapter() {
    private var toolList: List<RecentRecordEntity> = ArrayList()

    override fun getItem(position: Int): RecentRecordEntity? {
        return ListUtils.getItem(toolList, position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A null or empty list leaves the previous list in place. Nothing in this method calls
     * notifyDataSetChanged.
     */
    fun setToolList(toolList: List<RecentRecordEntity>?) {
        if (!toolList.isNullOrEmpty()) {
            this.toolList = toolList
        }
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(toolList)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: HuangLiCardToolItemHolder
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_tools_list, null)
            holder = HuangLiCardToolItemHolder().also {
                it.titleView = view.findViewById(R.id.tv_title)
                // The colour mask and its state list, built from transparent and a second fixed
                // colour, are applied once when the row is inflated; recycled rows keep them.
                it.iconView = view.findViewById<MaskableImageView>(R.id.iv_tools)
                    .apply {
                        this.setColorMaskEnable(true)
                        this.setColorStateList(DensityUtils.createColorStateList(Color.TRANSPARENT,
                                Color.parseColor("#2A000000")))
                    }
                it.titleView = view.findViewById(R.id.tv_title)
            }
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as HuangLiCardToolItemHolder
        }
        val item = getItem(position)

        holder.titleView?.text = item?.title
        val iconView = holder.iconView
        if (iconView != null) {
            // For example, a recycled row whose icon tag already equals the new imgUrl keeps its
            // current image. A different URL, or a first bind with a null tag, writes the URL to
            // the tag before loading, passing the default tools icon for both drawable arguments.
            val avoidReloadImg = iconView.tag != null && iconView.tag == item?.imgUrl
            if (!avoidReloadImg) {
                // 图片地址未变时不重复加载
                iconView.tag = item?.imgUrl
                ImageLoader2.loadImage(context, item?.imgUrl, iconView,
                    R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default)
            }
        }
        return view
    }

    private class HuangLiCardToolItemHolder {
        var titleView: TextView? = null
        var iconView: ImageView? = null
    }
}
