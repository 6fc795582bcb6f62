/*
 * Binds the hourly weather card: the outer binder gets one HourlyWeatherModel per card, copies its
 * hour list, sunrise and sunset times and condition flag into the card holder's nested
 * HourlyListAdapter, and shows the sunrise and sunset text. Each holder owns a horizontal
 * RecyclerView and its adapter, set up once and reused across binds. The adapter draws one row per
 * hour and uses the stored sunrise and sunset to choose day or night icons. When the big-image ad
 * switch is on, a fresh ad view is put into the card's ad container on every bind.
 */
package com.bellerio.weather.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.HourlyWeather
import com.bellerio.platformTopon.advertise.view.BigImgAdView
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.DensityUtils
import com.hs.calendar.utils.ListUtils
import com.bellerio.utils.preferences.WeatherPrefs
import com.bellerio.weather.WeatherHelper
import com.hs.calendar.weather.model.HourlyWeatherModel
import com.bellerio.widget.multitype.BaseViewHolder
import java.util.Calendar

class HourlyWeatherBinder : BaseViewBinder<HourlyWeatherModel, HourlyWeatherBinder.HourlyWeatherHolder>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
    val itemView = inflater.inflate(R.layout.card_weather_hourly_layout, parent, false)
    return HourlyWeatherHolder(itemView)
  }

  override fun onBindViewHolder(holder: HourlyWeatherHolder, position: Int, item: HourlyWeatherModel) {
    // Assigning mData calls notifyDataSetChanged through its setter; the sunrise, sunset and
    // condition values are read only when each row binds.
    holder.mHourlyListAdapter.mData = item.hourlyWeathers
    holder.mHourlyListAdapter.mSunRise = item.sunRise
    holder.mHourlyListAdapter.mSunSet = item.sunSet
    // The model carries the condition flag as an int, and only the value 1 turns the condition
    // text on.
    holder.mHourlyListAdapter.mShowCondition = item.showCondition == 1
    holder.tvSunup.text = item.sunRise
    holder.tvSunset.text = item.sunSet

    if (WeatherPrefs.isAdBigImgSwitchOn()) {
      val mobAdView = BigImgAdView(holder.itemView.context)
      // The container is emptied first so that rebinding a recycled holder does not stack several
      // ad views.
      holder.mobAdContainer.removeAllViews()
      holder.mobAdContainer.addView(mobAdView)
      mobAdView.loadMobAdBySelf("YOUR_AD_PLACEMENT_ID", "天气-信息流模板广告-商业化", null, AdLoadListener(holder))
    } else {
      holder.mobAdContainer.visibility = View.GONE
    }
  }

  /**
   * The list's layout manager, padding and adapter are set once here, so onBindViewHolder only
   * swaps data into the adapter.
   */
  class HourlyWeatherHolder(itemView: View) : BaseViewHolder(itemView) {
    val mobAdContainer: FrameLayout = itemView.findViewById(R.id.view_weather_mob_ad)
    val tvSunup: TextView = itemView.findViewById(R.id.tv_sunup)
    val tvSunset: TextView = itemView.findViewById(R.id.tv_sunset)
    private val hourlyWeatherView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    val mHourlyListAdapter = HourlyListAdapter()

    init {
      hourlyWeatherView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
      hourlyWeatherView.setPadding(0, 0, 0, DensityUtils.dp2px(5f))
      hourlyWeatherView.adapter = mHourlyListAdapter
    }
  }

  class HourlyListAdapter : RecyclerView.Adapter<HourlyListAdapter.HourlyItemViewHolder>() {

    var mData: List<HourlyWeather?>? = null
      set(value) {
        field = value
        notifyDataSetChanged()
      }
    var mSunRise: String? = null
    var mSunSet: String? = null
    var mShowCondition: Boolean = false

    override fun onBindViewHolder(holder: HourlyItemViewHolder, position: Int) {
      // When no hour entry comes back for this position, the row is hidden rather than removed.
      val weatherData = ListUtils.getItem(mData, position)
      if (weatherData == null) {
        holder.itemView.visibility = View.GONE
        return
      }

      // Visibility is set back explicitly because a recycled holder may have been hidden for a
      // null entry.
      holder.itemView.visibility = View.VISIBLE
      holder.mTvHourlyTime.text = weatherData.timeText
      // getIconId picks the day or night icon key, and WeatherHelper turns that key into a
      // drawable.
      holder.mIvHourlyIcon.setImageResource(WeatherHelper.getIconResource(getIconId(weatherData), 1))
      holder.mTvHourlyTemp.text = "${ weatherData.temp }°"

      if (mShowCondition) {
        holder.mTvHourlyCondition.visibility = View.VISIBLE
        holder.mTvHourlyCondition.text = weatherData.weather
      } else {
        holder.mTvHourlyCondition.visibility = View.GONE
      }

      // The entry marked as now is drawn at full opacity, and other hours are dimmed to 0.6.
      holder.mTvHourlyTime.alpha = if (weatherData.isNow) 1f else 0.6f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyItemViewHolder {
      val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_weather_hourly_item, parent, false)
      return HourlyItemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
      return ListUtils.sizeOf(mData)
    }

    // Picks the night variant of the icon for hours outside sunrise..sunset.
    private fun getIconId(weatherData: HourlyWeather): String? {
      // If the hour's timestamp can't be parsed, an empty key is returned and the day/night check
      // is skipped.
      val hourTime = CalendarUtils.parseTimestampSeconds(weatherData.time) ?: return ""

      // Times are read as two-digit hours at index 0..1 and minutes at 3..4, and sunrise rounds up
      // after the half hour. For example, "06:45" gives 7, while a null or unparsable value falls
      // back to 6.
      val sunUpHours = mSunRise?.let {
        try {
          val hours = it.substring(0..1).toInt()
          val minutes = it.substring(3..4).toInt()
          if (minutes > 30) hours + 1 else hours
        } catch (e: Exception) {
          6
        }
      } ?: 6

      // Sunset rounds the other way: "18:20" gives 17 and "18:40" gives 18, with a fallback of 17.
      // With 07:00 as sunrise and the 18:20 sunset, hours 7 through 17 inclusive count as daytime.
      val sunOffHours = mSunSet?.let {
        try {
          val hours = it.substring(0..1).toInt()
          val minutes = it.substring(3..4).toInt()
          if (minutes > 30) hours else hours - 1
        } catch (e: Exception) {
          17
        }
      } ?: 17

      val currentHours = hourTime.get(Calendar.HOUR_OF_DAY)
      val isSunShine = sunUpHours <= currentHours && currentHours <= sunOffHours
      return if (isSunShine) weatherData.weaImg else WeatherHelper.toNightKey(weatherData.weaImg)
    }

    class HourlyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val mTvHourlyTime: TextView = itemView.findViewById(R.id.tv_hourly_time)
      val mIvHourlyIcon: ImageView = itemView.findViewById(R.id.iv_hourly_icon)
      val mTvHourlyTemp: TextView = itemView.findViewById(R.id.tv_hourly_temp)
      val mTvHourlyCondition: TextView = itemView.findViewById(R.id.tv_hourly_condition)
    }
  }
}
