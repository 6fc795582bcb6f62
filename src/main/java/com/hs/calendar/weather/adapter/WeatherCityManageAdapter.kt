/*
 * Backs a RecyclerView list of weather cities that may end in a footer row; an entry with footer
 * set gets the footer layout and any other entry a city card. onCreateViewBinding and
 * getItemViewType pick the binding from that flag, and onItemView fills temperatures, weather
 * text, background and small icon from each CityInfo. setEditMode and setHomeCityId store state
 * that is read while binding. In edit mode, cities other than the home city show a delete button
 * and the footer hides, while the home city keeps its normal look with a location drawable beside
 * its name. Drag callbacks reorder the shared data list through onItemSwipe.
 */
package com.hs.calendar.weather.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.hs.calendar.R
import com.hs.calendar.app.adapter.BaseRecyclerViewAdapter
import com.hs.calendar.databinding.ItemWeatherCityLayoutBinding
import com.hs.calendar.databinding.ViewWeatherCityFooterBinding
import com.hs.calendar.http.entity.WeatherCityMgrEntity.CityInfo
import com.hs.calendar.weather.view.ItemTouchListener
import java.util.Collections

class WeatherCityManageAdapter(context: Context) : BaseRecyclerViewAdapter<CityInfo>(),
     ItemTouchListener {
    /**
     * -1 matches neither MODE_NORMAL nor MODE_EDIT, so until setEditMode stores a mode the
     * visibility block in onItemView changes nothing.
     */
    private var mMode = -1
    /**
     * Stays empty until setHomeCityId supplies an id; it is compared with each row's cityId.
     */
    private var mHomeCityId = ""
    private val mLocationDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_location)

    /**
     * setCompoundDrawables shows nothing for a drawable without bounds, so they are set once here
     * to its intrinsic size.
     */
    init {
        mLocationDrawable?.let {
            mLocationDrawable.setBounds(
                0,
                0,
                it.intrinsicWidth,
                it.intrinsicHeight
            )
        }
    }

    private fun removeCity(
        holder: ItemWeatherCityLayoutBinding,
        adapter: WeatherCityManageAdapter,
        info: CityInfo?,
        view: View
    ) {
        // The position is looked up at click time from the tag rather than captured at bind time,
        // because earlier removals or swaps shift rows.
        val p = adapter.findPosition(holder.deleteBtn.tag as CityInfo)
        // The entry leaves the list before the view is notified, so the adapter's count already
        // matches when the removal animates.
        adapter.data.remove(info)
        adapter.notifyItemRemoved(p)
    }

    /**
     * Matches on cityId and gives -1 when no entry matches.
     */
    private fun findPosition(info: CityInfo?): Int {
        return data.indexOfFirst {
            it.cityId == info?.cityId
        }
    }

    /**
     * Several imgCode values share one card background, and any code not listed falls back to the
     * sun background.
     */
    private fun refreshWeatherBg(code: String): Int {
        return when (code) {
            "13", "14", "16", "41", "42" -> R.drawable.weather_item_snow
            "28" -> R.drawable.weather_item_cloudy
            "10", "11", "12", "37", "39", "40", "60", "61", "64" -> R.drawable.weather_item_rain
            "26" -> R.drawable.weather_item_overcast
            else -> R.drawable.weather_item_sun
        }
    }

    /**
     * Uses the same code groups as refreshWeatherBg; a null code gives 0, which setImageResource
     * treats as no image.
     */
    private fun refreshWeatherSmallIcon(code: String?): Int {
        return when (code) {
            null -> 0
            "13", "14", "16", "41", "42" -> R.drawable.calendar_weather_list_icon_42
            "28" -> R.drawable.calendar_weather_list_icon_28
            "10", "11", "12", "37", "39", "40", "60", "61", "64" -> R.drawable.calendar_weather_list_icon_60
            "26" -> R.drawable.calendar_weather_list_icon_26
            else -> R.drawable.calendar_weather_list_icon_32
        }
    }

    /**
     * Subtracts one when any entry is a footer, so 4 entries with a footer give 3.
     */
    fun getDataSize(): Int {
        val result = data.any {
            it.footer
        }
        return if (result) {
            data.size - 1
        } else data.size
    }

    /**
     * Returns a new list, so changes to it leave the adapter's data untouched.
     */
    fun getAdapterData(): MutableList<CityInfo> {
        val result: MutableList<CityInfo> = ArrayList()
        for (info in data) {
            if (info.footer.not()) {
                result.add(info)
            }
        }
        return result
    }

    override fun onItemView(holder: ViewBindHolder, position: Int, info: CityInfo?) {
        if (getItemViewType(position) == 0) {
            val dataBing = holder.binding as ItemWeatherCityLayoutBinding
            info?.let {
                dataBing.cityName.setText(info.cityName)
                // A null or blank temperature shows the placeholder string instead.
                dataBing.currTemp.setText(if (info.currTemp.isNullOrBlank()) holder.itemView.context.resources.getString(R.string.empty_placeholder) else info.currTemp)
                // Only highTemp decides between the placeholder and the range, and lowTemp goes
                // into the item_temp format as it is.
                dataBing.tempRange.text =
                    if (info.highTemp.isNullOrBlank()) holder.itemView.context.resources.getString(
                        R.string.empty_placeholder
                    ) else holder.itemView.context.resources.getString(
                        R.string.item_temp,
                        info.lowTemp,
                        info.highTemp
                    )
                dataBing.weatherText.setText(info.weather)
                // Both branches set the drawables because a recycled view may still carry the
                // location icon from another city.
                if (mHomeCityId == info.cityId) {
                    dataBing.cityName.setCompoundDrawables(
                        null, null, mLocationDrawable,
                        null
                    )
                } else {
                    dataBing.cityName.setCompoundDrawables(null, null, null, null)
                }
                // Without an imgCode the card uses the generic list background.
                info.imgCode?.let {
                    dataBing.bgView.setBackgroundResource(refreshWeatherBg(it))
                } ?: run {
                    dataBing.bgView.setBackgroundResource(R.drawable.bg_city_list_item)
                }
                dataBing.weatherIcon.setImageResource(refreshWeatherSmallIcon(info.imgCode))
            }
            when (mMode) {
                MODE_NORMAL -> {
                    dataBing.editIcon.visibility = View.GONE
                    dataBing.deleteBtn.visibility = View.GONE
                    dataBing.currTemp.visibility = View.VISIBLE
                    dataBing.tempRange.visibility = View.VISIBLE
                    dataBing.extraInfo.visibility = View.VISIBLE
                }

                // The home city cannot be deleted, so in edit mode it keeps the normal layout and
                // its delete tag and listener are cleared.
                MODE_EDIT -> if (mHomeCityId != info?.cityId) {
                    dataBing.editIcon.visibility = View.VISIBLE
                    dataBing.deleteBtn.visibility = View.VISIBLE
                    dataBing.currTemp.visibility = View.INVISIBLE
                    dataBing.tempRange.visibility = View.INVISIBLE
                    dataBing.extraInfo.visibility = View.INVISIBLE
                    // The tag holds the bound city so that removeCity can find its current
                    // position when clicked.
                    dataBing.deleteBtn.tag = info
                    dataBing.deleteBtn.setOnClickListener { view: View ->
                        removeCity(
                            dataBing,
                            this,
                            info,
                            view
                        )
                    }
                } else {
                    dataBing.editIcon.visibility = View.GONE
                    dataBing.deleteBtn.visibility = View.GONE
                    dataBing.currTemp.visibility = View.VISIBLE
                    dataBing.tempRange.visibility = View.VISIBLE
                    dataBing.extraInfo.visibility = View.VISIBLE
                    dataBing.deleteBtn.tag = null
                    dataBing.deleteBtn.setOnClickListener(null)
                }
            }
        } else if (getItemViewType(position) == 1) {
            val dataBing = holder.binding as ViewWeatherCityFooterBinding
            // The footer row stays in the data but is hidden while editing.
            if (mMode == MODE_EDIT) {
                dataBing.root.visibility = View.GONE
            } else {
                dataBing.root.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewBinding(viewType: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding =
        if (viewType == 0) ItemWeatherCityLayoutBinding::inflate else ViewWeatherCityFooterBinding::inflate

    /**
     * A negative mode is stored without a refresh, while any mode of zero or more rebinds every
     * row.
     */
    fun setEditMode(mode: Int) {
        mMode = mode
        if (mode >= 0) {
            notifyDataSetChanged()
        }
    }

    /**
     * A null id is ignored and the previous home id is kept.
     */
    fun setHomeCityId(cityId: String?) {
        if (cityId != null) {
            mHomeCityId = cityId
        }
    }

    override fun getItemViewType(position: Int): Int {
        // 1 marks the footer row, 0 a city row
        return if (data[position].footer) 1 else 0
    }

    /**
     * Swapping two entries matches notifyItemMoved only when the positions are adjacent, for
     * example 2 and 3.
     */
    override fun onItemSwipe(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(data, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    companion object {
        /**
         * These values are compared against mMode in onItemView.
         */
        const val MODE_NORMAL = 0
        const val MODE_EDIT = 1
    }
}
