/*
 * Binds the hourly weather card as a horizontal RecyclerView with one centred text cell per hour.
 * The list and its nested adapter are created once per holder. Each bind hands the model's
 * non-null hours and its condition flag to that adapter and redraws it.
 */
package com.hs.calendar.weather.view.binder

// Written for the hs tree: the other tree's hourly card needs its ad views; this one lists the hours only.

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.HourlyWeather
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.weather.model.HourlyWeatherModel
import com.bellerio.widget.multitype.BaseViewHolder

class HourlyWeatherBinder : BaseWeatherBinder<HourlyWeatherModel, BaseViewHolder>() {

    override fun getBackgroundResId(): Int {
        return R.drawable.bottom_round_white_5_bg
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // The list itself is the holder's item view, which onBindViewHolder relies on when it
        // casts itemView back to RecyclerView.
        val list = RecyclerView(parent.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        list.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = HourlyListAdapter()
        return BaseViewHolder(list)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: HourlyWeatherModel) {
        super.onBindViewHolder(holder, position, item)
        val adapter = (holder.itemView as RecyclerView).adapter as HourlyListAdapter
        // Only a value of exactly 1 turns the condition line on; any other number hides it.
        adapter.showCondition = item.showCondition == 1
        // Null entries are dropped and a null list becomes empty, so the inner adapter never sees
        // a null hour.
        adapter.data = item.hourlyWeathers?.filterNotNull() ?: emptyList()
        // The whole list is redrawn because the data reference has been replaced.
        adapter.notifyDataSetChanged()
    }

    class HourlyListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var data: List<HourlyWeather> = emptyList()
        var showCondition = false

        /**
         * Each cell is a bare TextView with 10 dp padding; no layout resource is used.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context)
            tv.gravity = Gravity.CENTER
            val pad = DisplayUtils.dpToPx(10f)
            tv.setPadding(pad, pad, pad, pad)
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val w = data[position]
            // With the flag on, the condition goes on a third line; a null condition leaves that
            // line empty.
            val condition = if (showCondition) "\n${w.weather ?: ""}" else ""
            // The time field is parsed as epoch seconds and shown as local hours and minutes; if
            // parsing returns null the first line is blank. A cell reads time, temperature with a
            // degree sign, then the optional condition, e.g. "08:00", "21°".
            val time = com.hs.calendar.utils.CalendarUtils.parseEpochSeconds(w.time)?.let { java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(it.time) }
            (holder.itemView as TextView).text = "${time ?: ""}\n${w.temp ?: ""}°$condition"
        }

        override fun getItemCount(): Int = data.size
    }
}
