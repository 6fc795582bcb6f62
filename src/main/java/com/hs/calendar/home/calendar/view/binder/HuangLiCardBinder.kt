/*
 * Binds a RecyclerView card that shows an almanac date view and a weather view for the item's
 * Calendar. Adapter payloads pick the work: a calendar payload refreshes both views, a weather
 * payload updates only the weather view's date line, and any other payload list falls back to a
 * full bind that also attaches click listeners. onCreateViewHolder keeps the newest holder in two
 * fields so the public no-argument refreshWeather can reach its weather view without the adapter.
 */
package com.hs.calendar.home.calendar.view.binder

import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.calendar.model.HuangLiCardModel
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.JulianDayUtil
import com.common.utils.track.EventTracker
import com.common.utils.ToastUtil
import com.hs.calendar.report.Analytics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.hs.calendar.home.huangli.view.HuangLiTabFragment
import com.hs.calendar.home.weather.view.WeatherTabFragment
import com.hs.calendar.statistics.AnalyzeEventName
import com.hs.calendar.view.HuangLiView
import com.hs.calendar.view.WeatherView
import com.bellerio.widget.multitype.BaseViewHolder

import java.util.Calendar

class HuangLiCardBinder : BaseTabBinder<HuangLiCardModel, HuangLiCardBinder.HuangLiCardHolder>() {

    companion object {
        /**
         * Payloads are matched with List.contains, so an adapter must post exactly these Int
         * values to get a partial refresh; anything else leads to a full bind.
         */
        const val CALENDAR_PAYLOAD = 1
        const val WEATHER_PAYLOAD = 2

        fun hasCalendarPayload(payloads: List<Any>): Boolean {
            return payloads.contains(CALENDAR_PAYLOAD)
        }

        fun hasWeatherPayload(payloads: List<Any>): Boolean {
            return payloads.contains(WEATHER_PAYLOAD)
        }
    }

    class HuangLiCardHolder(itemView: View) : BaseViewHolder(itemView) {
        val mHuangLiView: HuangLiView
        val mWeatherView: WeatherView
        val mLlWeather: LinearLayout
        val mTvCardHuangLiYiJi: TextView

        init {
            mHuangLiView = itemView.findViewById(R.id.huangli_view)
            mWeatherView = itemView.findViewById(R.id.weather_view)
            mLlWeather = itemView.findViewById(R.id.ll_weather)
            mTvCardHuangLiYiJi = itemView.findViewById(R.id.tv_card_huangli_yiji)
        }
    }

    /**
     * Both fields hold the last holder created; before onCreateViewHolder runs, mViewHolder is
     * null and reading viewHolder throws.
     */
    var mViewHolder: HuangLiCardHolder? = null
    lateinit var viewHolder: HuangLiCardHolder

    protected override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.view_calendar_huangli_card, parent, false)
        viewHolder = HuangLiCardHolder(view)
        mViewHolder = viewHolder
        return viewHolder
    }

    protected override fun onBindViewHolder(holder: HuangLiCardHolder, position: Int, item: HuangLiCardModel, payloads: List<Any>) {
        // The calendar payload is checked first, so a list holding both payloads runs only
        // refreshCalendar, which already includes the weather date update.
        if (hasCalendarPayload(payloads)) {
            refreshCalendar(holder, item.calendar)
            return
        }
        if (hasWeatherPayload(payloads)) {
            refreshWeather(holder, item.calendar)
            return
        }
        onBindViewHolder(holder, position, item)
    }

    protected override fun onBindViewHolder(holder: HuangLiCardHolder, position: Int, item: HuangLiCardModel) {
        refreshCalendar(holder, item.calendar)
        holder.mHuangLiView.setOnClickListener {
            // Dates before 1901-02-19 are outside the supported range
            val checkCal: Calendar = JulianDayUtil.newCalendar()
            // Calendar months start at 0, so 1 means February; set leaves the time-of-day fields
            // as newCalendar gave them.
            checkCal.set(1901, 1, 19)
            val clickCal: Calendar? = item.calendar
            // A null calendar skips the range check and is passed to open as it is.
            if (clickCal != null && clickCal.before(checkCal)) {
                ToastUtil.show(R.string.main_valid_date_range)
            } else {
                HuangLiTabFragment.open(fragment, item.calendar)
                Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_CAL_HUANGLI_CLICK)
            }
        }
        holder.mLlWeather.setOnClickListener(LimitClickWrapper({
            WeatherTabFragment.open(fragment)
            EventTracker.track("首页-黄历卡片-天气-点击")
        }))
    }

    /**
     * Unlike the payload path, this calls refresh on the last created holder's weather view, and
     * does nothing if no holder exists yet.
     */
    fun refreshWeather() {
        if (mViewHolder != null) {
            mViewHolder!!.mWeatherView.refresh()
        }
    }

    private fun refreshCalendar(holder: HuangLiCardHolder, calendar: Calendar?) {
        holder.mHuangLiView.showDate(calendar)
        holder.mWeatherView.updateDate(calendar, holder.mTvCardHuangLiYiJi)
    }

    private fun refreshWeather(holder: HuangLiCardHolder, calendar: Calendar?) {
        holder.mWeatherView.updateDate(calendar, holder.mTvCardHuangLiYiJi)
    }
}
