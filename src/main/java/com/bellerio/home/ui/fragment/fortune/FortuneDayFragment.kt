/*
 * Shows a one-week strip of dates above a pager of daily fortune pages, both backed by the same
 * seven-entry days list, with the selected index in currentPosition and its time in currentTime.
 * Strip taps, pager slides and next-day events all check the target against a service window of
 * three days either side of the server's today. For unpaid users a future day must also be in
 * FortuneDataManager's unlocked set. Locked days open an unlock dialog: video unlock runs a stored
 * follow-up operation at once, while pay unlock saves pending fields that onPayResultEvent
 * consumes later. Leaving the seven-day window rebuilds days centred on the new date.
 */
package com.bellerio.home.ui.fragment.fortune

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bellerio.R
import com.bellerio.advertise.video.view.FortuneUnlockDialogBuilder
import com.bellerio.advertise.video.view.VideoUnlockDialogBuilder
import com.hs.calendar.data.FortuneDataManager
import com.bellerio.data.UserInfoStore
import com.bellerio.databinding.FragmentFortuneDayBinding
import com.bellerio.databinding.ItemFortuneHorizontalDayBinding
import com.bellerio.eventbus.EventNextDayFortune
import com.bellerio.eventbus.PayResultEvent
import com.hs.calendar.fragment.CalendarBaseFragment
import com.bellerio.home.ui.fragment.fortune.adapter.FortuneDayAdapter
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.preferences.FortunePreferences
import com.rj.base.BaseApplication
import com.rj.util.EventStatistics
import com.rj.util.ToastUtils
import java.util.ArrayList
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * Setup runs lazily from onResume, and EventBus registration spans onViewCreated to onDestroyView,
 * so both subscriber methods only receive events while a view exists.
 */
class FortuneDayFragment : CalendarBaseFragment() {

    /**
     * Server "now", captured once in lazyInit; today, the lock rule and the service window are all
     * measured from it.
     */
    private var current: Calendar? = null
    private lateinit var view: FragmentFortuneDayBinding
    /**
     * Inclusive bounds of the service window, three days before and after current.
     */
    private var start: Calendar? = null
    private var end: Calendar? = null
    /**
     * Time of the selected day; it moves in whole-day steps from current, so it keeps current's
     * time of day.
     */
    private var currentTime: Calendar? = null
    /**
     * Scratch calendar for building days; calcWeekDays leaves it on the last day of the window.
     */
    private var weekStart: Calendar? = null
    /**
     * Index 0..6 of the selected day in days; it is reset to 3 whenever days is rebuilt.
     */
    private var currentPosition: Int = 0
    private lateinit var fortunePagerAdapter: FortuneDayAdapter
    private lateinit var dayAdapter: DayAdapter
    /**
     * 0 means the next onPageSelected comes from a user swipe and must update currentTime. Any
     * other value marks a programmatic move whose callback is swallowed once, after which the
     * field is reset to 0.
     */
    private var changeFrom: Int = 0
    private var isLoaded: Boolean = false
    private lateinit var days: MutableList<DayData>
    /**
     * Pending pay-unlock state: unlockFrom holds the from value passed by the handleNotUnlocked
     * methods, and unlockPosition is an index in days, or -2 for a date outside the window; -1
     * means nothing is pending.
     */
    private var unlockFrom: Int = -1
    private var payDayData: DayData? = null
    private var unlockPosition = -1
    /**
     * Where today sits in days; todayInDays becomes false once a rebuilt window no longer contains
     * current.
     */
    private var todayInDays: Boolean = true
    private var todayPosition = 3 //今日位置
    /**
     * Only read when unlockPosition is -2, and every caller passing -2 also passes a calendar, so
     * it is set in that case.
     */
    private var targetDayTimeInMillis = -1L

