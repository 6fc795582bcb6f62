/*
 * A list adapter that shows one row per order configuration, each row showing that configuration's
 * refill text. setData swaps in a new list and redraws, getView inflates a row layout once and
 * reuses it through a holder kept in the view's tag, and a row tap reports the view and its
 * position to the listener set through setOnItemClickListener.
 */
package com.hs.calendar.incense.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.hs.calendar.R
import com.hs.calendar.http.entity.wish.PrayOrderEntity
import com.hs.calendar.view.CheckableFrameLayout
import com.hs.calendar.wish.view.CheckedBoldTextView

/**
 * 团香可使用时间Adapter
 *
 */
class BurnTimeAdapter(context: Context) : BaseAdapter() {
    private val mContext: Context = context
    /**
     * Backing list for every row; getItem reads it with getOrNull, so an out-of-range position
     * yields null instead of throwing.
     */
    private val mData: MutableList<PrayOrderEntity.OrderConfig> = ArrayList()
    private var mOnItemClickListener: OnItemClickListener? = null
    override fun getItem(position: Int): PrayOrderEntity.OrderConfig? {
        return mData.getOrNull(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setData(incenseList: List<PrayOrderEntity.OrderConfig>?) {
        // A null or empty list is ignored and the rows already shown stay, so this method cannot
        // clear the adapter.
        if(!incenseList.isNullOrEmpty()) {
            mData.clear()
            mData += incenseList
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val viewHolder: ViewHolder
        if (null == convertView) {
            convertView =
                View.inflate(mContext, R.layout.item_pray_room_burn_time_layout, null)
            viewHolder = ViewHolder()
            viewHolder.tv_burn_time_view =
                convertView.findViewById(R.id.tv_burn_time)
            viewHolder.ll_order_view =
                convertView.findViewById(R.id.ll_order_view)
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            convertView.setTag(viewHolder)
        } else {
            viewHolder = convertView.getTag() as ViewHolder
        }
        getItem(position)?.let { item ->
            viewHolder.tv_burn_time_view?.text = item.refill
            // The handler is set again on every bind so it captures the current position; a reused
            // row would otherwise report the position it was first bound to.
            viewHolder.ll_order_view?.setOnClickListener { v ->
                if (mOnItemClickListener != null) {
                    mOnItemClickListener!!.onItemBurnTimeClick(v, position)
                }
            }
        }
        return convertView
    }

    interface OnItemClickListener {
        fun onItemBurnTimeClick(view: View?, position: Int)
    }

    private class ViewHolder {
        var tv_burn_time_view: CheckedBoldTextView? = null
        var ll_order_view: CheckableFrameLayout? = null
    }
}
