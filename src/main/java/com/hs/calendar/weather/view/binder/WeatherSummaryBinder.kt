/*
 * Binds a weather summary row in a RecyclerView: today's and the forecast day's weather, AQI and
 * high/low temperatures, plus a video card with a publish time, a description and a rounded cover
 * image that opens a video screen when tapped. onCreateViewHolder inflates the layout and
 * remembers the newest holder, so getSummaryView can expose that holder's frame. When
 * UPDATE_WIDGET is among the payloads, the payload overload refreshes only the weather text and
 * leaves the video card untouched. Any other payload list goes to the base class.
 */
package com.hs.calendar.weather.view.binder

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hs.calendar.R
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.weather.WeatherVideoActivity
import com.hs.calendar.weather.model.WeatherVideoData
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.EventTracker

class WeatherSummaryBinder : BaseTabBinder<WeatherVideoData, WeatherSummaryBinder.ViewHolder>() {

    /**
     * Only the most recently created holder is kept here. It is null until onCreateViewHolder
     * first runs and is replaced each time another holder is created.
     */
    private var mViewHolder:ViewHolder? = null;

    /**
     * Only called from the click listener set inside the videoInfo block, so videoInfo is non-null
     * when the two extras are read.
     */
    private fun startVideoActivity(item: WeatherVideoData, context: Context) {
        val intent = Intent(context, WeatherVideoActivity::class.java)
        intent.putExtra("media_url", item.videoInfo?.videoUrl)
        intent.putExtra("media_cover", item.videoInfo?.corerImgUrl)
        context.startActivity(intent)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.view_weather_summary, parent, false))
            .also { mViewHolder = it }
    }

    /**
     * Before any holder exists this returns null. After that it returns the frame of the last
     * holder created, which need not be the one currently on screen.
     */
    fun getSummaryView(): View? {
        return mViewHolder?.flWeatherSummary
    }

    /**
     * Each section is written only when non-null. A null section leaves whatever text a reused
     * holder showed for an earlier item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: WeatherVideoData) {
        val currentWeather = item.currentWeather
        currentWeather?.let {
            holder.tvTodayWeather.text = it.weather
            holder.tvTodayAqi.text = it.aqiInfo
            holder.tvTodayTemp.text =
                holder.itemView.context.resources.getString(R.string.weather_temp, it.highTemp, it.lowTemp)
        }
        val forecastWeather = item.forecastWeather
        forecastWeather?.let {
            holder.tvTomorrowWeather.text = it.weather
            holder.tvTomorrowAqi.text = it.aqiInfo
            holder.tvTomorrowTemp.text =
                holder.itemView.context.resources.getString(R.string.weather_temp, it.highTemp, it.lowTemp)
        }
        val videoInfo = item.videoInfo
        videoInfo?.let {
            holder.tvPublishTime.text = holder.itemView.context.resources.getString(R.string.weather_publish_time, videoInfo.time)
            holder.tvPublishContent.text = videoInfo.desc
            // Ten dp are converted to pixels for the corner radius, so the rounding looks the same
            // across screen densities.
            val options = RequestOptions.bitmapTransform(RoundedCorners(DisplayUtils.dp2px(10f)))
            // If the cover URL fails to load, the bundled weather video cover drawable is shown in
            // its place.
            Glide.with(holder.itemView.context).load(videoInfo.corerImgUrl)
                .apply(options)
                .error(R.drawable.ic_cover_weather_video)
                .into(holder.ivPublishCover)
            // The listener captures this bind's item, so each full bind replaces it and a tap
            // always opens the latest video.
            holder.llVideoPlay.setOnClickListener {
                startVideoActivity(item, holder.itemView.context)
                EventTracker.reportEvent("天气-天气预报播放-点击")
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        item: WeatherVideoData,
        payloads: MutableList<Any>,
    ) {
        // The check uses equality on list elements, so a payload must equal the UPDATE_WIDGET
        // string. An empty list or any other payload falls through to the base overload.
        if (payloads.contains(UPDATE_WIDGET)) {
            val currentWeather = item.currentWeather
            currentWeather?.let {
                holder.tvTodayWeather.text = it.weather
                holder.tvTodayAqi.text = it.aqiInfo
                holder.tvTodayTemp.text =
                    holder.itemView.context.resources.getString(R.string.weather_temp, it.highTemp, it.lowTemp)
            }
            val forecastWeather = item.forecastWeather
            forecastWeather?.let {
                holder.tvTomorrowWeather.text = it.weather
                holder.tvTomorrowAqi.text = it.aqiInfo
                holder.tvTomorrowTemp.text =
                    holder.itemView.context.resources.getString(R.string.weather_temp, it.highTemp, it.lowTemp)
            }
        } else {
            super.onBindViewHolder(holder, position, item, payloads)
        }
    }

    /**
     * The ID lookups run once when the holder is constructed, so binding only sets text and images
     * on views already found.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var tvTodayWeather: TextView = itemView.findViewById(R.id.tv_today_weather)
        var tvTodayTemp: TextView = itemView.findViewById(R.id.tv_today_temp)
        var tvTodayAqi: TextView = itemView.findViewById(R.id.tv_today_aqi)
        var tvTomorrowWeather: TextView = itemView.findViewById(R.id.tv_tomorrow_weather)
        var tvTomorrowTemp: TextView = itemView.findViewById(R.id.tv_tomorrow_temp)
        var tvTomorrowAqi: TextView = itemView.findViewById(R.id.tv_tomorrow_today_aqi)
        var ivPublishCover: ImageView = itemView.findViewById(R.id.iv_cover)
        var tvPublishTime: TextView = itemView.findViewById(R.id.tv_publish_time)
        var tvPublishContent: TextView = itemView.findViewById(R.id.tv_publish_content)
        var llVideoPlay: LinearLayout = itemView.findViewById(R.id.ll_play_video)
        /**
         * The view with this ID must be a FrameLayout in the layout, or the cast fails when the
         * holder is constructed.
         */
        var flWeatherSummary: FrameLayout = itemView.findViewById(R.id.ll_weather_summary)
    }

    companion object{
        /**
         * The payload overload compares incoming payloads against this string to refresh only the
         * two weather sections.
         */
        const val UPDATE_WIDGET = "UPDATE_WIDGET"
    }
}