    override fun firstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        view = FragmentFortuneDayBinding.inflate(inflater, container, false)
        return view.root
    }

    /**
     * Advances one day. At currentPosition 6 the next day lies outside days, so the window is
     * rebuilt around it, or the unlock dialog opens with from 3 and position -2. At position 2 it
     * moves to 3 with changeFrom 4, or first asks to unlock position 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goNextFortunePager(event: EventNextDayFortune) {
        currentTime?.let {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = it.timeInMillis + MILLIS_PER_DAY

            val nextDayData = calcDayData(calendar)
            // calcInEndRange shows the out-of-service toast before this returns.
            if (!calcInEndRange(nextDayData)) {
                return // 不在服务最远日期，返回
            }
            val unlockedDays = FortuneDataManager.getUnlockedDays()
            if (currentPosition == 6) {
                // Only future days need unlocking, and only for unpaid users; unlocked days are
                // keyed by the year-month-day string.
                if (!UserInfoStore.isPaidUser() && calcDaysFromCurrent(nextDayData) > 0) {
                    if (unlockedDays?.contains(nextDayData.toString()) != true) {
                        handleNotUnlockedTomorrowClick(calendar)
                        return
                    }
                }
                calcAndRefreshData(calendar.timeInMillis)
                return
            }

            if (!UserInfoStore.isPaidUser() && calcDaysFromCurrent(nextDayData) > 0) {
                if (unlockedDays?.contains(nextDayData.toString()) != true) {
                    handleNotUnlockedPositionSelect(currentPosition + 1)
                    return
                }
            }
            handleSelectDay(currentPosition + 1, 4)
        }
    }

    /**
     * The day lies past the last index, so the dialog carries -2 and the calendar; after
     * unlocking, the window is rebuilt centred on that day.
     */
    private fun handleNotUnlockedTomorrowClick(calendar: Calendar) {
        showFortuneUnlockDialog(
            calcDayData(calendar),
            3,
            -2,
            calendar,
            object : UnlockOperation {
                override fun execute() {
                    calcAndRefreshData(calendar.timeInMillis)
                }
            })
    }

    /**
     * Used when a slide targets a locked day inside the window. After unlocking, the animated page
     * change reaches onPageSelected with changeFrom 0, which shifts currentTime.
     */
    private fun handleNotUnlockedPositionSlide(position: Int) {
        showFortuneUnlockDialog(days[position], 0, position, null,
            object : UnlockOperation {
                override fun execute() {
                    backToTop()
                    view.viewPager.setCurrentItem(position, true)
                }
            })
    }

    /**
     * Shifts currentTime by the index difference before changing position, e.g. moving from 3 to 5
     * adds two days; changeFrom then keeps onPageSelected from adding them again.
     */
    private fun handleSelectDay(position: Int, changeFrom: Int = 1) {
        currentTime?.let {
            it.timeInMillis = it.timeInMillis + (position - currentPosition) * MILLIS_PER_DAY
        }
        changePosition(position, changeFrom)
    }

    /**
     * Calendar DAY_OF_WEEK runs from Sunday 1 to Saturday 7; subtracting one and mapping 0 to 7
     * gives Monday 1 to Sunday 7. MONTH is zero-based, hence the +1.
     */
    private fun calcDayData(calendar: Calendar): DayData {
        val dayData = DayData()
        val day = calendar.get(Calendar.DAY_OF_WEEK) - 1
        dayData.weekday = if (day == 0) 7 else day
        dayData.day = calendar[Calendar.DAY_OF_MONTH]
        dayData.month = calendar[Calendar.MONTH] + 1
        dayData.year = calendar[Calendar.YEAR]
        return dayData
    }

    /**
     * All calendars copy the server time, then days is built with isFirst so todayPosition becomes
     * 3, the middle of the window.
     */
    private fun lazyInit() {
        try {
            val hourTime = FortuneDataManager.getServerTimeMillis()
            current = Calendar.getInstance()
            current?.timeInMillis = hourTime
            weekStart = CalendarUtils.copyCalendar(current)
            currentTime = CalendarUtils.copyCalendar(current)
            start = CalendarUtils.copyCalendar(current)
            end = CalendarUtils.copyCalendar(current)
            calcStart(start)
            calcEnd(end)

            // days must exist before the adapters, which both read it.
            days = calcWeekDays(true)

            view.dayList.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
            dayAdapter = DayAdapter()
            view.dayList.adapter = dayAdapter
            fortunePagerAdapter = FortuneDayAdapter(this, days)
            view.viewPager.setAdapter(fortunePagerAdapter)
            // A limit of seven keeps every page of the window alive.
            view.viewPager.offscreenPageLimit = 7
            // The slide listener decides whether a slide proceeds before the pager moves; see
            // handlePagerSlide.
            view.viewPager.setOnSlideListener { result ->
                return@setOnSlideListener handlePagerSlide(result)
            }
            view.viewPager.setCurrentItem(currentPosition, false)
            view.viewPager.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    // Swipes arrive here with changeFrom 0, and the index difference becomes whole
                    // days on currentTime, e.g. swiping from 3 to 2 subtracts one day.
                    if (changeFrom == 0){
                        backToTop()
                        currentTime?.let {
                            it.timeInMillis = it.timeInMillis + (position - currentPosition) * MILLIS_PER_DAY
                        }
                        setPositionAndNotify(position)
                    }else{
                        changeFrom = 0
                    }
                }
            })

            val adBottom = FortuneDataManager.getAdBottom()
            // The banner is shown only when an ad item exists, with its texts cut to 10, 18 and 4
            // characters.
            val visibility = adBottom?.let {
                view.titleView.text = it.title?.take(10)
                view.descView.text = it.desc?.take(18)
                view.desc2View.text = it.desc2?.take(4)
                val binding = view
                val envVal = OnLimitClickListener { v: View? ->
                    onBottomBannerClick(adBottom, binding, v)
                }
                // Only desc2View takes clicks, through the debounced listener.
                view.desc2View.setOnClickListener(DebouncedClickListener(envVal))
                View.VISIBLE
            } ?: View.GONE
            view.bottomBanner.visibility = visibility
        } catch (ignore: Exception) {
        }
    }

    private fun onBottomBannerClick(item: CardCommon.CardItem, binding: FragmentFortuneDayBinding, it: View?) {
        item.onClick(binding.desc2View.context, "")
        EventStatistics.StatisticHelper.reportEvent("运势页-底部悬浮位-点击")
    }

    /**
     * result true means a forward slide and false a backward one. It returns false only when the
     * target index lies inside days, is in the service window and is not locked, which lets the
     * pager move; every other path returns true.
     */
    private fun handlePagerSlide(result: Boolean): Boolean {
        val slide = result || true
        val calcPosition = if (result) 1 else -1
        val destPosition = currentPosition + calcPosition
        val unlockedDays = FortuneDataManager.getUnlockedDays()

        // Inside the window the target day is read from days; days outside the service window only
        // toast and return true.
        if (destPosition in 0..6) {
            val dayData = days[destPosition]
            val inStartRange = calcInStartRange(dayData)
            val inEndRange = calcInEndRange(dayData)
            if (inStartRange && inEndRange) {
                if (!UserInfoStore.isPaidUser() && calcDaysFromCurrent(dayData) > 0 && unlockedDays?.contains(dayData.toString()) != true) {
                    handleNotUnlockedPositionSlide(destPosition)
                } else {
                    return false
                }
            }
        } else {
            // Past either edge (index -1 or 7) the target is one day from currentTime, and a valid
            // target rebuilds the window around it.
            val time = if (destPosition < 0) -MILLIS_PER_DAY else MILLIS_PER_DAY
            currentTime?.let {
                val reSelectTime = it.timeInMillis + time
                val newCalender = Calendar.getInstance()
                newCalender.timeInMillis = reSelectTime
                val dayData = calcDayData(newCalender)
                val inStartRange = calcInStartRange(dayData)
                val inEndRange = calcInEndRange(dayData)
                if (inStartRange && inEndRange) {
                    // Compares raw millis with current; because currentTime is current plus whole
                    // days, the difference is positive exactly for later days.
                    if (!UserInfoStore.isPaidUser() && millisFromCurrent(reSelectTime) > 0) {
                        val unlock = FortuneDataManager.getUnlockedDays()?.contains(getDayString(newCalender)) == true
                        if (!unlock) {
                            handleNotUnlockedDateSlide(newCalender)
                            return slide
                        }
                    }
                    calcAndRefreshData(reSelectTime)
                }
            }
        }
        return slide
    }

    /**
     * Recentres the window on timestamp. weekStart is reset to it, and calcWeekDays moves it back
     * three days and sets currentPosition to 3, so the target lands in the middle. The pager gets
     * a new adapter over the new list, and today's index is searched again.
     */
    private fun calcAndRefreshData(timestamp: Long) {
        currentTime?.let {
            it.timeInMillis = timestamp
            weekStart?.let {w->
                w.timeInMillis = it.timeInMillis
            }
            backToTop()
            // DayAdapter reads the days property, so notifyDataSetChanged sees the new list, while
            // the pager needs a fresh FortuneDayAdapter.
            days = calcWeekDays()
            dayAdapter.notifyDataSetChanged()
            fortunePagerAdapter = FortuneDayAdapter(this, days)
            view.viewPager.setAdapter(fortunePagerAdapter)
            current?.let {c ->
                todayPosition = findPositionInDays(c)
                todayInDays = todayPosition != -1
            }
            // currentPosition is already 3 here, so if onPageSelected fires with changeFrom 0, the
            // day shift it applies is zero.
            view.viewPager.setCurrentItem(currentPosition, false)
        }
    }

    /**
     * A slide past the window edge onto a locked day; unlocking rebuilds the window around that
     * day.
     */
    private fun handleNotUnlockedDateSlide(calendar: Calendar) {
        showFortuneUnlockDialog(
            calcDayData(calendar),
            0,
            -2,
            calendar,
            object : UnlockOperation {
                override fun execute() {
                    calcAndRefreshData(calendar.timeInMillis)
                }
            })
    }

    private fun handleNotUnlockedDateClick(calendar: Calendar) {
        showFortuneUnlockDialog(
            calcDayData(calendar),
            2,
            -2,
            calendar,
            object : UnlockOperation {
                override fun execute() {
                    calcAndRefreshData(calendar.timeInMillis)
                }
            })
    }


    /**
     * Binds the seven days of the strip. It reads the fragment's days property, so reassigning
     * days and calling notifyDataSetChanged refreshes it.
     */
    inner class DayAdapter :
        RecyclerView.Adapter<DayAdapter.Holder>() {
        inner class Holder(val item: ItemFortuneHorizontalDayBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {
            val holder = Holder(
                ItemFortuneHorizontalDayBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            return holder
        }

        override fun getItemCount(): Int {
            return ListUtils.sizeOf(days)
        }

        override fun onBindViewHolder(
            holder: Holder,
            position: Int
        ) {
            val item = holder.item

            // pos is captured by the click listener below; every list change calls
            // notifyDataSetChanged, which rebinds it.
            val pos = holder.absoluteAdapterPosition
            val dayData = days[pos]
            if (pos == currentPosition) {
                item.root.setBackgroundResource(R.drawable.bg_fortune_top_date_list_item)
                setTextColor(
                    holder,
                    BaseApplication.getInstance().resources.getColor(R.color.common_text_color)
                )
            } else {
                item.root.setBackgroundColor(Color.TRANSPARENT)
                // needToast false keeps binding silent, so toasts come only from user actions.
                val inStartRange = calcInStartRange(dayData, false)
                val inEndRange = calcInEndRange(dayData, false)
                val isBeforeCurrent = calcBeforeCurrent(dayData)
                // In-range days before the selected day are dimmed, other in-range days use the
                // normal color, and days outside the service window are grey.
                val color = if (inStartRange && inEndRange) {
                    if (isBeforeCurrent) {
                        BaseApplication.getInstance().resources.getColor(R.color.common_text_color_alpha_33)
                    } else {
                        BaseApplication.getInstance().resources.getColor(R.color.common_text_color)
                    }
                } else {
                    Color.parseColor("#969597")
                }
                setTextColor(holder, color)
            }
            item.weekdayText.text = dayData.weekdayName

            // Today shows a label instead of its number only while it is still inside the window.
            if (todayInDays && pos == todayPosition){
                item.dayText.text = "今日"
            }else{
                item.dayText.text = dayData.day.toString()
            }

            item.root.setOnClickListener(DebouncedClickListener(object : OnLimitClickListener{
                override fun onClick(v: View?) {
                    EventStatistics.StatisticHelper.reportEvent("运势-日运-日期表-点击")
                    // These range checks do toast, so tapping a day outside the window gives
                    // feedback.
                    if (currentPosition == pos) return
                    val inStartRange: Boolean = calcInStartRange(dayData)
                    val inEndRange = calcInEndRange(dayData)
                    if (!inStartRange || !inEndRange) { //点击了超过服务月份的日期
                        return
                    }

                    val unlockedDays = FortuneDataManager.getUnlockedDays()
                    // For a locked future day, the dialog's follow-up reuses handleSelectDay, so
                    // currentTime moves only after unlocking.
                    if (!UserInfoStore.isPaidUser() && calcDaysFromCurrent(dayData) > 0 && unlockedDays?.contains(days[pos].toString()) != true) {
                        handleNotUnlockedPositionSelect(pos)
                        return
                    }
                    handleSelectDay(pos)
                }
            }))
        }

        private fun setTextColor(
            holder: Holder,
            color: Int
        ) {
            val item = holder.item
            item.weekdayText.setTextColor(color)
            item.dayText.setTextColor(color)
        }
    }

    /**
     * Scrolls the outer scroll view back to the top view before each page change.
     */
    private fun backToTop() {
        view.scrollView.scrollToView(view.topView)
    }

    /**
     * Rebinding the whole strip moves the highlight.
     */
    private fun setPositionAndNotify(position: Int) {
        currentPosition = position
        dayAdapter.notifyDataSetChanged()
    }

    private fun handleNotUnlockedPositionClick(position: Int) {
        showFortuneUnlockDialog(
            days[position],
            2,
            position,
            null,
            object : UnlockOperation {
                override fun execute() {
                    selectUnlockedPosition(position)
                }
            })
    }

    /**
     * Clears any earlier pending pay state first, so a pay result left from an earlier dialog
     * cannot match this one. The label omits the year when it equals current's year. Video unlock
     * adds the day to the unlocked set and runs unlockOperation at once. Pay unlock only stores
     * from, the day, the position and the target time, and onPayResultEvent acts on them when the
     * result arrives.
     */
    private fun showFortuneUnlockDialog(
        dateData: DayData,
        from: Int,
        position: Int,
        targetDay: Calendar?,
        unlockOperation: UnlockOperation
    ) {
        resetPayUnlockFlagsAndData()

        val year = dateData.year
        val month = dateData.month
        val day = dateData.day

        val dayName = if (year == current?.get(Calendar.YEAR)){
            getString(R.string.unlock_some_month_some_day, month, day)
        }else{
            getString(R.string.unlock_some_year_some_month_some_day, year, month, day)
        }

        FortuneUnlockDialogBuilder.showUnlockDialog(
            hostActivity,
            dayName,
            FortunePreferences.unlockVideoFrom,
            FortunePreferences.unlockVideoUrl,
            FortunePreferences.isPayUnlockSupported,
            object : FortuneUnlockDialogBuilder.UnlockCallback{
                override fun videoUnlock() {
                    FortuneDataManager.reportUnlockedDate(hostActivity, 1, 1, year, month, null, day)
                    // Same year-month-day format as getDayString, so lookups by either match this
                    // entry.
                    FortuneDataManager.getUnlockedDays().add(dateData.toString())
                    unlockOperation.execute()
                    ToastUtils.showResource(R.string.unlock_success)
                }

                override fun payUnlock() {
                   try {
                       unlockFrom = from
                       payDayData = dateData
                       unlockPosition = position
                       targetDay?.let {
                           targetDayTimeInMillis = targetDay.timeInMillis
                       }
                       // 7 is also the pageDown value that onPayResultEvent requires.
                       VideoUnlockDialogBuilder.showPayPlatformDialog(activity, 7, "")
                   } catch (e: JSONException) {
                       e.printStackTrace()
                   }
                }

            }
        )
    }

    /**
     * Compares date fields only, ignoring time of day, and returns false when start is unset. With
     * start three days before today, a day four days back compares negative and is rejected.
     */
    private fun calcInStartRange(dayData: DayData, needToast: Boolean = true): Boolean {
        start?.let {
            if (dayData.compareTo(it) < 0) {
                if (needToast) ToastUtils.showResource(R.string.out_of_service_bound)
                return false
            }
            return true
        }
        return false
    }

    /**
     * Mirror of calcInStartRange for the upper bound, end.
     */
    private fun calcInEndRange(dayData: DayData, needToast: Boolean = true): Boolean {
        end?.let {
            if (dayData.compareTo(it) > 0) {
                if (needToast) ToastUtils.showResource(R.string.out_of_service_bound)
                return false
            }
            return true
        }
        return false
    }

    /**
     * A lenient Calendar rolls across month ends, e.g. day 2 minus 3 sets day -1, which is the
     * 30th of a 31-day previous month.
     */
    private fun calcStart(startDay: Calendar?) {
        startDay?.let {
            val dayOfWeek = it[Calendar.DAY_OF_MONTH]-3
            it[Calendar.DAY_OF_MONTH] = dayOfWeek
        }
    }

    /**
     * Likewise, day 30 of a 30-day month plus 3 sets day 33, the 3rd of the next month.
     */
    private fun calcEnd(endDay: Calendar?) {
        endDay?.let {
            val time = it[Calendar.DAY_OF_MONTH]+3
            it[Calendar.DAY_OF_MONTH] =time
        }
    }

    /**
     * Builds seven consecutive days starting three days before weekStart. With weekStart on the
     * 10th this gives the 7th through the 13th and leaves weekStart on the 13th, so callers reset
     * it before the next build. An unset weekStart yields an empty list.
     */
    private fun calcWeekDays(isFirst: Boolean = false): MutableList<DayData> {
        val ds: MutableList<DayData> = ArrayList()
        weekStart?.let {
            calcMonday(it, isFirst)
            for (i in 0..6) {
                it.let {
                    // The first pass adds nothing, so the first entry is the shifted start day
                    // itself.
                    val addTime = (if (i == 0) 0 else 1) * MILLIS_PER_DAY
                    val nextTime = it.timeInMillis + addTime
                    it.timeInMillis = nextTime
                    val dayData = calcDayData(it)
                    ds.add(dayData)
                }
            }
            return ds
        }
        return ds
    }

    /**
     * Moves the calendar back three days and sets currentPosition to 3, which puts the chosen day
     * in the middle. todayPosition follows only on the first build, when the chosen day is today.
     */
    private fun calcMonday(reSelectDay: Calendar, isFirst: Boolean = false) {
        reSelectDay.get(Calendar.DAY_OF_WEEK)
        reSelectDay[Calendar.DAY_OF_MONTH] = reSelectDay[Calendar.DAY_OF_MONTH]-3
        currentPosition = 3
        if (isFirst) {
            todayPosition = currentPosition
        }
    }

    /**
     * targetDayTimeInMillis is not cleared here; it is overwritten whenever a target calendar is
     * passed.
     */
    private fun resetPayUnlockFlagsAndData() {
        unlockFrom = -1
        payDayData = null
        unlockPosition = -1
    }

    /**
     * The unlock follow-up goes through handleSelectDay, which shifts currentTime by the index
     * difference.
     */
    private fun handleNotUnlockedPositionSelect(position: Int) {
        showFortuneUnlockDialog(days[position], 1, position, null,
            object : UnlockOperation {
                override fun execute() {
                    handleSelectDay(position)
                }
            })
    }

    /**
     * Unpadded year-month-day, so month 3 day 7 ends in -3-7, matching DayData.toString.
     */
    private fun getDayString(calendar: Calendar): String? {
        return try {
            ("${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH] + 1}-${calendar[Calendar.DAY_OF_MONTH]}")
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * Linear search of the seven days; -1 means the calendar's date is not in the window.
     */
    private fun findPositionInDays(calendar: Calendar): Int {
        val selectYear = calendar[Calendar.YEAR]
        val selectMonth = calendar[Calendar.MONTH] + 1
        val selectDay = calendar[Calendar.DAY_OF_MONTH]
        for (i in days.indices) {
            val d = days[i]
            if (selectYear == d.year && selectMonth == d.month && selectDay == d.day) {
                return i
            }
        }
        return -1
    }

    /**
     * Without current it returns 1, so the time counts as future and stays locked for unpaid
     * users.
     */
    private fun millisFromCurrent(reSelectTime: Long): Long {
        val currTime = current?.timeInMillis ?: return 1
        return reSelectTime - currTime
    }

    /**
     * Only the sign is meaningful, and the first differing field among year, month and day decides
     * it. A day next month returns 1, the month difference, even if its day number is lower.
     * Without current it returns 1.
     */
    private fun calcDaysFromCurrent(dayData: DayData): Int {
        return current?.let {
            val currYear = it[Calendar.YEAR]
            val selectYear = dayData.year
            val currMonth = it[Calendar.MONTH] + 1
            val selectMonth = dayData.month
            val currDay = it[Calendar.DAY_OF_MONTH]
            val selectDay = dayData.day
            if (currYear != selectYear) return selectYear - currYear
            else if (currMonth != selectMonth) return selectMonth - currMonth
            else return selectDay - currDay
        } ?: 1
    }

    private fun selectUnlockedPosition(position: Int) {
        changePosition(position, 2)
    }

    /**
     * Highlights the strip first, then sets a nonzero changeFrom before setCurrentItem, so the
     * resulting onPageSelected does not shift currentTime again.
     */
    private fun changePosition(position: Int, changeFrom: Int) {
        this.setPositionAndNotify(position)
        this.changeFrom = changeFrom
        backToTop()
        view.viewPager.setCurrentItem(currentPosition, true)
    }

    /**
     * Measured against the selected day, not today; false while currentTime is unset.
     */
    private fun calcBeforeCurrent(dayData: DayData): Boolean {
        return currentTime?.let { dayData.compareTo(it) < 0 } ?: false
    }

    /**
     * Sign-only comparison of the date fields, using the same rule as calcDaysFromCurrent.
     */
    private fun DayData.compareTo(calendar: Calendar): Int {
        val currYear = calendar[Calendar.YEAR]
        val selectYear = this.year
        val currMonth = calendar[Calendar.MONTH] + 1
        val selectMonth = this.month
        val currDay = calendar[Calendar.DAY_OF_MONTH]
        val selectDay: Int = this.day
        if (currYear != selectYear) return selectYear - currYear
        else if (currMonth != selectMonth) return selectMonth - currMonth
        else return selectDay - currDay
    }

    /**
     * Runs setup once per view and only while not hidden, so a hidden fragment delays setup until
     * a later resume.
     */
    override fun onResume() {
        super.onResume()

        if (!isLoaded && !isHidden) {
            lazyInit()
            isLoaded = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun performActionWithView(view: View?) {
    }

    /**
     * Resetting isLoaded lets a recreated view run lazyInit again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        isLoaded = false
    }


    /**
     * Date-only value: month is 1-based and weekday runs from 1 for Monday to 7 for Sunday, as
     * filled in by calcDayData.
     */
    class DayData {
        var year = 0
        var month = 0
        var day = 0
        var weekday = 0

        /**
         * This string is the key in the unlocked-days set.
         */
        override fun toString(): String {
            return "$year-$month-$day"
        }

        /**
         * Values 1 to 6 map to Monday through Saturday labels; 7, or any other value, gives the
         * Sunday label.
         */
        val weekdayName: String
            get() = when (weekday) {
                1 -> "周一"
                2 -> "周二"
                3 -> "周三"
                4 -> "周四"
                5 -> "周五"
                6 -> "周六"
                else -> "周日"
            }
    }


    /**
     * Follow-up run after a successful unlock, chosen by the caller of showFortuneUnlockDialog.
     */
    interface UnlockOperation {
        fun execute()
    }

    /**
     * Acts only on an event with pageDown 7 and amount 0 while a pay unlock is pending. It reports
     * the date, adds it to the unlocked set and routes by unlockFrom. Afterwards the pending state
     * is cleared, so a repeated event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultEvent(event: PayResultEvent) {
        val pageFrom = event.extra
        if (pageFrom == null ||
            pageFrom.pageDown != 7 ||
            event.amount != 0 || unlockFrom == -1 || payDayData == null || unlockPosition == -1
        ) return
        payDayData?.let {
            FortuneDataManager.reportUnlockedDate(hostActivity, 2, 1, it.year, it.month, null, it.day)
        }
        val payDateString = payDayData.toString()
        FortuneDataManager.getUnlockedDays().add(payDateString)
        // From 0 (slide), the code scrolls the pager or rebuilds for -2. From 1 it reuses
        // handleSelectDay. Any other value changes position or rebuilds for -2.
        when (unlockFrom) {
            0 -> {
                if (unlockPosition != -2) {
                    backToTop()
                    view.viewPager.setCurrentItem(unlockPosition, true)
                } else {
                    calcAndRefreshData(targetDayTimeInMillis)
                }
            }

            1 -> {
                handleSelectDay(unlockPosition)
            }

            else -> {
                if (unlockPosition != -2){
                    selectUnlockedPosition(unlockPosition)
                }else {
                    calcAndRefreshData(targetDayTimeInMillis)
                }
            }
        }
        ToastUtils.showResource(R.string.unlock_success)
        unlockFrom = -1
        payDayData = null
        unlockPosition = -1
        targetDayTimeInMillis = -1
    }


    companion object {
        /**
         * This is 86,400,000 ms, which fits in Int before conversion; because the constant is
         * Long, day offsets multiplied by it are computed as Long.
         */
        const val MILLIS_PER_DAY = (1000 * 60 * 60 * 24).toLong()
    }
}
