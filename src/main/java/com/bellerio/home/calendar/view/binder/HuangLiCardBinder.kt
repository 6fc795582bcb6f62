/*
 * Binds the home-screen almanac card in a RecyclerView: a date view, a weather view and a panel
 * for the current two-hour period. A full bind sets the date, the click handlers and the period
 * panel, while payload binds refresh only the date or only the weather hint. The most recently
 * created holder is kept in fields, so the host can toggle weather observation or resync the city
 * without a rebind. Clicks open other screens and report tracking events.
 */
package com.bellerio.home.calendar.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.activity.HuangLiTimeDetailActivity
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.HomeActivity
import com.hs.calendar.home.weather.view.WeatherTabFragment
import com.hs.calendar.http.entity.tab.CalendarTabEntity.CardHuangLi
import com.hs.calendar.huang.HuangLiUtils
import com.hs.calendar.lunar.LunarCalendar
import com.bellerio.utils.DebouncedClickListener
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.view.HuangLiView
import com.bellerio.view.WeatherView
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.EventTracker
import java.util.Calendar

class HuangLiCardBinder : BaseViewBinder<CardHuangLi, HuangLiCardBinder.HuangLiCardHolder>() {
    companion object {
        /**
         * Partial-refresh markers matched with contains, so a payload list holding the Int 1 or 2
         * selects the calendar-only or weather-only path.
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

    /**
     * Both fields hold the holder from the latest onCreateViewHolder call, so if several holders
     * are created only the last one is reachable from here.
     */
    lateinit var viewHolder: HuangLiCardHolder

    /**
     * Nullable copy that lets onHiddenChanged and refreshWeather() do nothing before any holder
     * has been created.
     */
    var mViewHolder: HuangLiCardHolder? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = inflater.inflate(R.layout.view_calendar_huangli_card, parent, false)
        viewHolder = HuangLiCardHolder(rootView)
        mViewHolder = viewHolder
        return viewHolder
    }

    override fun onBindViewHolder(holder: HuangLiCardHolder, position: Int, item: CardHuangLi) {
        refreshCalendar(holder, item.calendar)
        holder.mHuangLiView.setOnClickListener {
            onCalendarClick(item, this, it)
        }
        // The weather view and its hint text are set back to visible on every full bind.
        holder.mWeatherView.visibility = View.VISIBLE
        holder.mTvCardHuangLiYiJi.visibility = View.VISIBLE

        holder.mWeatherView.setOnClickListener(DebouncedClickListener {
            onWeatherClick(this, it)
        })

        refreshTimeYiJi(holder)
        holder.mHuangLiView.setAd(item.template)
    }

    /**
     * The calendar payload wins when both markers are present, and an empty payload list falls
     * through to the full bind.
     */
    override fun onBindViewHolder(holder: HuangLiCardHolder, position: Int, item: CardHuangLi, payloads: MutableList<Any>) {
        if (hasCalendarPayload(payloads)) {
            refreshCalendar(holder, item.calendar)
        } else if (hasWeatherPayload(payloads)) {
            refreshWeather(holder)
        } else {
            onBindViewHolder(holder, position, item)
        }
}

    private fun onWeatherClick(binder: HuangLiCardBinder, view: View) {
        WeatherTabFragment.launch(binder.context)
        EventTracker.reportEvent("首页-黄历卡片-天气-点击")
    }

    private fun onCalendarClick(item: CardHuangLi, binder: HuangLiCardBinder, view: View) {
        // The lower bound is today's midnight moved to 1901, month index 1 (February, since
        // Calendar months are zero-based), day 19. Earlier dates show a toast and do not navigate,
        // while a null calendar is passed on unchanged.
        val minDate = CalendarUtils.todayMidnight()
        minDate.set(1901, 1, 19)
        if (item.calendar != null && item.calendar!!.before(minDate)) {
            ToastUtils.showResource(R.string.main_valid_date_range)
            return
        }
        HomeActivity.startWithCalendar(binder.context, 8, "huangli", item.calendar, "")
        EventTracker.reportEvent("首页-黄历-点击")

    }

    /**
     * Passes the hidden flag straight through to the weather view and does nothing until a holder
     * exists.
     */
    fun onHiddenChanged(hidden: Boolean) {
        if (mViewHolder != null) {
            mViewHolder!!.mWeatherView.setHomeObserverEnabled(hidden)
        }
    }

