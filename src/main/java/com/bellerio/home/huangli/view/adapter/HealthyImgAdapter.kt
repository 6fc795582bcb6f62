/*
 * Supplies image addresses to the grid of a grid-style health card, one ImageView per cell, and
 * HealthyCardAdapter builds one instance per bind. Rows are reused through a holder stored in the
 * view tag, and each bind passes the cell's address to loadCornerImage with 5.
 */
package com.bellerio.home.huangli.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bellerio.R
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.utils.ListUtils

class HealthyImgAdapter(private val context: Context?) : BaseAdapter() {

    private var items: List<String> = mutableListOf()

    /**
     * Null or empty input keeps the current list, which for a newly built adapter is the empty
     * initial list.
     */
    fun setItems(data: List<String>?) {
        if (!data.isNullOrEmpty()) {
            items = data
        }
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(items)
    }

    override fun getItem(position: Int): String? {
        return ListUtils.getItem(items, position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: HuangLiCardToolItemHolder
        if (null == convertView) {
            view = View.inflate(context, R.layout.hearth_img_item, null)
            holder = HuangLiCardToolItemHolder()
            holder.icon = view.findViewById(R.id.iv_icon)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as HuangLiCardToolItemHolder
        }
        val item = getItem(position)
        holder.icon?.let {
            // Loads on every bind with no check against the previous address, and whatever getItem
            // returns, null included, goes straight to the loader.
            ImageLoader2.loadCornerImage(it.context, item, it, 5)
        }
        return view
    }

    private class HuangLiCardToolItemHolder {
        var icon: ImageView? = null
    }

}
