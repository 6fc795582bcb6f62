/*
 * Shows a seven-month fortune view: a horizontal month strip (MonthAdapter) above a pager
 * (FortuneMonthAdapter), both built from the same months list. The month at index currentPosition
 * is highlighted, and selectedDate holds the first day of that month. lazyInit runs once per view,
 * on the first visible onResume, and anchors the window three months before the server time.
 * Navigation is limited to three months on either side of the server month. Taps, swipes and
 * EventNextMonthFortune events all pass bound checks and, for non-VIP users, a lock check on
 * future months; locked months open an unlock dialog. Its video path acts at once, while its pay
 * path stores the intent in fields that onPayResultEvent replays.
 */
package com.bellerio.home.ui.fragment.fortune

import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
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
import com.bellerio.databinding.FragmentFortuneMonthBinding
import com.bellerio.databinding.ItemFortuneHorizontalMonthBinding
import com.bellerio.model.EventNextMonthFortune
import com.bellerio.eventbus.PayResultEvent
import com.hs.calendar.fragment.CalendarBaseFragment
import com.bellerio.home.ui.fragment.fortune.adapter.FortuneMonthAdapter
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.preferences.FortunePreferences
import com.rj.base.BaseApplication
import com.rj.util.statistic.StatisticHelper
import com.rj.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class FortuneMonthFragment : CalendarBaseFragment() {
    private lateinit var binding: FragmentFortuneMonthBinding
    /**
     * Navigation limits set by calcStart and calcEnd; only their year and month are compared, and
     * while null every month counts as out of bounds.
     */
    private var startBound: Calendar? = null
    private var endBound: Calendar? = null
    /**
     * Server time at load; the reference for locked future months and for the "当前" label.
     */
    private var current: Calendar? = null
    private lateinit var monthAdapter: MonthAdapter
    private var currentMonthPosition = 0
    /**
     * First day of the window's first month; calcMonths advances this same instance in place, so
     * applyMonthSelection recomputes it before each rebuild.
     */
    private var monthStart: Calendar? = null
    /**
     * First day of the month shown at currentPosition, shifted in place by swipes and selections.
     */
    private var selectedDate: Calendar? = null
    private lateinit var fortunePagerAdapter: FortuneMonthAdapter
    /**
     * Seven consecutive months shared by the strip and the pager; replaced as a whole on each
     * rebuild.
     */
    private lateinit var months: List<MonthData>
    private var payMonthData: MonthData? = null
    /**
     * Index 0..6 of the selected month in months; 3 for the server month after load.
     */
    private var currentPosition = 0
    /**
     * Non-zero when the next page change is made by code (1 tap, 2 unlock, 4 next-month event, -1
     * rebuild), so onPageSelected skips its own date shift once and then resets this to 0.
     */
    private var changeFrom = 0
    private var isLoaded = false

    // 调起支付之前，记录本地购买来源
    private var unlockFrom = -1

    // 调起支付之前，记录本地购买意图
    private var unlockPosition = -1
    /**
     * Millis of an out-of-window target month, kept for the pay path; -1 when none.
     */
    private var targetDayTimeInMillis = -1L

    /**
     * Whether the server month lies inside the current window; gates the "当前" label in the strip.
     */
    private var currentInMonths = true
    private val monthFormat = SimpleDateFormat("yyyy年M月")

    override fun firstCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFortuneMonthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun performActionWithView(view: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Initialises only on the first resume while visible; onDestroyView clears isLoaded so a
        // recreated view is built again.
        if (!isLoaded && !isHidden) {
            lazyInit()
            isLoaded = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goNextFortunePager(event: EventNextMonthFortune) {
        // Before lazyInit there is no selection, so the event is ignored.
        val currentDate = selectedDate ?: return
        var next = CalendarUtils.copyCalendar(currentDate)
        // Advances one month with year rollover, e.g. December 2024 becomes January 2025.
        next = if (next.get(Calendar.MONTH) == Calendar.DECEMBER) {
            next.set(Calendar.MONTH, Calendar.JANUARY)
            next.set(Calendar.YEAR, next.get(Calendar.YEAR) + 1)
            next
        } else {
            next.set(Calendar.MONTH, next.get(Calendar.MONTH) + 1)
            next
        }
        next.set(Calendar.DAY_OF_MONTH, 1) // must to 1st
        val monthData = calcMonthData(next)
        if (!isWithinEndBound(monthData, true)) {
            return // beyond end bound
        }
        val unlockedMonths = FortuneDataManager.getUnlockedMonths()
        // At the last index the next month lies outside the window, so the window is rebuilt with
        // it at index 0 (after an unlock if it is locked); otherwise the pager moves one index
        // right with changeFrom 4.
        if (currentPosition == 6) {
            // A month counts as locked for a non-VIP user when it is after the server month and
            // its "year-month" key is absent from the unlocked set.
            if (!UserInfoStore.isVip() && monthsFromCurrent(monthData) > 0 &&
                (unlockedMonths == null || !unlockedMonths.contains(monthData.toString()))
            ) {
                handleMonthListItemClick(next)
            } else {
                currentPosition = 0
                applyMonthSelection(next.timeInMillis)
            }
        } else {
            if (!UserInfoStore.isVip() && monthsFromCurrent(monthData) > 0 && (unlockedMonths == null || !unlockedMonths.contains(monthData.toString()))) {
                handleNotUnlockedPositionClick(currentPosition + 1)
            } else {
                handleSelectMonth(currentPosition + 1, 4)
            }
        }
    }

    /**
     * Builds the window state and wires the strip, the pager and the bottom ad; any exception
     * thrown inside is caught and ignored.
     */
    private fun lazyInit() {
        try {
            val currentInMillis = FortuneDataManager.getServerTimeMillis()
            current = Calendar.getInstance().apply {
                timeInMillis = currentInMillis
            }
            // Three months before the server month, on day 1; e.g. February 2025 gives November
            // 2024 and May 2025 gives February 2025.
            monthStart = CalendarUtils.copyCalendar(current)?.apply {
                if (get(Calendar.MONTH) < 3) {
                    set(Calendar.YEAR, get(Calendar.YEAR) - 1)
                    set(Calendar.MONTH, get(Calendar.MONTH) + 9)
                } else {
                    set(Calendar.MONTH, get(Calendar.MONTH) - 3)
                }
                set(Calendar.DAY_OF_MONTH, 1)
                currentPosition = 3 // 当前月在列表中的位置
                currentMonthPosition = 3
            }
            startBound = CalendarUtils.copyCalendar(current)
            endBound = CalendarUtils.copyCalendar(current)
            selectedDate = CalendarUtils.copyCalendar(current)
            // The start bound is the first of the month three back; the end bound is the last day
            // of the month three ahead.
            calcStart(startBound)
            calcEnd(endBound)
            months = calcMonths()
            binding.monthList.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
            monthAdapter = MonthAdapter()
            binding.monthList.adapter = monthAdapter
            fortunePagerAdapter = FortuneMonthAdapter(this, months)
            binding.pager.adapter = fortunePagerAdapter
            // Keeps all seven pages alive.
            binding.pager.offscreenPageLimit = 7
            // incrementMonth returns false only when the adjacent index is in the window, in
            // bounds and unlocked; otherwise it has already shown a toast or a dialog, or has
            // rebuilt the window.
            binding.pager.setOnSlideListener { forward -> incrementMonth(forward) }
            binding.pager.setCurrentItem(currentPosition, false)
            binding.pager.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // changeFrom 为 0 表示本次切换不是由代码主动设置页面引起的
                    if (changeFrom == 0) {
                        refreshHeader()
                        selectedDate?.apply {
                            // Shifts selectedDate by the page distance with one year wrap; e.g.
                            // March at index 3 moved to page 6 gives June, and January at 3 moved
                            // to page 0 gives October of the prior year.
                            var month = get(Calendar.MONTH) + (position - currentPosition)
                            when {
                                month < 0 -> {
                                    month += 12
                                    set(Calendar.MONTH, month)
                                    set(Calendar.YEAR, get(Calendar.YEAR) - 1)
                                }
                                month > 11 -> {
                                    month -= 12
                                    set(Calendar.MONTH, month)
                                    set(Calendar.YEAR, get(Calendar.YEAR) + 1)
                                }
                                else -> {
                                    set(Calendar.MONTH, month)
                                }
                            }
                            set(Calendar.DAY_OF_MONTH, 1)
                        }
                        // Applies the swiped position to currentPosition and redraws the month
                        // strip.
                        updateCurrentPosition(position)
                    } else {
                        // A code-driven change has already set selectedDate, so only the flag is
                        // cleared.
                        changeFrom = 0
                    }
                }
            })

            //--------如下是  底部的悬浮广告 --------//
            val cardItem = FortuneDataManager.getAdBottom()
            // The bottom ad area is hidden when FortuneDataManager has no ad card.
            binding.adLayout.visibility = if (cardItem == null) View.GONE else View.VISIBLE
            if (cardItem != null) {
                val title = cardItem.title
                // Title, description and second description are cut to 10, 18 and 4 characters.
                binding.adTitle.text = if (title != null && title.length > 10) title.substring(0, 10) else title
                val desc = cardItem.desc
                binding.adDesc.text = if (desc != null && desc.length > 18) desc.substring(0, 18) else desc
                val desc2 = cardItem.desc2
                binding.adDesc2.text = if (desc2 != null && desc2.length > 4) desc2.substring(0, 4) else desc2
                // Only the second description is clickable, behind a debounced listener.
                binding.adDesc2.setOnClickListener(DebouncedClickListener(OnLimitClickListener { onBottomAdClick(cardItem, binding, it) }))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Opens the ad card's target using the second description's context, then logs a click
     * statistic.
     */
    private fun onBottomAdClick(cardItem: CardCommon.CardItem, binding: FragmentFortuneMonthBinding, view: View?) {
        cardItem.onClick(binding.adDesc2.context, "")
        StatisticHelper.reportEvent("运势页-底部悬浮位-点击")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated; clearing isLoaded makes the next resume
        // rebuild the new view.
        EventBus.getDefault().unregister(this)
        isLoaded = false
    }


//-------------------- 1、封装基本逻辑 --------------------//

    private fun resetPayUnlockFlagsAndData() {
        // Clears the pending pay intent, so a later PayResultEvent sees unlockFrom -1 and does
        // nothing; targetDayTimeInMillis is not cleared here.
        unlockFrom = -1
        payMonthData = null
        unlockPosition = -1
    }

    private fun changePositionByUnlock(position: Int) {
        changePosition(position, 2)
    }

    /**
     * Updates the index and strip first, then sets changeFrom before the animated page switch, so
     * onPageSelected does not shift selectedDate a second time.
     */
    private fun changePosition(position: Int, from: Int) {
        updateCurrentPosition(position)
        changeFrom = from
        refreshHeader()
        binding.pager.setCurrentItem(currentPosition, true)
    }

    private fun updateCurrentPosition(position: Int) {
        currentPosition = position
        monthAdapter.notifyDataSetChanged()
    }

    /**
     * Handles a one-month swipe. Past index 0 or 6 it computes the adjacent month from
     * selectedDate, checks bounds and lock, and rebuilds the window. Inside the window it only
     * vets the target index.
     */
    private fun incrementMonth(forward: Boolean): Boolean {
        val position = currentPosition + if (forward) 1 else -1
        val unlockedMonths = FortuneDataManager.getUnlockedMonths()
        if (position !in 0..6) {
            // With no selection the swipe is swallowed.
            val currentDate = selectedDate ?: return true
            val next = Calendar.getInstance().apply {
                timeInMillis = currentDate.timeInMillis
                if (position < 0) {
                    if (get(Calendar.MONTH) == Calendar.JANUARY) {
                        set(Calendar.YEAR, get(Calendar.YEAR) - 1)
                        set(Calendar.MONTH, Calendar.DECEMBER)
                    } else {
                        set(Calendar.MONTH, get(Calendar.MONTH) - 1)
                    }
                } else {
                    if (get(Calendar.MONTH) == Calendar.DECEMBER) {
                        set(Calendar.YEAR, get(Calendar.YEAR) + 1)
                        set(Calendar.MONTH, Calendar.JANUARY)
                    } else {
                        set(Calendar.MONTH, get(Calendar.MONTH) + 1)
                    }
                }
                set(Calendar.DAY_OF_MONTH, 1) // must to 1st
            }
            val nextInMillis = next.timeInMillis
            val monthData = calcMonthData(next)
            val withinStart = isWithinStartBound(monthData, true)
            val withinEnd = isWithinEndBound(monthData, true)
            if (!withinStart || !withinEnd) return true
            // This lock check works by millis: a null current gives 1, so the month counts as
            // future. getMonthString produces the same key as MonthData.toString, e.g. "2025-7".
            if (!UserInfoStore.isVip() && millisFromCurrent(nextInMillis) > 0 && (unlockedMonths == null || !unlockedMonths.contains(getMonthString(next)))) {
                handleNotUnlockedPrevMonthClick(next)
                return true
            }
            // A forward overflow (position 7) puts the new month at index 0 and a backward one
            // (-1) at index 6, so the new window starts or ends with it.
            currentPosition = if (position >= 0) 0 else 6
            applyMonthSelection(nextInMillis)
            return true
        } else {
            val monthBean = months[position]
            val withinStart = isWithinStartBound(monthBean, true)
            val withinEnd = isWithinEndBound(monthBean, true)
            if (!withinStart || !withinEnd) return true
            if (!UserInfoStore.isVip() && monthsFromCurrent(monthBean) > 0) {
                val isUnlockedPosition = unlockedMonths != null && unlockedMonths.contains(monthBean.toString())
                if (!isUnlockedPosition) {
                    handleNotUnlockedPositionSlide(position)
                    return true
                }
            }
        }
        // False lets the swipe reach the adjacent page, where onPageSelected updates selectedDate.
        return false
    }

    /**
     * Moves selectedDate by the index difference, which stays within ±6 so one wrap suffices; e.g.
     * November at 3 selecting 5 gives January of the next year. It then pages there through
     * changePosition.
     */
    private fun handleSelectMonth(position: Int, from: Int = 1) {
        selectedDate?.apply {
            set(Calendar.DAY_OF_MONTH, 1)
            with(position - currentPosition) {
                var month = get(Calendar.MONTH) + this
                when {
                    month < 0 -> {
                        month += 12
                        set(Calendar.MONTH, month)
                        set(Calendar.YEAR, get(Calendar.YEAR) - 1)
                    }
                    month > 11 -> {
                        month -= 12
                        set(Calendar.MONTH, month)
                        set(Calendar.YEAR, get(Calendar.YEAR) + 1)
                    }
                    else -> {
                        set(Calendar.MONTH, month)
                    }
                }
                set(Calendar.DAY_OF_MONTH, 1)
            }
        }
        changePosition(position, from)
    }

    /**
     * Linear search by year and 1-based month; -1 when the month is outside the window.
     */
    private fun findPositionInMonths(cal: Calendar): Int {
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH) + 1
        months.forEachIndexed { index, bean ->
            if (year == bean.year && month == bean.month) {
                return index
            }
        }
        return -1
    }

    private fun refreshHeader() {
        binding.calendarHeader.bindTitle(binding.headerTitle)
    }

    /**
     * True when the month is strictly earlier than the selected month; false with no selection.
     */
    private fun isBeforeSelected(day: MonthData): Boolean {
        val compare = selectedDate?.let { compareMonth(day, it) } ?: return false
        return compare < 0
    }

    /**
     * Millis after the server time; 1 when current is unset, so the target counts as future.
     */
    private fun millisFromCurrent(timeInMillis: Long) = current?.let { timeInMillis - it.timeInMillis } ?: 1L

    /**
     * Across years this returns the year gap, within a year the month gap; callers only test > 0.
     * It returns 1 when current is unset.
     */
    private fun monthsFromCurrent(targetMonth: MonthData): Int {
        val month = current?.let {
            val currentYear = it[Calendar.YEAR]
            val targetYear = targetMonth.year
            val currentMonth = it.get(Calendar.MONTH) + 1
            val targetMonth = targetMonth.month
            if (currentYear != targetYear) {
                targetYear - currentYear
            } else {
                targetMonth - currentMonth
            }
        } ?: 1
        return month
    }

    // 正数表示 monthData 晚于 calendar 所在月份，负数表示早于
    private fun compareMonth(monthData: MonthData, calendar: Calendar): Int {
        // Across years only the year gap is returned, e.g. 2026-1 against 2025-12 gives 1, so the
        // size is not a month count.
        val calendarYear = calendar[Calendar.YEAR]
        val calendarMonth = calendar[Calendar.MONTH] + 1
        return if (calendarYear != monthData.year) monthData.year - calendarYear else monthData.month - calendarMonth
    }

    /**
     * A null bound counts as out of range; toast false lets the strip colour months without
     * popups.
     */
    private fun isWithinStartBound(monthData: MonthData, toast: Boolean = true): Boolean {
        val bound = startBound ?: return false
        if (compareMonth(monthData, bound) < 0) {
            if (toast) {
                ToastUtils.showResource(R.string.out_of_service_bound)
            }
            return false
        }
        return true
    }

    /**
     * Builds the same "year-month" key as MonthData.toString from a Calendar; it is null only if
     * the get calls throw.
     */
    private fun getMonthString(cal: Calendar): String? {
        var monthSymbol: String? = null
        try {
            monthSymbol = cal.get(Calendar.YEAR).toString() + "-" + (cal.get(Calendar.MONTH) + 1)
        } catch (e: Exception) {
        }
        return monthSymbol
    }

    private fun isWithinEndBound(monthData: MonthData, toast: Boolean = true): Boolean {
        val bound = endBound ?: return false
        if (compareMonth(monthData, bound) > 0) {
            if (toast) {
                ToastUtils.showResource(R.string.out_of_service_bound)
            }
            return false
        }
        return true
    }

    /**
     * Seven consecutive months starting at monthStart; empty when monthStart is null.
     */
    private fun calcMonths(): List<MonthData> {
        val result = mutableListOf<MonthData>()
        val calendar = monthStart ?: return result
        // advanceMonth mutates monthStart itself, so afterwards it sits seven months past the
        // window start.
        repeat(7) {
            result.add(calcMonthData(calendar))
            advanceMonth(calendar)
        }
        return result
    }

    /**
     * Steps one month with December-to-January rollover and pins the day to 1.
     */
    private fun advanceMonth(calendar: Calendar) {
        if (calendar[Calendar.MONTH] == Calendar.DECEMBER) {
            calendar[Calendar.YEAR]++
            calendar[Calendar.MONTH] = Calendar.JANUARY
        } else {
            calendar[Calendar.MONTH]++
        }
        calendar[Calendar.DAY_OF_MONTH] = 1 // must to 1st
    }

    /**
     * The month is stored 1-based, matching the unlocked-month keys and the strip labels.
     */
    private fun calcMonthData(month: Calendar): MonthData {
        val bean = MonthData()
        bean.month = month[Calendar.MONTH] + 1
        bean.year = month[Calendar.YEAR]
        return bean
    }

    /**
     * Moves to 00:00:01 on day 1 three months back, e.g. January 2025 gives October 2024; setting
     * day 1 first stops a 31st rolling into a later month.
     */
    private fun calcStart(start: Calendar?) {
        start?.apply {
            set(Calendar.DAY_OF_MONTH, 1)
            val month = get(Calendar.MONTH)
            set(Calendar.MONTH, month + if (month < 3) 9 else -3)
            if (month < 3) {
                set(Calendar.YEAR, get(Calendar.YEAR) - 1)
            }
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 1)
        }
    }

    /**
     * Goes four months ahead to day 1 at 23:59:59, then back one day, giving the last day of the
     * month three ahead; e.g. October 2025 goes to 1 February 2026, then to 31 January 2026.
     */
    private fun calcEnd(end: Calendar?) {
        end?.apply {
            set(Calendar.DAY_OF_MONTH, 1)
            val month = get(Calendar.MONTH)
            set(Calendar.MONTH, month + if (month > 7) -8 else 4)
            if (month > 7) {
                set(Calendar.YEAR, get(Calendar.YEAR) + 1)
            }
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            timeInMillis -= DateUtils.DAY_IN_MILLIS
        }
    }

//-------------------- 2、滑动/日历选择 行为逻辑 --------------------//

    private fun applyMonthSelection(timeInMillis: Long) {
        // Rebuilds the window so the month of timeInMillis sits at currentPosition, which callers
        // set first. monthStart is that month minus currentPosition months, e.g. June at index 6
        // starts the window at December of the prior year. Both adapters are refreshed, and the
        // pager gets a new adapter.
        val calendar = selectedDate ?: return
        // -1 keeps the page jump below from shifting selectedDate.
        changeFrom = -1 // 区别其他场景
        calendar.timeInMillis = timeInMillis
        monthStart?.timeInMillis = calendar.timeInMillis
        monthStart?.apply {
            var month = get(Calendar.MONTH) - currentPosition // currentPosition 此时已初始化
            if (month < 0) {
                month += 12
                set(Calendar.MONTH, month)
                set(Calendar.YEAR, get(Calendar.YEAR) - 1)
            } else {
                set(Calendar.MONTH, month)
            }
            set(Calendar.DAY_OF_MONTH, 1)
        }
        refreshHeader()
        months = calcMonths()
        monthAdapter.notifyDataSetChanged()
        fortunePagerAdapter = FortuneMonthAdapter(this, months)
        binding.pager.adapter = fortunePagerAdapter
        // Recomputed so the "当前" label shows only when the server month is in the new window.
        current?.let {
            currentInMonths = findPositionInMonths(it) != -1
        }
        binding.pager.setCurrentItem(currentPosition, false)
    }

    /**
     * Unlock dialog for a tapped or next-month index; once unlocked, the month is selected as a
     * tap would select it.
     */
    private fun handleNotUnlockedPositionClick(position: Int) {
        showFortuneUnlockDialog(months[position], 1, position, null, object : UnlockOperation {
            override fun execute() {
                handleSelectMonth(position, 1)
            }
        })
    }

    /**
     * Shows the unlock dialog for one month. The video path marks the month unlocked and runs
     * unlockOperation at once. The pay path stores from, month, position and any target millis,
     * then opens the pay dialog with page code 7, which onPayResultEvent matches to replay the
     * same step.
     */
    private fun showFortuneUnlockDialog(month: MonthData, from: Int, position: Int, calendar: Calendar?, unlockOperation: UnlockOperation) {
        // Clears any earlier pay intent before a new one can be recorded.
        resetPayUnlockFlagsAndData()
        val longTitle = getString(R.string.unlock_some_year_some_month, month.year, month.month)
        FortuneUnlockDialogBuilder.showUnlockDialog(
                hostActivity,
                longTitle,
                FortunePreferences.unlockVideoFrom,
                FortunePreferences.unlockVideoUrl,
                FortunePreferences.isPayUnlockSupported(),
                object : FortuneUnlockDialogBuilder.UnlockCallback {
                    override fun videoUnlock() {
                        FortuneDataManager.reportUnlockedDate(hostActivity, 1, 3, month.year, month.month, null, null)
                        // Adds the month's "year-month" key to the unlocked set that the lock
                        // checks read.
                        FortuneDataManager.getUnlockedMonths().add(month.toString())
                        unlockOperation.execute()
                        ToastUtils.showResource(R.string.unlock_success)
                    }

                    override fun payUnlock() {
                        try {
                            // 跳转支付流程
                            unlockFrom = from
                            payMonthData = month
                            unlockPosition = position
                            // Only out-of-window targets pass a calendar; their millis are what
                            // applyMonthSelection later needs.
                            calendar?.let { targetDayTimeInMillis = it.timeInMillis }
                            VideoUnlockDialogBuilder.showPayPlatformDialog(activity, 7, "")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    private fun handleNotUnlockedPositionSelect(position: Int) {
        showFortuneUnlockDialog(months[position], 2, position, null, object : UnlockOperation {
            override fun execute() {
                changePositionByUnlock(position)
            }
        })
    }

    /**
     * Swipe onto a locked in-window index: after unlocking, the pager animates there with
     * changeFrom untouched, leaving onPageSelected to shift selectedDate.
     */
    private fun handleNotUnlockedPositionSlide(position: Int) {
        showFortuneUnlockDialog(months[position], 0, position, null, object : UnlockOperation {
            override fun execute() {
                refreshHeader()
                binding.pager.setCurrentItem(position, true)
            }
        })
    }

    /**
     * Locked month just outside the window, reached by swiping; position -2 marks it as
     * out-of-window for the pay replay, and both paths rebuild the window with it at index 3.
     */
    private fun handleNotUnlockedPrevMonthClick(next: Calendar) {
        showFortuneUnlockDialog(calcMonthData(next), 0, -2, next, object : UnlockOperation {
            override fun execute() {
                currentPosition = 3
                applyMonthSelection(next.timeInMillis)
            }
        })
    }

    /**
     * Next-month event from the last index; after unlocking, the window restarts at this month as
     * index 0. The from-3 replay branch ignores the position passed, but the replay only runs when
     * it is not -1.
     */
    private fun handleMonthListItemClick(calendar: Calendar) {
        showFortuneUnlockDialog(calcMonthData(calendar), 3, 1, calendar, object : UnlockOperation {
            override fun execute() {
                currentPosition = 0
                applyMonthSelection(calendar.timeInMillis)
            }
        })
    }

    private fun handleNotUnlockedNextMonthClick(calendar: Calendar) {
        showFortuneUnlockDialog(calcMonthData(calendar), 2, -2, calendar, object : UnlockOperation {
            override fun execute() {
                currentPosition = 3
                applyMonthSelection(calendar.timeInMillis)
            }
        })
    }

    /**
     * Step to run once a month is unlocked: at once after a video, or mirrored in onPayResultEvent
     * after payment.
     */
    interface UnlockOperation {
        fun execute()
    }

    /**
     * Year and 1-based month; toString, e.g. "2025-7", is the key compared with the unlocked-month
     * set.
     */
    class MonthData {
        var year = 0
        var month = 0

        override fun toString(): String {
            return "$year-$month"
        }
    }

//-------------------- 3、支付流程 --------------------//

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultEvent(event: PayResultEvent) {
        // Replays the stored unlock intent after payment, only for page code 7, amount 0 and a
        // pending unlockFrom. Each from branch mirrors the UnlockOperation of the dialog that
        // started it; a -2 position rebuilds the window from targetDayTimeInMillis. Afterwards the
        // intent is cleared.
        val payExtra = event.extra
        if (payExtra != null && payExtra.pageDown == 7 && event.amount == 0 && unlockFrom != -1) {
            val unlockedMonth = payMonthData
            if (unlockedMonth != null && unlockPosition != -1) {
                FortuneDataManager.reportUnlockedDate(hostActivity, 2, 3, unlockedMonth.year, unlockedMonth.month, null, null)
                FortuneDataManager.getUnlockedMonths().add(unlockedMonth.toString())
                when (unlockFrom) {
                    0 -> {
                        if (unlockPosition != -2) {
                            refreshHeader()
                            binding.pager.setCurrentItem(unlockPosition, true)
                        } else {
                            currentPosition = 3
                            applyMonthSelection(targetDayTimeInMillis)
                        }
                    }

                    1 -> handleSelectMonth(unlockPosition, 1)
                    3 -> {
                        currentPosition = 0
                        applyMonthSelection(targetDayTimeInMillis)
                    }

                    else -> {
                        if (unlockPosition != -2) {
                            changePositionByUnlock(unlockPosition)
                        } else {
                            currentPosition = 3
                            applyMonthSelection(targetDayTimeInMillis)
                        }
                    }
                }
                ToastUtils.showResource(R.string.unlock_success)
                resetPayUnlockFlagsAndData()
                // Reset here because resetPayUnlockFlagsAndData leaves this field alone.
                targetDayTimeInMillis = -1
            }
        }
    }

    /**
     * Strip of the seven months in months, redrawn through notifyDataSetChanged whenever
     * currentPosition or the window changes.
     */
    inner class MonthAdapter : RecyclerView.Adapter<MonthAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val itemBinding = ItemFortuneHorizontalMonthBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Holder(itemBinding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val binding = holder.item
            val adapterPosition = holder.absoluteAdapterPosition
            val month = months[adapterPosition]
            // The selected index gets the highlight; other months are grey when out of bounds,
            // faded when before the selected month, and normal otherwise.
            if (adapterPosition == currentPosition) {
                binding.root.setBackgroundResource(R.drawable.bg_fortune_top_date_list_item)
                setTextColor(holder, BaseApplication.instance.resources.getColor(R.color.common_text_color))
            } else {
                binding.root.setBackgroundColor(Color.TRANSPARENT)
                val withinStartBound = isWithinStartBound(month, false)
                val withinEndBound = isWithinEndBound(month, false)
                val beforeSelected = isBeforeSelected(month)
                setTextColor(holder,
                        if (withinStartBound && withinEndBound)
                            if (beforeSelected) BaseApplication.instance.resources.getColor(R.color.common_text_color_alpha_33) else BaseApplication.instance.resources.getColor(R.color.common_text_color)
                        else
                            Color.parseColor("#969597")
                )
            }
            // The server month shows the "当前" label instead of its number.
            if (currentInMonths && current?.let { findPositionInMonths(it) } == adapterPosition) { // 当前月
                binding.dayText.text = "当前"
            } else {
                binding.dayText.text = month.month.toString()
            }
            // Captures adapterPosition and month from this bind; each rebind replaces the
            // listener.
            binding.root.setOnClickListener(DebouncedClickListener(object : OnLimitClickListener {
                override fun onClick(v: View?) {
                    StatisticHelper.reportEvent("运势-月运-日期表-点击")
                    if (currentPosition == adapterPosition) return
                    if (!isWithinStartBound(month, true) || !isWithinEndBound(month, true)) {
                        return // toast
                    }
                    val unlockedMonths = FortuneDataManager.getUnlockedMonths()
                    // Same lock rule as swipes: a non-VIP user, a month after the server month,
                    // and no unlocked key.
                    if (!UserInfoStore.isVip() && monthsFromCurrent(month) > 0 && (unlockedMonths == null || !unlockedMonths.contains(months[adapterPosition].toString()))) {
                        handleNotUnlockedPositionClick(adapterPosition)
                    } else {
                        handleSelectMonth(adapterPosition, 1)
                    }
                }
            }))
        }

        private fun setTextColor(holder: Holder, colorInt: Int) {
            val binding = holder.item
            binding.dayText.setTextColor(colorInt)
            binding.titleText.setTextColor(colorInt)
        }

        override fun getItemCount(): Int {
            return ListUtils.sizeOf(months)
        }

        inner class Holder(val item: ItemFortuneHorizontalMonthBinding) : RecyclerView.ViewHolder(item.root)
    }
}
