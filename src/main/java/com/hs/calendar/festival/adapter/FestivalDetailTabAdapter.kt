/*
 * Shows a row of tabs and tells a listener when the checked tab changes, passing the holder, whose
 * edges getItemLeft and getItemRight expose. The checked flag lives on each model, while
 * checkedPosition holds the last index reported, so rebinding an already reported tab stays
 * silent.
 */
package com.hs.calendar.festival.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.festival.model.FestivalTabModel

/**
 * 节日详情页顶部tab列表，选中项变化时通知ItemCheckedListener
 */
class FestivalDetailTabAdapter(private val data: List<FestivalTabModel?>) : RecyclerView.Adapter<FestivalDetailTabAdapter.TabHolder>() {

    interface ItemCheckedListener {
        fun onChecked(holder: TabHolder, oldPosition: Int)
    }

    class TabHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_festival_tab_name)

        fun getItemLeft(): Int = itemView.left

        fun getItemRight(): Int = itemView.right
    }

    private var listener: ItemCheckedListener? = null
    /**
     * -1 until a checked model is first bound or a tab is tapped, so the first bind of a tab
     * checked in the data reports it.
     */
    private var checkedPosition = -1

    fun setItemCheckedListener(listener: ItemCheckedListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder =
        TabHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_festival_detail_tab, parent, false))

    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        val model = data[position]
        holder.nameView.text = model?.name
        holder.nameView.isSelected = model?.isChecked == true
        if (model?.isChecked == true && checkedPosition != position) {
            checkedPosition = position
            listener?.onChecked(holder, position)
        }
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            // A tap on a row that has left the adapter, or on the tab already checked, does
            // nothing.
            if (pos == RecyclerView.NO_POSITION || pos == checkedPosition) return@setOnClickListener
            data.forEachIndexed { i, tab -> tab?.isChecked = i == pos }
            // Updated before notifyDataSetChanged so the rebind of the tapped row finds its index
            // already reported and onChecked is not called twice.
            checkedPosition = pos
            listener?.onChecked(holder, pos)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = data.size
}
