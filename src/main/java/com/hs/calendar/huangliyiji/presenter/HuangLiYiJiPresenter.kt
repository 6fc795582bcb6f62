/*
 * Builds day-by-day almanac lists of yi and ji texts for a span around a selected date, and hands
 * them to a view with the index to scroll to. fetchYiJiData runs the work on an RxJava io thread
 * through emitData. emitData picks either a solar span of twelve or thirteen calendar months, or a
 * lunar span of thirteen lunar months plus any leap months. Both builders find a start date and a
 * day count, then buildDayItems fills one ItemEntry per day. Results reach the view on the main
 * thread, and onDestroyView clears the view reference so a late result is dropped.
 */
package com.hs.calendar.huangliyiji.presenter

import com.hs.calendar.entry.ItemEntry
import com.hs.calendar.database.EmptySingleObserver
import com.hs.calendar.huangliyiji.view.IHuangLiYiJiView
import com.hs.calendar.huang.HuangliDataManager
import com.hs.calendar.lunar.LunarCalendar as LunarDate
import com.hs.calendar.utils.CalendarUtils
import com.rj.base.BaseApplication

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class HuangLiYiJiPresenter(private var iHuangLiYiJiView: IHuangLiYiJiView?) : IHuangLiYiJiPresenter {
    override fun fetchYiJiData(selectCalendar: Calendar, isLunar: Boolean, ignoreDay: Boolean) {
        // All list building happens inside this Single on an io thread; only the view callbacks
        // run on the main thread.
        Single.create<Pair<List<ItemEntry>, Int>> {
                emitData(isLunar,this@HuangLiYiJiPresenter,selectCalendar,ignoreDay,it)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptySingleObserver<Pair<List<ItemEntry>, Int>>() {
                // The view receives the list before the scroll position, so the position refers to
                // the list just delivered; both calls are skipped once onDestroyView has nulled
                // the view.
                override fun onSuccess(pair: Pair<List<ItemEntry>, Int>) {
                    iHuangLiYiJiView?.onFetchSuccess(pair.first)
                    iHuangLiYiJiView?.scrollToPos(pair.second)
                }
            })
    }


    private fun emitData(
        solarOrLunar: Boolean,
        huangLiYiJiPresenter: HuangLiYiJiPresenter,
        calendar: Calendar,
        b: Boolean,
        emitter: SingleEmitter<Pair<List<ItemEntry>, Int>>
    ) {
        // True selects lunar months and false selects calendar months; b is passed through as the
        // flag that moves the offset to the first day of the month.
        if (solarOrLunar) {
            emitter.onSuccess(huangLiYiJiPresenter.buildLunarMonth(calendar, b))
        } else {
            emitter.onSuccess(huangLiYiJiPresenter.buildSolarRange(calendar, b))
        }
    }

    /**
     * 公历：从所选月份的上一个月（所选月份即上个月时从所选月份）开始，到所选月份后第11个月月底，
     * 生成每日宜忌列表，并返回所选日期的偏移
     */
    private fun buildSolarRange(calendar: Calendar, b: Boolean): Pair<List<ItemEntry>, Int> {
        val tempCalendar = calendar.clone() as Calendar
        val tempCurrentCalendar = Calendar.getInstance()
        tempCurrentCalendar.add(Calendar.MONTH, -1)
        // The span starts one month before the selected month, except when the selected month is
        // itself last month relative to today, in which case it starts at the selected month.
        if (!CalendarUtils.isSameMonth(tempCurrentCalendar, calendar)) {
            tempCalendar.add(Calendar.MONTH, -1)
        }
        tempCalendar[Calendar.DAY_OF_MONTH] = 1
        tempCalendar[Calendar.HOUR_OF_DAY] = 0
        tempCalendar[Calendar.MINUTE] = 0
        tempCalendar[Calendar.SECOND] = 0
        tempCalendar[Calendar.MILLISECOND] = 0
        val lastDate = calendar.clone() as Calendar
        lastDate.add(Calendar.MONTH, 11)
        lastDate[Calendar.DAY_OF_MONTH] = lastDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        lastDate[Calendar.HOUR_OF_DAY] = 0
        lastDate[Calendar.MINUTE] = 0
        lastDate[Calendar.SECOND] = 0
        lastDate[Calendar.MILLISECOND] = 0
        // The day count is inclusive: if diffDays counts whole days, a span whose first and last
        // midnights are 364 days apart gives 364 + 1 = 365 items.
        val totalDays = (CalendarUtils.diffDays(tempCalendar.timeInMillis, lastDate.timeInMillis)
            .toInt() + 1)

        //选择的日期偏移的数量
        var intervalCalendar = calendar.clone() as Calendar
        // With b set, the offset points at the first day of the selected month rather than the
        // selected day.
        if (b) {
            intervalCalendar[Calendar.DAY_OF_MONTH] = 1
        }
        intervalCalendar[Calendar.HOUR_OF_DAY] = 0
        intervalCalendar[Calendar.MINUTE] = 0
        intervalCalendar[Calendar.SECOND] = 0
        intervalCalendar[Calendar.MILLISECOND] = 0
        // The start must be read before buildDayItems, which advances tempCalendar day by day;
        // reading it afterwards would give the day after the last item.
        var firstItemDate = tempCalendar.timeInMillis

        val newMonthDataList =
            buildDayItems(tempCalendar, totalDays)
        // Example, counting whole days: a start on the 1st of a 28-day month and a selection on
        // the 15th of the next month give 28 + 14 = 42.
        val offset = (CalendarUtils.diffDays(
            firstItemDate,
            intervalCalendar.timeInMillis
        ).toInt())
        return Pair(newMonthDataList, offset)
    }

    /**
     * 农历：按农历月生成13个月（含闰月）的每日宜忌列表，并返回所选日期的偏移
     */
    private fun buildLunarMonth(calendar: Calendar, b: Boolean): Pair<List<ItemEntry>, Int> {
        //最终生产列表的日期
        var finalDateCalendar: Calendar
        // Indexes used from the conversion: 0 is the lunar year, 1 the lunar month, and 3 a leap
        // flag that equals 1 for a leap month.
        val lunarNow = LunarDate.solarToLunar(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DATE]
        )
        var year = lunarNow[0]
        var month = lunarNow[1]
        var isLeap = lunarNow[3] == 1

        // The solar first day of the selected lunar month, used as the offset target when b is
        // set.
        val firstDayOfThisMonth =
            LunarDate.lunarToSolar(year, month, 1, isLeap).timeInMillis
        // A selected leap month is used as the start as it is; otherwise the start steps back one
        // lunar month, unless the selected month is the lunar month before today's.
        if (!isLeap) {
            val now = Calendar.getInstance()
            val lunarCalendar = LunarDate.solarToLunar(
                now[Calendar.YEAR],
                now[Calendar.MONTH],
                now[Calendar.DATE]
            )
            var targetMonth = lunarCalendar[1]
            var targetYear = lunarCalendar[0]
            // Month 1 wraps to month 12 of the previous lunar year.
            if (targetMonth == 1) {
                targetMonth = 12
                targetYear -= 1
            } else {
                targetMonth -= 1
            }
            if (targetYear == year && targetMonth == month) {
            } else {
                if (month == 1) {
                    month = 12
                    year -= 1
                } else {
                    month -= 1
                }

                // The month before a regular month is a leap month when the year's leap month
                // number matches; for example, stepping back from regular 5 in a year whose leap
                // month is 4 lands on leap 4.
                val leap = LunarDate.getLeapMonth(year)
                isLeap = leap == month
            }
        }
        finalDateCalendar = LunarDate.lunarToSolar(year, month, 1, isLeap)
        var leapMonth: Int = LunarDate.getLeapMonth(year).toInt()
        //总countNum
        var totalDataCount = 0
        var endLoop = false
        var monthNum: Int = (month.toInt())
        var loopCount = 0
        // Runs 13 times, adding each regular month's days, plus the leap month's days when
        // monthNum matches that year's leap month, so a span crossing one leap month covers 14
        // lunar months.
        while (!endLoop) {
            loopCount++
            if (monthNum > 12) {
                monthNum = 1
                year += 1
                leapMonth = LunarDate.getLeapMonth(year).toInt()
            }
            totalDataCount += LunarDate.getLunarMonthDays(year, monthNum).toInt()
            if (monthNum == leapMonth) {
                totalDataCount += LunarDate.getLeapMonthDays(year).toInt()
            }
            if (loopCount > 12) {
                endLoop = true
                continue
            }
            ++monthNum
        }
        //计算偏移的目标日期
        val targetTime = if (b) firstDayOfThisMonth else calendar.timeInMillis

        // The offset is measured before buildDayItems advances finalDateCalendar; when b is unset
        // it uses the selected instant without clearing its time of day.
        val diffOffset =
            (CalendarUtils.diffDays(
                finalDateCalendar.timeInMillis,
                targetTime
            ).toInt())
        val allMonthList = buildDayItems(finalDateCalendar, totalDataCount)
        return Pair(allMonthList, diffOffset)
    }

    /**
     * 生產日期列表数据
     */
    private fun buildDayItems(dateCalendar: Calendar, totalCount: Int): List<ItemEntry> {
        // currentDate is the caller's Calendar, not a copy, so the caller's instance ends up one
        // day past the last item.
        var currentDate = dateCalendar
        val list: MutableList<ItemEntry> = ArrayList()
        for (i in 0 until totalCount) {
            val year = currentDate[Calendar.YEAR]
            val month = currentDate[Calendar.MONTH]
            val day = currentDate[Calendar.DATE]
            val monthIndex = LunarDate.getMonthIndex(year, month, day).toInt()
            val cyclicalDay = LunarDate.getSerialDay(year, month, day).toInt()
            // Example: cyclicalDay 25 and monthIndex 5 give (25 - 3) % 12 = 10 as the first key
            // and 25 % 60 = 25 as the second.
            val yijiData: Array<String> = HuangliDataManager.queryHuangli(
                BaseApplication.ctx(),
                (cyclicalDay - (monthIndex - 2) % 12) % 12,
                cyclicalDay % 60
            )
            val yi: String?
            val ji: String?
            if (yijiData.size < 2) {
                yi = "无"
                ji = "无"
            } else {
                yi =
                    if (yijiData[0].isNullOrBlank()) "无" else yijiData[0].replace(
                        "(?:\\s|\\.)".toRegex(),
                        "  "
                    )
                ji =
                    if (yijiData[1].isNullOrBlank()) "无" else yijiData[1].replace(
                        "(?:\\s|\\.)".toRegex(),
                        "  "
                    )
            }

            val lunarCalendar =
                LunarDate.solarToLunar(year, month, day)
            // Each item carries the day's millis, the formatted lunar date, and the yi and ji
            // texts.
            list.add(
                ItemEntry(
                    currentDate.timeInMillis,
                    LunarDate.formatLunarDateString(lunarCalendar),
                    yi,
                    ji
                )
            )
            currentDate.add(Calendar.DATE, 1)
        }
        return list
    }

    override fun onDestroyView() {
        // Dropping the view reference lets a pending result arrive without calling a destroyed
        // view.
        iHuangLiYiJiView = null
    }
}
