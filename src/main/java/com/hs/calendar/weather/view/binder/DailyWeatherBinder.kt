/*
 * Binds the multi-day forecast card: it inflates the card layout, hands the model's daily list to
 * the trend view inside it, and opens WeatherTrendActivity when the card is tapped. The rounded
 * bottom background comes from the base class through getBackgroundResId.
 */
package com.hs.calendar.weather.view.binder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.weather.model.DailyWeatherModel
import com.hs.calendar.weather.view.WeatherTrendActivity
import com.hs.calendar.weather.view.daily.DailyWeatherViewContainer
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.log.StatisticReporter

class DailyWeatherBinder : BaseWeatherBinder<DailyWeatherModel, BaseViewHolder>() {

    /**
     * The whole model goes into the Intent under "daily_weather_model", so the model type must be
     * Parcelable or Serializable; the click event is reported after the activity starts.
     */
    private fun onDailyCardClick(holder: BaseViewHolder, item: DailyWeatherModel, view: View) {
        val intent = Intent(holder.itemView.context, WeatherTrendActivity::class.java)
        intent.putExtra("daily_weather_model", item)
        holder.itemView.context.startActivity(intent)
        StatisticReporter.reportEvent("天气-查看近15日天气-点击")
    }

    override fun getBackgroundResId(): Int {
        return R.drawable.bottom_round_white_5_bg
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.card_multiday_entry_layout, parent, false)
        return BaseViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: DailyWeatherModel) {
        // super paints the background first; the safe call lets a layout without vw_weather_trend
        // still bind without a crash.
        super.onBindViewHolder(holder, position, item)
        holder.itemView.findViewById<DailyWeatherViewContainer>(R.id.vw_weather_trend)?.bindData(item.dailyWeathers)
        // The listener is set again on every bind, so a recycled holder opens the item it shows
        // now, not an earlier one.
        holder.itemView.setOnClickListener { v -> onDailyCardClick(holder, item, v) }
    }

}
