/*
 * Binds health card entries to rows that show either a single image with its own title or a grid
 * of images with a heading, chosen by each entry's type. getView reuses rows through a holder kept
 * in the view tag and switches which of the two containers is visible. For a grid entry it builds
 * a new HealthyImgAdapter over that entry's image list. An entry of any other type changes neither
 * the visibility nor the content, so a recycled row keeps what its previous entry left.
 */
package com.bellerio.home.huangli.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bellerio.R
import com.hs.calendar.http.entity.healthy.HealthyCardEntity
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.utils.ListUtils

class HealthyCardAdapter(private val context: Context?) : BaseAdapter() {

    /**
     * Elements may be null; every read below goes through safe calls.
     */
    private var items: List<HealthyCardEntity.CardItem?> = mutableListOf()

    /**
     * Null or empty input keeps the previous list.
     */
    fun setItems(data: List<HealthyCardEntity.CardItem?>?) {
        if (!data.isNullOrEmpty()) {
            items = data
        }
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(items)
    }

    override fun getItem(position: Int): HealthyCardEntity.CardItem? {
        return ListUtils.getItem(items, position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: HuangLiCardToolItemHolder
        if (null == convertView) {
            view = View.inflate(context, R.layout.hearth_preservation_card_item, null)
            holder = HuangLiCardToolItemHolder()
            holder.title = view.findViewById(R.id.tv_title)
            holder.grid = view.findViewById(R.id.card_hearth_view)
            holder.threeView = view.findViewById(R.id.ll_three_view)
            holder.singleView = view.findViewById(R.id.ll_single_view)
            holder.singleTitle = view.findViewById(R.id.tv_single_title)
            holder.icon = view.findViewById(R.id.iv_icon)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as HuangLiCardToolItemHolder
        }
        val item = getItem(position)
        // Reads the list directly rather than through getItem; for an in-range position both name
        // the same entry.
        val cardItem = items[position]
        // type 1 为单图样式，type 3 为图片网格样式
        if (cardItem?.type == 1) {
            holder.threeView?.visibility = View.GONE
            holder.singleView?.visibility = View.VISIBLE
            // The single style writes singleTitle and the grid style writes title, so each layout
            // keeps its own text view.
            holder.singleTitle?.text = item?.title
            holder.icon?.let {
                // Example: images [u1, u2] loads only u1 through loadCornerImage with 5; a null or
                // empty list clears the drawable so the row does not keep the previous entry's
                // picture.
                if (ListUtils.sizeOf(items[position]?.images) > 0) {
                    ImageLoader2.loadCornerImage(it.context, items[position]?.images?.get(0), it, 5)
                } else {
                    it.setImageDrawable(null)
                }
            }
        } else if (items[position]?.type == 3) {
            holder.threeView?.visibility = View.VISIBLE
            holder.singleView?.visibility = View.GONE
            // A fresh adapter is built on every bind, so grids never share image state; a null or
            // empty images list leaves it holding its initial empty list.
            val adapter = HealthyImgAdapter(context)
            adapter.setItems(items[position]?.images)
            holder.grid?.adapter = adapter
            adapter.notifyDataSetChanged()
            holder.title?.text = item?.title
        }
        // Set on every bind, for both styles, so the inner grid itself is never enabled or
        // clickable.
        holder.grid?.isEnabled = false
        holder.grid?.isClickable = false
        return view
    }

    private class HuangLiCardToolItemHolder {
        var title: TextView? = null
        var grid: GridView? = null
        var threeView: LinearLayout? = null
        var singleView: LinearLayout? = null
        var icon: ImageView? = null
        var singleTitle: TextView? = null
    }
}
