/*
 * Builds a scrolling list of daily almanac entries (yi/ji) for a calendar screen, along with the
 * index to scroll to. fetchYiJiData picks the lunar or the Gregorian range builder and runs it off
 * the main thread. Each builder works out a start date and a day count. buildDayList then walks
 * forward one day at a time from that start, querying AlmanacHelper and formatting the lunar date
 * for each day. The list and the position reach the view on the main thread, and onDestroyView
 * clears the view so that late results are dropped.
 */
package com.bellerio.huangliyiji.presenter

import com.bellerio.account.AccountInfo
import com.bellerio.database.ResultObserver
import com.bellerio.huang.AlmanacHelper
import com.hs.calendar.huangliyiji.view.IHuangLiYiJiView
import com.hs.calendar.lunar.LunarCalendar
import com.hs.calendar.utils.CalendarUtils
import com.rj.base.BaseApplication
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class HuangLiYiJiPresenterImpl(private var view: IHuangLiYiJiView?) : IHuangLiYiJiPresenter {

    /**
     * Starts one lunar month before the selected one, or at the selected month when it is the
     * lunar month just before today's. The range then covers 13 lunar months, plus any leap month
     * inside them. Returns the day list and the day offset of the selected date, or of the first
     * day of its lunar month when ignoreDay is true.
     */
    private fun loadLunarMonth(selectCalendar: Calendar, ignoreDay: Boolean): Pair<MutableList<AccountInfo>, Int> {
        val lunar = LunarCalendar.solarToLunar(
            selectCalendar.get(Calendar.YEAR),
            selectCalendar.get(Calendar.MONTH),
            selectCalendar.get(Calendar.DATE)
        )
        var lYear = lunar[0]
        var lMonth = lunar[1]
        // The solarToLunar result is read as year at index 0, month at index 1 and leap flag at
        // index 3.
        var lIsLeap = lunar[3] == 1

        // First day of the selected lunar month, used as the scroll target when ignoreDay is set.
        val lClickCal = LunarCalendar.lunarToSolar(lYear, lMonth, 1, lIsLeap)
        val lClickTime = lClickCal.timeInMillis

        var isCurMonth = false
        // A selected leap month never steps back and starts at itself.
        if (!lIsLeap) {
            val curCal = Calendar.getInstance()
            val curLYear = LunarCalendar.solarToLunar(
                curCal.get(Calendar.YEAR),
                curCal.get(Calendar.MONTH),
                curCal.get(Calendar.DATE)
            )
            var curLYue = curLYear[0]
            var curLMonth = curLYear[1]
            // Steps today's lunar month back by one, wrapping month 1 to month 12 of the previous
            // year.
            if (curLMonth == 1) {
                curLYue -= 1
                curLMonth = 12
            } else {
                curLMonth--
            }
            isCurMonth = curLYue == lYear && curLMonth == lMonth
            if (!isCurMonth) {
                val lastLYear: Int
                val lastLMonth: Int
                // Applies the same wrap to the selected month, e.g. 2024/1 becomes 2023/12. The
                // month is then marked leap when its number equals that year's leap month.
                if (lMonth == 1) {
                    lastLYear = lYear - 1
                    lastLMonth = 12
                } else {
                    lastLYear = lYear
                    lastLMonth = lMonth - 1
                }
                lYear = lastLYear
                lMonth = lastLMonth
                lIsLeap = LunarCalendar.getLeapMonth(lYear) == lMonth
            }
        }

        val startCal = LunarCalendar.lunarToSolar(lYear, lMonth, 1, lIsLeap)
        var tYear = lYear
        var tMonth = lMonth
        var tIsLeap = LunarCalendar.getLeapMonth(lYear)
        var dataCount = 0
        // Adds up 13 regular months, rolling into the next year after month 12. When a month
        // matches the year's leap month, the leap month's days are added right after it. E.g.
        // starting at month 11 covers 11 and 12, then 1 to 11 of the next year.
        for (i in 1..13) {
            if (tMonth > 12) {
                tYear += 1
                tIsLeap = LunarCalendar.getLeapMonth(tYear)
                tMonth = 1
            }
            dataCount += LunarCalendar.getMonthDays(tYear, tMonth)
            if (tMonth == tIsLeap) {
                dataCount += LunarCalendar.getLeapMonthDays(tYear)
            }
            tMonth++
        }

        val lastVisibleTime = if (!ignoreDay) selectCalendar.timeInMillis else lClickTime
        // Day offset from the list start, which becomes the scroll position.
        val lPos = CalendarUtils.daysBetweenMillis(startCal.timeInMillis, lastVisibleTime).toInt()
        return Pair(buildDayList(startCal, dataCount), lPos)
    }

    /**
     * The range runs from the first day of the month before the selection (or of the selected
     * month, if it was last month relative to today) to the last day of the month 11 months after
     * the selection.
     */
    private fun loadGregorianMonth(selectCalendar: Calendar, ignoreDay: Boolean): Pair<MutableList<AccountInfo>, Int> {
        // 起始时间：选择所在月的前一个月 1号（选择上个月时为所在月 1号）
        val selectGregorianCal = selectCalendar.clone() as Calendar
        // 上个月
        val todayCalendar = Calendar.getInstance()
        todayCalendar.add(Calendar.MONTH, -1)
        // E.g. with today in August and May selected, the start is April 1. With July selected,
        // the start is July 1.
        if (!CalendarUtils.isSameMonth(todayCalendar, selectCalendar)) {
            selectGregorianCal.add(Calendar.MONTH, -1)
        }
        selectGregorianCal.set(Calendar.DATE, 1)
        selectGregorianCal.set(Calendar.HOUR_OF_DAY, 0)
        selectGregorianCal.set(Calendar.MINUTE, 0)
        selectGregorianCal.set(Calendar.SECOND, 0)
        selectGregorianCal.set(Calendar.MILLISECOND, 0)
        val startTime = selectGregorianCal.timeInMillis
        // 结束时间：选择月份共12个月的最后一天
        val endCalendar = selectCalendar.clone() as Calendar
        endCalendar.add(Calendar.MONTH, 11)
        // Set after adding the months, so the end is the real last day, e.g. 28 or 29 for
        // February.
        endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DATE))
        endCalendar.set(Calendar.HOUR_OF_DAY, 0)
        endCalendar.set(Calendar.MINUTE, 0)
        endCalendar.set(Calendar.SECOND, 0)
        endCalendar.set(Calendar.MILLISECOND, 0)
        val endTime = endCalendar.timeInMillis

        val gClickCal = selectCalendar.clone() as Calendar
        // With ignoreDay, the scroll target is the first day of the month rather than the selected
        // day.
        if (ignoreDay) {
            gClickCal.set(Calendar.DAY_OF_MONTH, 1)
        }
        gClickCal.set(Calendar.HOUR_OF_DAY, 0)
        gClickCal.set(Calendar.MINUTE, 0)
        gClickCal.set(Calendar.SECOND, 0)
        gClickCal.set(Calendar.MILLISECOND, 0)
        val gClickTime = gClickCal.timeInMillis
        // +1 because both the start and the end day are included.
        val totalCount = CalendarUtils.daysBetweenMillis(startTime, endTime).toInt() + 1
        val gPos = CalendarUtils.daysBetweenMillis(startTime, gClickTime).toInt()
        return Pair(buildDayList(selectGregorianCal, totalCount), gPos)
    }

    /**
     * Moves startCal forward by totalCount days while building, so the calendar passed in ends on
     * the day after the range. Both callers pass a calendar of their own.
     */
    private fun buildDayList(startCal: Calendar, totalCount: Int): MutableList<AccountInfo> {
        val dataList = mutableListOf<AccountInfo>()
        for (i in 0 until totalCount) {
            val year = startCal.get(Calendar.YEAR)
            val month = startCal.get(Calendar.MONTH)
            val day = startCal.get(Calendar.DATE)
            val index = LunarCalendar.getCyclicalDay(year, month, day)
            // 日干支序号
            val dayIndex = index % 60
            // 按月份修正后的十二序号
            val dizhiIndex = (index - (LunarCalendar.getCyclicalMonth(year, month, day) - 2) % 12) % 12
            val yiJiArr = AlmanacHelper.queryHuangLi(BaseApplication.getApplICon(), dizhiIndex, dayIndex)
            var yi = "无"
            var ji = "无"
            // Both values stay "无" if the query returns fewer than two entries. Either one is also
            // "无" when it is null or blank. Otherwise each whitespace character or period becomes
            // two spaces.
            if (yiJiArr.size >= 2) {
                yi = if (yiJiArr[0] == null || yiJiArr[0].isBlank()) {
                    "无"
                } else {
                    yiJiArr[0].replace(Regex("(?:\\s|\\.)"), "  ")
                }
                ji = if (yiJiArr[1] == null || yiJiArr[1].isBlank()) {
                    "无"
                } else {
                    yiJiArr[1].replace(Regex("(?:\\s|\\.)"), "  ")
                }
            }
            dataList.add(
                AccountInfo(
                    startCal.timeInMillis,
                    LunarCalendar.formatLunarDate(LunarCalendar.solarToLunar(year, month, day)),
                    yi,
                    ji
                )
            )
            startCal.add(Calendar.DATE, 1)
        }
        return dataList
    }

    override fun fetchYiJiData(selectCalendar: Calendar, isLunar: Boolean, ignoreDay: Boolean) {
        // Range building and almanac queries run on the IO scheduler, and the result is delivered
        // on the Android main thread.
        Single.create<Pair<MutableList<AccountInfo>, Int>> { subscriber ->
            val pair = if (isLunar) {
                loadLunarMonth(selectCalendar, ignoreDay)
            } else {
                loadGregorianMonth(selectCalendar, ignoreDay)
            }
            subscriber.onSuccess(pair)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultObserver<Pair<MutableList<AccountInfo>, Int>>() {
                override fun onSuccess(result: Pair<MutableList<AccountInfo>, Int>) {
                    // Hands over the list first, then the scroll position. Both calls do nothing
                    // once onDestroyView has set view to null.
                    view?.onFetchSuccess(result.first)
                    view?.scrollToPos(result.second)
                }
            })
    }

    override fun onDestroyView() {
        // Any result still in flight after this reaches no view.
        view = null
    }

}
