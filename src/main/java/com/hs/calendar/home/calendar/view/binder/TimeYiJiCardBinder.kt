/*
 * Binds a home-screen card for one date that shows the twelve two-hour periods with their stem,
 * branch and a lucky or unlucky mark, plus the current period's direction gods and its own do and
 * avoid lists. Binding copies the holder's views into the binder's fields and calls refresh, which
 * starts a HuangLiTask. That task reads the date in onPreExecute, builds a HuangLiDetail off the
 * main thread, and then writes it into whatever views the fields point to when onPostExecute runs.
 * The current period is highlighted only when the date is today; for other dates the time line is
 * hidden. solarCalendar holds the last refreshed date, and both click targets open that date.
 */
package com.hs.calendar.home.calendar.view.binder

import android.os.AsyncTask
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.activity.HuangLiTimeDetailActivity
import com.hs.calendar.bean.DateInfo
import com.hs.calendar.bean.HuangLiDetail
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.huangli.view.HuangLiTabFragment
import com.hs.calendar.huang.HuangLiUtils
import com.hs.calendar.huang.HuangliDataManager
import com.hs.calendar.lunar.LunarCalendar
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.base.BaseApplication
import com.rj.util.log.StatisticReporter
import java.util.Calendar

/**
 * The view fields are shared by every binding and each bind overwrites them, so a task that
 * finishes late writes into the most recently bound holder.
 */
class TimeYiJiCardBinder : BaseTabBinder<Any, TimeYiJiCardBinder.FreeToolsCardViewHolder>() {

    var timeView: TextView? = null

    /**
     * Last date passed to refresh; the click listeners read it when they fire, so a click opens
     * the date currently shown.
     */
    var solarCalendar: Calendar? = null
    /**
     * Created on the first bind and then reused, so later binds refresh the same instant rather
     * than the time of that bind.
     */
    var lunarCalendar: Calendar? = null