    private fun refreshCalendar(holder: HuangLiCardHolder, calendar: Calendar?) {
        holder.mHuangLiView.bindDate(calendar)
    }

    private fun refreshWeather(holder: HuangLiCardHolder) {
        // The weather-only refresh just re-links the weather view to the hint text view.
        holder.mWeatherView.setClickHintView(holder.mTvCardHuangLiYiJi)
    }

    /**
     * Public entry for the host that resyncs the current city on the last created holder.
     */
    fun refreshWeather() {
        if (mViewHolder != null) {
            mViewHolder!!.mWeatherView.syncCurrentCity()
        }
    }

    /**
     * 刷新时辰宜忌卡片
     */
    private fun refreshTimeYiJi(holder: HuangLiCardHolder) {
        val mCalendar = Calendar.getInstance()
        val year = mCalendar[Calendar.YEAR]
        val month = mCalendar[Calendar.MONTH]
        val date = mCalendar[Calendar.DATE]
        var hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        // Converts the clock hour into a period index from 0 to 11 whose periods start at odd
        // hours, e.g. 14 gives 15/2 = 7, while 23 gives 24/2 = 12 % 12 = 0, the same index as hour
        // 0.
        hour = (hour + 1) / 2 % 12

        var dayIndex = LunarCalendar.getSerialDay(year, month, date)
        // The period's index comes from the day serial and the period start hour (hour * 2). Its
        // stem and branch texts form the label.
        var timeIndex = LunarCalendar.getMonthSexagenaryIndex(dayIndex, hour * 2)

        val dateStr = BaseApplication.getAppContext()
            .getString(R.string.huangli_date_hour, LunarCalendar.getHeavenlyStem(timeIndex) + LunarCalendar.getMonthBranch(timeIndex))
        holder.mTvSc.text = dateStr

        val chars = HuangLiUtils.getLuckPattern(dayIndex)
        var isBadDateOrTime = "吉"
        // Because hour is always in 0..11, the loop picks chars[hour]. Only the character 吉
        // selects the good icon, and any other character selects the bad one.
        for (i in 0 until 12) {
            if (hour == i) {
                isBadDateOrTime = chars[i].toString()
                break
            }
        }
        //判断 吉时 凶时
        if ("吉" == isBadDateOrTime)
            holder.mIvJiRi.setImageResource(R.drawable.huangli_icon_good)
        else
            holder.mIvJiRi.setImageResource(R.drawable.huangli_icon_bad)
        // HOUR_RANGES is indexed by the same 0..11 period index.
        val timeStr =
            HuangLiUtils.HOUR_RANGES[hour] + " " + HuangLiUtils.getClashText(
                timeIndex,
                false
            ) + HuangLiUtils.getHourGod(timeIndex)
        holder.mTvChangSha.text = timeStr
        // The listener captures mCalendar from bind time, so the detail screen opens for the bind
        // moment and not the click moment.
        holder.mRlTimeYiJi.setOnClickListener(DebouncedClickListener {
            onTimeYiJiClick(mCalendar, it)
        })
    }

    private fun onTimeYiJiClick(mCalendar: Calendar, it: View) {
        HuangLiTimeDetailActivity.start(
            BaseApplication.getAppContext(),
            mCalendar
        )
        EventTracker.reportEvent("时辰宜忌卡片-点击")
    }

    /**
     * Each view is looked up once when the holder is constructed.
     */
    class HuangLiCardHolder(itemView: View) : BaseViewHolder(itemView) {
        val mHuangLiView: HuangLiView = itemView.findViewById<HuangLiView>(R.id.huangli_view)

        val mWeatherView: WeatherView = itemView.findViewById<WeatherView>(R.id.weather_view)
        val mTvCardHuangLiYiJi: TextView = itemView.findViewById<TextView>(R.id.tv_card_huangli_yiji)

        val mRlTimeYiJi: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.rl_time_yi_ji)

        val mIvJiRi: ImageView = itemView.findViewById<ImageView>(R.id.iv_ji_ri)
        val mTvSc: TextView = itemView.findViewById<TextView>(R.id.tv_sc)
        val mTvChangSha: TextView = itemView.findViewById<TextView>(R.id.tv_chang_sha)
    }

}
