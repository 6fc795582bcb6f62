/*
 * Binds the wind, humidity and air-quality row into an inflated view-binding layout held by
 * WidgetHolder. Its values come from a CityAddress whose address fields carry weather values.
 */
package com.hs.calendar.weather.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.widget.multitype.BaseViewHolder
import com.hs.calendar.databinding.CardWeatherWidgetLayoutBinding
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.weather.model.CityAddress

/**
 * Wind, humidity and air-quality row. CityAddress is built as (windLevel, windDirection, humidity,
 * aqi, aqiInfo) by the weather view model.
 */
class WeatherWidgetBinder : BaseTabBinder<CityAddress, WeatherWidgetBinder.WidgetHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated without attaching; RecyclerView adds the view itself.
        return WidgetHolder(CardWeatherWidgetLayoutBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: WidgetHolder, position: Int, item: CityAddress) {
        // Each label comes from the CityAddress field filled at that position, so reordering
        // either the builder or these lines swaps the labels.
        holder.binding.tvWindLevel.text = item.province
        holder.binding.tvWindDirection.text = item.city
        holder.binding.tvHumidity.text = item.district
        holder.binding.tvAqiLevel.text = item.street
        holder.binding.tvAqiInfo.text = item.postalCode
    }

    /**
     * Exposes the binding so the bind step reaches the text views directly.
     */
    class WidgetHolder(val binding: CardWeatherWidgetLayoutBinding) : BaseViewHolder(binding.root)
}
