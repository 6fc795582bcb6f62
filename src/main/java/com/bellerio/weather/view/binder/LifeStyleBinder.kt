/*
 * Binds a LifeStyleModel into a card showing the lunar date, the appropriate and taboo texts, and
 * a grid of life-style items. The holder finds its views once and attaches its own
 * LifeStyleAdapter to the grid, so each bind only pushes the model's list into that adapter.
 * Tapping the lunar row opens the HuangLi calendar and logs an event. Tapping a grid item lets the
 * adapter's item handle the click.
 */
package com.bellerio.weather.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.huangli.view.HuangLiTabFragment
import com.bellerio.utils.ClickThrottle
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.weather.adapter.LifeStyleAdapter
import com.bellerio.weather.model.LifeStyleModel
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper
import java.util.Calendar

class LifeStyleBinder : BaseViewBinder<LifeStyleModel, LifeStyleBinder.LifeStyleHolder>() {

    class LifeStyleHolder(itemView: View) : BaseViewHolder(itemView) {
        val mLunarLayout: LinearLayout = itemView.findViewById(R.id.weather_life_style_lunar)
        val mLunarDateTv: TextView = itemView.findViewById(R.id.weather_life_style_lunar_date)
        val mAppropriateTv: TextView = itemView.findViewById(R.id.weather_life_style_appropriate)
        val mTabooTv: TextView = itemView.findViewById(R.id.weather_life_style_taboo)
        val mLifeStyleGridView: GridView = itemView.findViewById(R.id.weather_life_style_grid_view)
        /**
         * Starts with no items and is attached to the grid while the holder is built, so one
         * adapter serves the holder across all its binds.
         */
        val mLifeStyleAdapter = LifeStyleAdapter(itemView.context, null).apply {
            mLifeStyleGridView.adapter = this
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.view_weather_life_style, parent, false)
        return LifeStyleHolder(itemView)
    }

    override fun onBindViewHolder(holder: LifeStyleHolder, position: Int, item: LifeStyleModel) {
        holder.mLunarDateTv.text = item.lunarDate
        holder.mAppropriateTv.text = item.appropriate
        holder.mTabooTv.text = item.taboo
        // A new debounced listener replaces the previous item's listener on every bind.
        holder.mLunarLayout.setOnClickListener(DebouncedClickListener {
            openHuangLiCalendar(holder)
        })
        // A null or empty list only hides the grid; the adapter keeps its old items until a later
        // bind replaces them.
        if(item.items.isNullOrEmpty()) {
            holder.mLifeStyleGridView.visibility = View.GONE
        } else {
            holder.mLifeStyleGridView.visibility = View.VISIBLE
            holder.mLifeStyleGridView.setOnItemClickListener { parent, view, position, id ->
                onLifeStyleItemClick(holder, parent, view, position, id)
            }
            holder.mLifeStyleAdapter.setItems(item.items)
        }
    }

    private fun openHuangLiCalendar(holder: LifeStyleHolder) {
        // Calendar.getInstance() holds the current date and time, so the calendar opens on today.
        HuangLiTabFragment.start(holder.itemView.context, Calendar.getInstance())
        StatisticHelper.onEvent("\u5929\u6c14\u6307\u6570-\u9ec4\u5386\u5b9c\u5fcc")
    }

    private fun onLifeStyleItemClick(holder: LifeStyleHolder, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // ignore repeated taps in quick succession
        if (ClickThrottle.isRapidCall()) {
            return
        }
        // If getItem returns null the tap does nothing; otherwise the item handles the click with
        // this fixed source tag.
        val item = holder.mLifeStyleAdapter.getItem(position)
        item?.onClick(holder.itemView.context, "calendar_tq_shzs")
    }

}
