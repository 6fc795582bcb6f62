/*
 * Shows a list of image strings as rounded, masked thumbnails, one hearth_img_item row per string.
 * Rows reuse a holder kept in the view tag. Unlike the card adapters, there is no url tag check,
 * so every bind calls the loader again.
 */
package com.hs.calendar.home.huangli.view.card

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.hs.calendar.R
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.view.MaskableImageView

class HealthyImgAdapter(private val context: Context?) : BaseAdapter() {

    /**
     * Each string is passed straight to loadRoundedImage as the image source.
     */
    private var items: List<String> = mutableListOf()

    override fun getItem(position: Int): String? {
        return ListUtils.getOrNull(items, position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(items)
    }

    /**
     * Null or empty input is dropped and the old list stays; no notification is sent from here.
     */
    fun setItems(item: List<String>?) {
        item?.takeIf { it.isNotEmpty() }?.let {
            items = it
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: HuangLiCardToolItemHolder
        if (convertView == null) {
            view = View.inflate(context, R.layout.hearth_img_item, null)
            holder = HuangLiCardToolItemHolder()
            holder.icon = view.findViewById<MaskableImageView>(R.id.iv_icon).apply {
                setColorMaskEnable(true)
                setColorStateList(DisplayUtils.colorStateList(0, Color.parseColor("#2A000000")))
            }
            view.tag = holder
        } else {
            view = convertView
            // Views reaching here were inflated by this adapter and carry a holder, so the cast
            // succeeds.
            holder = convertView.tag as HuangLiCardToolItemHolder
        }
        val item = getItem(position)
        holder.icon?.let {
            // Loads on every getView with the image view's own context, even when a recycled row
            // already shows this image.
            ImageLoadUtils.loadRoundedImage(it.context, item, it,5)
        }
        return view
    }

    private class HuangLiCardToolItemHolder {
        var icon: MaskableImageView? = null
    }
}
