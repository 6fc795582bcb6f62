/*
 * Binds a list of CountdownState entries to rows that each show a mode icon, a mode name and a
 * selection marker. getCount and getItem go through ListUtils, while getView reuses inflated rows
 * by keeping a CalendarModeHolder in the row's tag, so any recycled convertView must have been
 * built by this adapter for the cast to succeed. Each bind reads remaining to pick the picture and
 * label, and reads shown to toggle the marker.
 */
package com.bellerio.home.calendar.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bellerio.R
import com.bellerio.home.userinfo.countdown.CountdownState
import com.hs.calendar.utils.ListUtils

class CalendarModeAdapter(val context: Context?, val modeList: List<CountdownState>)
    : BaseAdapter() {
    override fun getItem(position: Int): CountdownState? = ListUtils.getItem(modeList, position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = ListUtils.sizeOf(modeList)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: CalendarModeHolder
        if (null == convertView) {
            view = View.inflate(context, R.layout.item_calendar_mode, null)
            holder = CalendarModeHolder().also {
                it.imageView = view.findViewById(R.id.iv_calendar_mode) as ImageView
                it.selectedView = view.findViewById(R.id.iv_calendar_mode_selected)
                it.nameView = view.findViewById(R.id.tv_calendar_mode_name)
            }
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as CalendarModeHolder
        }
        val countdown = modeList[position].remaining
        // Only a remaining of 1 selects the appr picture and, on the next lines, the appr name. A
        // value of 0, or any other value such as 2, falls back to the normal picture and name.
        val modeResId = when (countdown) {
            0 -> R.drawable.img_calendar_mode_normal
            1 -> R.drawable.img_calendar_mode_appr
            else -> R.drawable.img_calendar_mode_normal
        }
        holder.imageView?.setImageResource(modeResId)
        holder.nameView?.setText(if (countdown == 1) R.string.calendar_mode_appr else R.string.calendar_mode_normal)
        // The marker is set to GONE rather than INVISIBLE, so an unselected row reserves no space
        // for it. It is written on every bind because a recycled row keeps the last entry's state.
        holder.selectedView?.visibility = if (modeList[position].shown) View.VISIBLE else View.GONE
        return view
    }

    private class CalendarModeHolder {
        var imageView: ImageView? = null
        var selectedView: View? = null
        var nameView: TextView? = null
    }
}
