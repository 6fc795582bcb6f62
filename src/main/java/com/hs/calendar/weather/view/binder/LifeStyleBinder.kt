/*
 * Binds the lifestyle card: a lunar-date block with two text lines and a grid of life indices.
 * Each holder owns one LifeIndexAdapter, attached to its GridView when the holder is created, so a
 * bind only swaps the adapter's items. Tapping the lunar block opens HuangLiTabFragment for the
 * current date. Tapping a grid cell forwards to that entry's own onClick, and ClickGuard drops
 * rapid repeat taps.
 */
package com.hs.calendar.weather.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.bellerio.home.huangli.view.HuangLiTabFragment
import com.hs.calendar.utils.ClickGuard
import com.hs.calendar.utils.LimitClickWrapper
import com.bellerio.weather.adapter.LifeIndexAdapter
import com.hs.calendar.weather.model.LifeStyleModel
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.log.StatisticReporter
import java.util.Calendar

class LifeStyleBinder : BaseTabBinder<LifeStyleModel, LifeStyleBinder.LifeStyleHolder>() {

    class LifeStyleHolder(itemView: View) : BaseViewHolder(itemView) {
        val mLunarLayout: LinearLayout = itemView.findViewById(R.id.weather_life_style_lunar)
        val mLunarDateTv: TextView = itemView.findViewById(R.id.weather_life_style_lunar_date)
        val mAppropriateTv: TextView = itemView.findViewById(R.id.weather_life_style_appropriate)
        val mTabooTv: TextView = itemView.findViewById(R.id.weather_life_style_taboo)
        val mLifeStyleGridView: GridView = itemView.findViewById(R.id.weather_life_style_grid_view)

        /**
         * Starts with no items; setItems in the bind fills it later.
         */
        val mLifeStyleAdapter = LifeIndexAdapter(itemView.context, null)

        init {
            mLifeStyleGridView.adapter = mLifeStyleAdapter
        }
    }

    /**
     * position is the cell index reported by the GridView; a null entry from getItem makes the tap
     * a no-op.
     */
    private fun onCardItemClick(holder: LifeStyleHolder, parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (ClickGuard.isFastClick()) {
            return
        }
        val item = holder.mLifeStyleAdapter.getItem(position)

        item?.onClick(holder.itemView.context, "calendar_tq_shzs")
    }

    private fun onLunarClick(holder: LifeStyleHolder, view: View) {
        val context = holder.itemView.context
        // Always opens today's date, whatever data the card was bound with.
        HuangLiTabFragment.start(context, Calendar.getInstance())
        StatisticReporter.reportEvent("天气指数-黄历宜忌")
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.view_weather_life_style, parent, false)
        return LifeStyleHolder(itemView)
    }

    override fun onBindViewHolder(holder: LifeStyleHolder, position: Int, item: LifeStyleModel) {
        holder.mLunarDateTv.text = item.title
        holder.mAppropriateTv.text = item.subtitle
        holder.mTabooTv.text = item.link
        // A new listener is set on each bind, so the captured holder is the one currently shown.
        holder.mLunarLayout.setOnClickListener(LimitClickWrapper { view: View -> onLunarClick(holder, view) })

        // Null or empty items hide the grid; the adapter keeps its previous items then, but they
        // are not visible.
        if (item.items.isNullOrEmpty()) {
            holder.mLifeStyleGridView.visibility = View.GONE
        } else {
            holder.mLifeStyleGridView.visibility = View.VISIBLE
            holder.mLifeStyleGridView.setOnItemClickListener { parent, view, position, id ->
                onCardItemClick(holder, parent, view, position, id)
            }

            // These are the entries that getItem reads in onCardItemClick, so a tap maps to this
            // model's list.
            holder.mLifeStyleAdapter.setItems(item.items)
        }
    }
}