    var caiShenView: TextView? = null
    var fuShenView: TextView? = null
    var xiShenView: TextView? = null
    var jiView: TextView? = null
    var shenMenView: TextView? = null
    var scView: TextView? = null
    var yiChenView: TextView? = null
    var jiChenView: TextView? = null
    /**
     * Index 0 is the period that begins at 23:00, matching the index formula used in the task;
     * bind replaces this array with the holder's own.
     */
    var hourJiXiongViews: Array<TextView?> = arrayOfNulls(12)
    var scViews: Array<TextView?> = arrayOfNulls(12)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.card_time_yi_ji, parent, false)
        return FreeToolsCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: FreeToolsCardViewHolder, position: Int, item: Any) {
        if (lunarCalendar == null) {
            lunarCalendar = Calendar.getInstance()
        }
        hourJiXiongViews = holder.hourJiXiongViews
        timeView = holder.timeView
        caiShenView = holder.caiShenView
        fuShenView = holder.fuShenView
        xiShenView = holder.xiShenView
        shenMenView = holder.shenMenView
        jiView = holder.jiView
        scView = holder.scView
        yiChenView = holder.yiChenView
        jiChenView = holder.jiChenView
        scViews = holder.scViews
        // Both listeners read solarCalendar at click time, not at bind time.
        holder.yiJiLayout.setOnClickListener {
            HuangLiTimeDetailActivity.start(activity, solarCalendar)
            StatisticReporter.reportEvent("首页-时辰宜忌-热区-点击")
        }
        holder.moreScLayout.setOnClickListener {
            HuangLiTabFragment.launch(activity, solarCalendar)
            StatisticReporter.reportEvent("首页-时辰宜忌-更多-点击")
        }
        refresh(lunarCalendar)
    }

    /**
     * Reports an exposure event every time the card is attached.
     */
    override fun onViewRealAttachedToWindow(holder: FreeToolsCardViewHolder) {
        StatisticReporter.reportEvent("首页-时辰宜忌-曝光")
    }

    fun refresh(calendar: Calendar?) {
        // A null date leaves the card unchanged.
        calendar ?: return
        solarCalendar = CalendarUtils.copyCalendar(calendar)
        // Each call starts a new task and does not cancel one that is still running, so the last
        // task to finish decides what the views show.
        HuangLiTask(solarCalendar).execute()
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground. doInBackground
     * relies on the fields that onPreExecute fills, and execute is given no params, so the date
     * comes only from the constructor.
     */
    private inner class HuangLiTask(calendar: Calendar?) : AsyncTask<Calendar, Void, HuangLiDetail?>() {
        private val calendar: Calendar? = CalendarUtils.copyCalendar(calendar)
        private lateinit var lunarDate: IntArray
        private var yearGanZhi = 0
        private var dayIndex = 0
        private var dateInfo: DateInfo? = null
        private var hourGanZhi = 0
        private var lunarText: String? = null
        private var weekText: String? = null

        override fun doInBackground(vararg params: Calendar?): HuangLiDetail? {
            // onPreExecute cancels the task when calendar is null and leaves lunarDate unset; this
            // check keeps that lateinit field from being read. A cancelled task also skips
            // onPostExecute.
            if (isCancelled) return null

            val huangLiDetail = HuangLiDetail()
            // With yearGanZhi 5 and dayIndex 10, twelveGodIndex is 3, twelveConstellationIndex is
            // 7 and sixtyHexIndex is 10. Kotlin's % keeps the sign of the dividend, so a negative
            // difference gives a negative index.
            val twelveGodIndex = (yearGanZhi - 2) % 12
            val twelveConstellationIndex = (dayIndex - twelveGodIndex) % 12
            val sixtyHexIndex = dayIndex % 60

            val arr = HuangliDataManager.queryHuangli(BaseApplication.getContext(), twelveConstellationIndex, sixtyHexIndex)

            // A null result, or one with fewer than two entries, shows 无 for both lists.
            if (arr != null && arr.size >= 2) {
                // Each whitespace character or dot becomes two spaces, so "a.b" shows as "a  b";
                // an empty or null entry shows 无.
                huangLiDetail.appropriate = if (TextUtils.isEmpty(arr[0])) "无" else arr[0]!!.replace("(?:\\s|\\.)".toRegex(), "  ")
                huangLiDetail.taboo = if (TextUtils.isEmpty(arr[1])) "无" else arr[1]!!.replace("(?:\\s|\\.)".toRegex(), "  ")
            } else {
                huangLiDetail.appropriate = "无"
                huangLiDetail.taboo = "无"
            }

            // -1 means there is no current period. It stays -1 for any date other than today,
            // which later hides the time line and skips the highlight.
            var shiChenIndex = -1
            val isNowDay = CalendarUtils.isSameDay(calendar, Calendar.getInstance())
            if (isNowDay) {
                // 每个时辰两小时，子时从23点开始
                shiChenIndex = ((Calendar.getInstance()[Calendar.HOUR_OF_DAY] + 1) / 2) % 12
                // For hour 23, (23+1)/2 = 12 and 12 % 12 = 0; for hour 1 or 2 the index is 1. This
                // replaces the hourGanZhi that onPreExecute derived from the hour in calendar.
                hourGanZhi = LunarCalendar.getMonthSexagenaryIndex(dayIndex, shiChenIndex * 2)
            }
            huangLiDetail.currentHourPosition = shiChenIndex
            val hourJiXiongInfo = Array(12) { "" }
            val luckPattern = HuangLiUtils.getLuckPattern(dayIndex)
            var shiChen = ""
            for (i in 0..11) {
                val sexagenaryCycle = LunarCalendar.getMonthSexagenaryIndex(dayIndex, i * 2)
                // After trimIndent each entry is the stem, the branch and the luck text on three
                // lines separated by line breaks.
                val info = """
                ${LunarCalendar.getHeavenlyStem(sexagenaryCycle)}
                ${LunarCalendar.getMonthBranch(sexagenaryCycle)}
                ${luckPattern[i]}
                """.trimIndent()
                hourJiXiongInfo[i] = info

                // shiChen stays empty unless the date is today.
                if (shiChenIndex == i) {
                    shiChen = "" + LunarCalendar.getHeavenlyStem(sexagenaryCycle) + LunarCalendar.getMonthBranch(sexagenaryCycle)
                }
            }
            huangLiDetail.hourJiXiongString = hourJiXiongInfo
            huangLiDetail.shiChen = shiChen
            // All four direction texts depend on hourGanZhi, so for today they follow the current
            // hour and for other dates they follow the hour in calendar.
            huangLiDetail.caiShen = HuangLiUtils.getDirectionByStem(hourGanZhi)
            huangLiDetail.fuShen = HuangLiUtils.getFiveDirection(hourGanZhi)
            huangLiDetail.xiShen = HuangLiUtils.getDirectionByElement(hourGanZhi)
            huangLiDetail.shengDoor = HuangLiUtils.getCycleDirection(hourGanZhi)

            //黄道吉日
            huangLiDetail.huangDao = HuangLiUtils.getFullAlmanacHour(yearGanZhi, dayIndex)
            //冲煞
            huangLiDetail.chongSha = """
            ${HuangLiUtils.getClashText(dayIndex)}
            ${HuangLiUtils.getHourGod(dayIndex)}
            """.trimIndent()
            //纳音
            huangLiDetail.wuXing = HuangLiUtils.getNayinOfStemHour(lunarDate[1], dayIndex)
            huangLiDetail.taiShen = HuangLiUtils.getHouseOccupation(dayIndex)
            huangLiDetail.pengZhu = HuangLiUtils.getDailyTaboo(dayIndex)
            //星宿
            huangLiDetail.xingXiu = calendar?.let { HuangLiUtils.getXiongXiuString(it).replace("-", "\n") }

            // xingXiu is null when calendar is null.
            return huangLiDetail
        }

        override fun onPostExecute(detail: HuangLiDetail?) {
            // A null detail leaves the views as they were.
            detail ?: return

            detail.solar = dateInfo
            detail.lunar = lunarText
            detail.week = weekText

            // An empty array returns before any view changes. doInBackground always builds twelve
            // entries, so the loop below can index 0 to 11.
            val hourJiXiongString = detail.hourJiXiongString ?: return
            if (hourJiXiongString.isEmpty()) return
            val shiChenPosition = detail.currentHourPosition

            var i = 0
            while (i < 12) {
                val hourJiXiongView = hourJiXiongViews[i]
                // Keeps the first three characters; when the stem and branch are one character
                // each, this shows the stem, a line break and the branch, without the luck text.
                hourJiXiongView?.text = hourJiXiongString[i]?.substring(0, 3)

                // An entry counts as lucky when any part of it contains 吉; otherwise it is marked
                // 凶.
                if (hourJiXiongString[i].contains("吉"))
                    scViews[i]?.text = "吉"
                else
                    scViews[i]?.text = "凶"

                // Only the current period gets white text on a filled background and drives the
                // summary views. Every other period is reset in the else branch, which clears a
                // highlight left on these reused views by an earlier refresh.
                if (i == shiChenPosition) {
                    scViews[i]?.setTextColor(BaseApplication.getContext().resources.getColor(R.color.white))

                    // Drops the last character of the entry and then appends 时.
                    val hour = hourJiXiongString[i]?.substring(0, hourJiXiongString[i].length - 1)
                    scView?.text = hour + "时"

                    if (hourJiXiongString[i].contains("吉")) {
                        jiView?.text = "吉"
                        jiView?.background = BaseApplication.getContext().resources.getDrawable(R.drawable.bg_time_icon)
                        scViews[i]?.background = BaseApplication.getContext().resources.getDrawable(R.drawable.bg_time_icon)
                    } else {
                        jiView?.text = "凶"
                        jiView?.background = BaseApplication.getContext().resources.getDrawable(R.drawable.bg_time_ji_icon)
                        scViews[i]?.background = BaseApplication.getContext().resources.getDrawable(R.drawable.bg_time_ji_icon)
                    }

                    // The hour's do and avoid lists are looked up here, on the main thread, by
                    // period index and dayIndex % 60. A null result, or one that is not exactly
                    // two entries long, leaves the previous texts in place.
                    val huangliArray = HuangliDataManager.queryHourHuangli(activity, i, dayIndex % 60)
                    if (huangliArray != null && huangliArray.size == 2) {
                        yiChenView?.text = if (TextUtils.isEmpty(huangliArray[0])) "无" else huangliArray[0]
                        jiChenView?.text = if (TextUtils.isEmpty(huangliArray[1])) "无" else huangliArray[1]
                    }
                } else {
                    if (hourJiXiongString[i].contains("吉"))
                        scViews[i]?.setTextColor(BaseApplication.getContext().resources.getColor(R.color.CA154))
                    else
                        scViews[i]?.setTextColor(BaseApplication.getContext().resources.getColor(R.color.E04F4C))

                    scViews[i]?.background = BaseApplication.getContext().resources.getDrawable(R.color.transparent)
                }
                ++i
            }

            // This holds only for today. HOUR_RANGES is indexed by the same period number as the
            // views.
            if (shiChenPosition in 0..11) {
                timeView?.text = HuangLiUtils.HOUR_RANGES[shiChenPosition] + " " + HuangLiUtils.getHourClashText(hourGanZhi, false) + HuangLiUtils.getHourGod(hourGanZhi)
                timeView?.visibility = View.VISIBLE
            } else {
                timeView?.visibility = View.GONE
            }

            // These are written even when no period is current; in that case they are based on the
            // hour in calendar.
            caiShenView?.text = detail.caiShen
            fuShenView?.text = detail.fuShen
            xiShenView?.text = detail.xiShen
            shenMenView?.text = detail.shengDoor
        }

        override fun onPreExecute() {
            super.onPreExecute()
            calendar ?: run {
                this.cancel(true)
                return
            }
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            lunarDate = LunarCalendar.calculateLunarDate(year, month, day)
            yearGanZhi = LunarCalendar.getMonthIndex(year, month, day)
            dayIndex = LunarCalendar.getSerialDay(year, month, day)

            val currentHourIndex = ((calendar[Calendar.HOUR_OF_DAY] + 1) / 2) % 12
            hourGanZhi = LunarCalendar.getMonthSexagenaryIndex(dayIndex, currentHourIndex * 2)
        }
    }

    /**
     * Looks up every view once, when the holder is created. Both arrays store the layout's
     * numbered ids in index order, so index i in each array refers to the same period.
     */
    class FreeToolsCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val hourJiXiongViews = arrayOfNulls<TextView>(12)
        val timeView: TextView
        val caiShenView: TextView
        val fuShenView: TextView
        val xiShenView: TextView
        val shenMenView: TextView
        val jiView: TextView
        val yiJiLayout: LinearLayout
        val moreScLayout: LinearLayout
        val scView: TextView
        val yiChenView: TextView
        val jiChenView: TextView
        val scViews = arrayOfNulls<TextView>(12)

        init {
            hourJiXiongViews[0] = itemView.findViewById(R.id.huangli_jixiong_0)
            hourJiXiongViews[1] = itemView.findViewById(R.id.huangli_jixiong_1)
            hourJiXiongViews[2] = itemView.findViewById(R.id.huangli_jixiong_2)
            hourJiXiongViews[3] = itemView.findViewById(R.id.huangli_jixiong_3)
            hourJiXiongViews[4] = itemView.findViewById(R.id.huangli_jixiong_4)
            hourJiXiongViews[5] = itemView.findViewById(R.id.huangli_jixiong_5)
            hourJiXiongViews[6] = itemView.findViewById(R.id.huangli_jixiong_6)
            hourJiXiongViews[7] = itemView.findViewById(R.id.huangli_jixiong_7)
            hourJiXiongViews[8] = itemView.findViewById(R.id.huangli_jixiong_8)
            hourJiXiongViews[9] = itemView.findViewById(R.id.huangli_jixiong_9)
            hourJiXiongViews[10] = itemView.findViewById(R.id.huangli_jixiong_10)
            hourJiXiongViews[11] = itemView.findViewById(R.id.huangli_jixiong_11)
            timeView = itemView.findViewById(R.id.tv_time)
            caiShenView = itemView.findViewById(R.id.tv_cai_shen)
            fuShenView = itemView.findViewById(R.id.tv_fu_shen)
            xiShenView = itemView.findViewById(R.id.tv_xi_shen)
            shenMenView = itemView.findViewById(R.id.tv_shen_men)
            jiView = itemView.findViewById(R.id.tv_ji)
            yiJiLayout = itemView.findViewById(R.id.ll_time_yi_ji)
            moreScLayout = itemView.findViewById(R.id.ll_more_sc)
            scView = itemView.findViewById(R.id.tv_sc)
            yiChenView = itemView.findViewById(R.id.tv_yi_chen)
            jiChenView = itemView.findViewById(R.id.tv_ji_chen)
            scViews[0] = itemView.findViewById(R.id.huangli_sc_0)
            scViews[1] = itemView.findViewById(R.id.huangli_sc_1)
            scViews[2] = itemView.findViewById(R.id.huangli_sc_2)
            scViews[3] = itemView.findViewById(R.id.huangli_sc_3)
            scViews[4] = itemView.findViewById(R.id.huangli_sc_4)
            scViews[5] = itemView.findViewById(R.id.huangli_sc_5)
            scViews[6] = itemView.findViewById(R.id.huangli_sc_6)
            scViews[7] = itemView.findViewById(R.id.huangli_sc_7)
            scViews[8] = itemView.findViewById(R.id.huangli_sc_8)
            scViews[9] = itemView.findViewById(R.id.huangli_sc_9)
            scViews[10] = itemView.findViewById(R.id.huangli_sc_10)
            scViews[11] = itemView.findViewById(R.id.huangli_sc_11)
        }
    }

}
