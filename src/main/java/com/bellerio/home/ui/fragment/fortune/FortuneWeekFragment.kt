/*
 * Shows a seven-week window of weekly fortunes as a horizontal list and as a pager over the same
 * weeks, with today's week (by server time) first placed at index 3. lazyInit builds the window,
 * the bounds and the adapters once. After that, list taps, swipes, slides past either edge and
 * next-week events move the selection through moveToWeekPosition, applyWeekPosition or
 * setWeekByTime, which keep mCurrentWeekPosition, mCurrentWeekStart and the pager in step. For
 * non-VIP users, weeks after today's stay locked until unlocked by video or payment; a payment
 * completes later, so its target is parked in fields and replayed in onPayResultEvent.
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
import com.bellerio.databinding.FragmentFortuneWeekBinding
import com.bellerio.databinding.ItemFortuneHorizontalWeekBinding
import com.bellerio.eventbus.EventNextWeekFortune
import com.bellerio.eventbus.PayResultEvent
import com.hs.calendar.fragment.CalendarBaseFragment
import com.bellerio.home.ui.fragment.fortune.adapter.FortuneWeekAdapter
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.preferences.FortunePreferences
import com.rj.base.BaseApplication
import com.rj.util.EventStatistics
import com.rj.util.ToastUtils
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * Every navigation method needs lazyInit to have run first, because mWeeks, mWeekAdapter and the
 * start and end bounds are only set there; lazyInit runs on the first resume while the fragment is
 * visible.
 */
class FortuneWeekFragment : CalendarBaseFragment() {

    private lateinit var mBinding: FragmentFortuneWeekBinding

    /**
     * A time inside the week at mCurrentWeekPosition. It starts at server now without alignment
     * and afterwards only moves by whole weeks as the selection moves; isBeforeCurrent and edge
     * slides measure from it.
     */
    private var mCurrentWeekStart: Calendar? = null

    /**
     * Start of the first week in the window. buildWeekList aligns it and then walks it forward, so
     * after a build it sits seven weeks past the first week's start; setWeekByTime resets it
     * before each rebuild.
     */
    private var mFirstWeekStart: Calendar? = null

    /**
     * Index 0..6 of the selected week in mWeeks; the list highlights it, and edge slides use 0 and
     * 6 to decide when the window must be rebuilt.
     */
    private var mCurrentWeekPosition = 0

    private var mInitialWeekPosition = 0

    private var mToday: Calendar? = null

    /**
     * Last allowed day: the start of today's week plus 27 days, which is the final day of the
     * third week after the current one.
     */
    private var mEnd: Calendar? = null

    /**
     * Earliest allowed day: the start of today's week minus 21 days. A week passes
     * checkWithinStart when its end date is on or after this day, so exactly three earlier weeks
     * are reachable.
     */
    private var mStart: Calendar? = null

    /**
     * Limits lazyInit to once per view; onDestroyView clears it so a recreated view is set up
     * again.
     */
    private var mIsLoaded = false

    private var mIsCurrentWeekInWeeks = true

    /**
     * Zero means the next onPageSelected came from a user swipe and must shift mCurrentWeekStart.
     * Any other value marks a change that code has already applied, and the callback resets it to
     * zero instead of shifting.
     */
    private var mChangeFrom = 0

    companion object {
        /**
         * This is 86,400,000 ms, and every date move here is a whole multiple of it. The Long
         * literal keeps products such as 7 * 7 * ONE_DAY_MILLIS (about 4.2 billion) in Long
         * arithmetic, beyond the Int range.
         */
        const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L
    }

    override fun firstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentFortuneWeekBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView, so pay results and next-week events are only
        // received while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs lazyInit once per view and only while the fragment is visible, so a hidden fragment
        // defers the work to a later resume.
        if (!mIsLoaded && !isHidden) {
            lazyInit()
            mIsLoaded = true
        }
    }

    override fun performActionWithView(view: View?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultEvent(event: PayResultEvent) {
        val extra = event.extra
        // Acts only on a result from the pay dialog opened with code 7 in payUnlock, with amount
        // 0, and only while a pending unlock is stored.
        if (extra != null && extra.pageDown == 7 && event.amount == 0 && mUnlockFrom != -1) {
            val payWeekData = mPayWeekData
            if (payWeekData != null && mUnlockPosition != -1) {
                // Records the unlock like videoUnlock does, but with 2 as the first code, and adds
                // the year-week key so later gates treat the week as open.
                FortuneDataManager.reportUnlockedDate(
                    mActivity,
                    2,
                    2,
                    payWeekData.year,
                    payWeekData.endMonth,
                    payWeekData.week,
                    payWeekData.endDay
                )
                FortuneDataManager.getUnlockedWeeks().add(payWeekData.toString())

                // Replays the move the dialog was opened for, keyed by the from code: 0 for slides
                // and pager selects, 1 for list taps and in-window next-week events; any other
                // code takes the last branch.
                when (mUnlockFrom) {
                    0 -> {
                        // Position -2 marks a target outside the seven-week window. The window is
                        // then rebuilt with the target week at index 3: for target time T, the
                        // first week starts at T minus 21 days and mCurrentWeekStart lands at T.
                        if (mUnlockPosition != -2) {
                            updateTopWeek()
                            mBinding.fortunePager.setCurrentItem(mUnlockPosition, true)
                        } else {
                            mCurrentWeekPosition = 3
                            setWeekByTime(mTargetWeekTimeInMillis - 3 * 7 * ONE_DAY_MILLIS)
                        }
                    }

                    1 -> {
                        moveToWeekPosition(mUnlockPosition)
                    }

                    else -> {
                        if (mUnlockPosition != -2) {
                            restoreWeekPosition(mUnlockPosition)
                        } else {
                            mCurrentWeekPosition = 3
                            setWeekByTime(mTargetWeekTimeInMillis - 3 * 7 * ONE_DAY_MILLIS)
                        }
                    }
                }
                ToastUtils.showResource(R.string.unlock_success)
                // Clears the pending state so a later, unrelated pay result is ignored; the target
                // time is reset separately on the next line.
                resetPayUnlockFlagsAndData()
                mTargetWeekTimeInMillis = -1L
            }
        }
    }

    /**
     * Rebuilds the window so that its first week contains timestamp and the selection sits at
     * mCurrentWeekPosition, which callers set beforehand. Example: with position 3 and timestamp T
     * minus 21 days, mCurrentWeekStart becomes T. It returns early if lazyInit has not set
     * mCurrentWeekStart.
     */
    private fun setWeekByTime(timestamp: Long) {
        if (mCurrentWeekStart == null) return

        // Makes the pager callback raised by the adapter swap and setCurrentItem below skip its
        // own shift, because mCurrentWeekStart is set directly here.
        mChangeFrom = -1

        mCurrentWeekStart!!.timeInMillis = timestamp + (mCurrentWeekPosition * 7 * ONE_DAY_MILLIS)
        mFirstWeekStart?.timeInMillis = timestamp
        updateTopWeek()
        // buildWeekList reads mFirstWeekStart, so that field has to be set on the line above
        // first.
        mWeeks = buildWeekList()

        // 更新卡片列表
        mWeekAdapter.notifyDataSetChanged()

        // 更新滑动视图
        mFortunePagerAdapter = FortuneWeekAdapter(this@FortuneWeekFragment, mWeeks)
        mBinding.fortunePager.adapter = mFortunePagerAdapter
        mToday?.let { mIsCurrentWeekInWeeks = findPositionInWeeks(it) != -1 }
        mBinding.fortunePager.setCurrentItem(mCurrentWeekPosition, false)
    }

    private fun updateTopWeek() {
        mBinding.scrollerLayout.bindTo(mBinding.weekHeader)
    }

    /**
     * Week chosen for a pay unlock. It is kept until onPayResultEvent because the pay result
     * arrives later as an event.
     */
    private var mPayWeekData: WeekData? = null

    /**
     * Target index for the pending pay unlock: -1 means none is pending, and -2 means the target
     * lies outside the current window.
     */
    private var mUnlockPosition = -1

    /**
     * The from code of the pending pay unlock; -1 means no unlock is pending.
     */
    private var mUnlockFrom = -1

    /**
     * Time of the target week for -2 targets, used to rebuild the window after payment; -1 when
     * unset.
     */
    private var mTargetWeekTimeInMillis = -1L

    /**
     * True when the week's last day falls before the date of mCurrentWeekStart, and false before
     * initialization; the list uses it only to fade past cells.
     */
    private fun isBeforeCurrent(week: WeekData): Boolean {
        val start = mCurrentWeekStart ?: return false
        return compareWeekToCalendar(week, start) < 0
    }

    /**
     * Selects position without shifting mCurrentWeekStart, unlike moveToWeekPosition; from code 2
     * makes the pager callback skip its shift.
     */
    private fun restoreWeekPosition(position: Int) {
        applyWeekPosition(position, 2)
    }

    /**
     * Accepts a week whose end date is on or before mEnd. Later weeks are rejected, with a toast
     * unless tip is false, and every week is rejected while mEnd is null. Example: mEnd is the
     * final day of the third future week, so the fourth future week ends seven days after it and
     * fails.
     */
    private fun checkWithinEnd(week: WeekData, tip: Boolean = true): Boolean {
        mEnd?.let {
            if (compareWeekToCalendar(week, it) > 0) {
                if (tip) {
                    ToastUtils.showResource(R.string.out_of_service_bound)
                }
                return false
            }
            return true
        }
        return false
    }

    /**
     * Accepts a week whose end date is on or after mStart. Earlier weeks are rejected, with a
     * toast unless tip is false, and every week is rejected while mStart is null. The fourth past
     * week ends one day before mStart and fails.
     */
    private fun checkWithinStart(week: WeekData, tip: Boolean = true): Boolean {
        mStart?.let {
            if (compareWeekToCalendar(week, it) < 0) {
                if (tip) {
                    ToastUtils.showResource(R.string.out_of_service_bound)
                }
                return false
            }
            return true
        }
        return false
    }

    /**
     * Describes the seven days starting at time, aligning to the week start first when update is
     * true. With copy set to false, the caller's Calendar is changed and left six days later,
     * which buildWeekList relies on. Year and week number are read from the last day, so a week
     * whose last day falls in January carries the later year.
     */
    private fun buildWeekData(time: Calendar, update: Boolean = true, copy: Boolean = true): WeekData {
        val calendar = if (copy) {
            CalendarUtils.copyCalendar(time)
        } else {
            time
        }
        val startDay = CalendarUtils.getWeekStartDay(mActivity)
        // WEEK_OF_YEAR below depends on firstDayOfWeek, so it is set before any field is read.
        calendar.firstDayOfWeek = startDay
        if (update) {
            alignCalendarToWeekStart(startDay, calendar)
        }

        val displayStart = WeekData()
        // Calendar.MONTH is zero-based, hence the +1 to get display months 1 to 12.
        val startMonth = calendar[Calendar.MONTH] + 1
        val startDayOfMonth = calendar[Calendar.DATE]
        displayStart.startMonth = startMonth
        displayStart.startDay = startDayOfMonth
        // Moves to the week's last day; the end date, week number and year are all read after this
        // step.
        calendar.timeInMillis += 6 * ONE_DAY_MILLIS
        displayStart.endMonth = calendar[Calendar.MONTH] + 1
        displayStart.endDay = calendar[Calendar.DATE]
        val week = calendar[Calendar.WEEK_OF_YEAR]
        val year = calendar[Calendar.YEAR]
        displayStart.week = week
        displayStart.year = year
        return displayStart
    }

    /**
     * Order matters here. The index and list highlight update first, then mChangeFrom is set, so
     * the onPageSelected raised by setCurrentItem does not shift mCurrentWeekStart a second time.
     */
    private fun applyWeekPosition(newPosition: Int, from: Int) {
        notifyWeekChanged(newPosition)
        mChangeFrom = from
        updateTopWeek()
        mBinding.fortunePager.setCurrentItem(mCurrentWeekPosition, true)
    }

    /**
     * A positive result means the week lies after today's week, and that is what locks it. When
     * the years differ it returns the year difference, so any week of the next year gives 1; in
     * the same year, week 12 against week 10 gives 2. Before mToday is set it returns 1, so every
     * week counts as future.
     */
    private fun weeksFromToday(week: WeekData): Int {
        val today = mToday ?: return 1
        return buildWeekData(today).let { base ->
            if (base.year != week.year) {
                week.year - base.year
            } else {
                week.week - base.week
            }
        }
    }

    /**
     * Only the sign is used. It compares the week's last day with the calendar's date by year,
     * then month, then day. Example: in the same month, a week ending on the 15th against the 10th
     * gives 5, so the week is later; a week ending in month 2 against month 3 gives -1.
     */
    private fun compareWeekToCalendar(week: WeekData, calendar: Calendar): Int {
        // 年
        val calendarYear = calendar[Calendar.YEAR]
        val weekYear = week.year
        if (calendarYear != weekYear) {
            return weekYear - calendarYear
        }
        // 月
        val calendarMonth = calendar[Calendar.MONTH] + 1
        val weekMonth = week.endMonth
        if (calendarMonth != weekMonth) {
            return weekMonth - calendarMonth
        }
        // 日
        val calendarDay = calendar[Calendar.DATE]
        val weekDay = week.endDay
        return weekDay - calendarDay
    }

    /**
     * Signed distance from server today in milliseconds; returns 1 while mToday is unset, so the
     * target counts as future.
     */
    private fun millisFromToday(timeInMillis: Long): Long {
        return mToday?.let {
            timeInMillis - it.timeInMillis
        } ?: 1
    }

    /**
     * Index of the window week that has the same year and week number as time, or -1 when time
     * falls outside the window.
     */
    private fun findPositionInWeeks(time: Calendar): Int {
        val target = buildWeekData(time)
        mWeeks.forEachIndexed { index, weekData ->
            if (target.year == weekData.year && target.week == weekData.week) {
                return index
            }
        }
        return -1
    }

    private fun getTopWeekString(time: Calendar?): String {
        time.let {
            if (it != null) {
                val weekData = buildWeekData(it)
                return "${weekData.year}年第${weekData.week}周(${weekData.toRangeString()})"
            }
            return ""
        }
    }

    /**
     * Builds the same year-week form as WeekData.toString, so the result can be matched against
     * the unlocked set; returns null if building the week throws.
     */
    private fun getWeekString(time: Calendar): String? {
        return try {
            val weekData = buildWeekData(time)
            "${weekData.year}-${weekData.week}"
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Used for a next-week event at the last index. After a video unlock, the window restarts with
     * time's week at index 0.
     */
    private fun handleNotUnlockedNextWeekClick(time: Calendar) {
        showFortuneUnlockDialog(
            buildWeekData(time, update = false, copy = false),
            3,
            1,
            time,
            object : UnlockOperation {
                override fun execute() {
                    mCurrentWeekPosition = 0
                    setWeekByTime(time.timeInMillis)
                }
            })
    }

    /**
     * Gate for an in-window move, from a list tap or a next-week event. After unlock it moves to
     * position and shifts mCurrentWeekStart, and the dialog gets from code 1.
     */
    private fun handleWeekListItemClick(position: Int) {
        val weekData = mWeeks[position]
        showFortuneUnlockDialog(weekData, 1, position, null, object : UnlockOperation {
            override fun execute() {
                moveToWeekPosition(position)
            }
        })
    }

    private fun handleNotUnlockedPrevWeekClick(time: Calendar) {
        showFortuneUnlockDialog(buildWeekData(time), 2, -2, time, object : UnlockOperation {
            override fun execute() {
                mCurrentWeekPosition = 3
                setWeekByTime(time.timeInMillis - 3 * 7 * ONE_DAY_MILLIS)
            }
        })
    }

    private fun handleNotUnlockedPositionClick(position: Int) {
        val weekData = mWeeks[position]
        showFortuneUnlockDialog(weekData, 2, position, null, object : UnlockOperation {
            override fun execute() {
                restoreWeekPosition(position)
            }
        })
    }

    /**
     * Gate for a slide onto a locked week inside the window. After unlock it sets no index or time
     * itself and only asks the pager to move to position.
     */
    private fun handleNotUnlockedPositionSelect(position: Int) {
        val weekData = mWeeks[position]
        showFortuneUnlockDialog(weekData, 0, position, null, object : UnlockOperation {
            override fun execute() {
                updateTopWeek()
                mBinding.fortunePager.setCurrentItem(position, true)
            }
        })
    }

    /**
     * Gate for a slide past either edge onto a locked week. After unlock the window is rebuilt
     * around time with that week at index 3 (first week at time minus 21 days), and position -2
     * tells onPayResultEvent to do the same.
     */
    private fun handleNotUnlockedSlideWeek(time: Calendar) {
        showFortuneUnlockDialog(buildWeekData(time), 0, -2, time, object : UnlockOperation {
            override fun execute() {
                mCurrentWeekPosition = 3
                setWeekByTime(time.timeInMillis - 3 * 7 * ONE_DAY_MILLIS)
            }
        })
    }

    /**
     * Navigation to run once a week is unlocked. videoUnlock calls it directly, while the pay path
     * replays the matching step in onPayResultEvent.
     */
    interface UnlockOperation {
        fun execute()
    }

    /**
     * The seven weeks on screen, shared by the list, the pager adapter and every index-based
     * check; setWeekByTime replaces the whole list.
     */
    private lateinit var mWeeks: List<WeekData>

    private lateinit var mWeekAdapter: WeekAdapter

    private lateinit var mFortunePagerAdapter: FortuneWeekAdapter

    /**
     * Builds all time state from server time, then sets up the list, the pager and the bottom ad.
     * Order matters: mFirstWeekStart must exist before buildWeekList runs, and mWeeks must exist
     * before either adapter is created.
     */
    private fun lazyInit() {
        try {
            val startDay = CalendarUtils.getWeekStartDay(mActivity)
            val now = Calendar.getInstance().apply {
                timeInMillis = FortuneDataManager.getServerTimeMillis()
                firstDayOfWeek = startDay
            }.also { mToday = it }

            // Three weeks before now, so today's week lands at index 3 once buildWeekList aligns
            // this value.
            mFirstWeekStart = CalendarUtils.copyCalendar(now).apply {
                firstDayOfWeek = startDay
                timeInMillis -= 3 * 7 * ONE_DAY_MILLIS
            }
            mCurrentWeekPosition = 3
            mInitialWeekPosition = 3

            // Left unaligned at now; later code only shifts it by whole weeks.
            mCurrentWeekStart = CalendarUtils.copyCalendar(now).apply {
                firstDayOfWeek = startDay
            }

            mStart = CalendarUtils.copyCalendar(now).apply {
                alignCalendarToWeekStart(startDay, this)
                firstDayOfWeek = startDay
                timeInMillis -= 3 * 7 * ONE_DAY_MILLIS
            }

            mEnd = CalendarUtils.copyCalendar(now).apply {
                alignCalendarToWeekStart(startDay, this)
                firstDayOfWeek = startDay
                // Counting from the week start as day 0, the current week and the next three weeks
                // end on days 6, 13, 20 and 27.
                timeInMillis += 27 * ONE_DAY_MILLIS
            }

            mWeeks = buildWeekList()

            mBinding.weekList.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            mWeekAdapter = WeekAdapter().also {
                mBinding.weekList.adapter = it
            }

            mFortunePagerAdapter = FortuneWeekAdapter(this@FortuneWeekFragment, mWeeks).also {
                mBinding.fortunePager.adapter = it
            }
            // Keeps up to seven pages alive on each side of the current one, which covers the
            // whole seven-week window.
            mBinding.fortunePager.offscreenPageLimit = 7
            // This callback decides whether a slide may go ahead; see handleWeekSlide for what it
            // returns.
            mBinding.fortunePager.setOnSlideListener {
                handleWeekSlide(it)
            }

            mBinding.fortunePager.setCurrentItem(mCurrentWeekPosition, false)
            mBinding.fortunePager.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // A user swipe. mCurrentWeekStart is shifted by the page delta before
                    // notifyWeekChanged stores the new index, so swiping from 3 to 4 adds seven
                    // days.
                    if (mChangeFrom == 0) {
                        updateTopWeek()
                        mCurrentWeekStart?.apply {
                            timeInMillis += (position - mCurrentWeekPosition) * 7 * ONE_DAY_MILLIS
                        }
                        notifyWeekChanged(position)
                    } else {
                        // A change made by code was already applied; clearing the marker lets the
                        // next swipe be handled.
                        mChangeFrom = 0
                    }
                }
            })

            val adConfig = FortuneDataManager.getAdBottom()
            if (adConfig != null) {
                // Title, description and button text are cut to 10, 18 and 4 characters; null
                // values stay null.
                mBinding.adTitle.text = adConfig.title?.let {
                    if (it.length > 10) {
                        it.substring(0, 10)
                    } else {
                        it
                    }
                }
                mBinding.adDesc.text = adConfig.desc?.let {
                    if (it.length > 18) {
                        it.substring(0, 18)
                    } else {
                        it
                    }
                }
                mBinding.adButton.text = adConfig.desc2?.let {
                    if (it.length > 4) {
                        it.substring(0, 4)
                    } else {
                        it
                    }
                }
                mBinding.adButton.setOnClickListener(DebouncedClickListener(OnLimitClickListener { view ->
                    onBottomAdClick(adConfig, mBinding, view)
                }))
                mBinding.adBottomLayout.visibility = View.VISIBLE
            } else {
                mBinding.adBottomLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Marks no pay unlock as pending. It is called before each new dialog and after a handled pay
     * result, and it does not clear mTargetWeekTimeInMillis.
     */
    private fun resetPayUnlockFlagsAndData() {
        mUnlockFrom = -1
        mUnlockPosition = -1
        mPayWeekData = null
    }

    /**
     * Moves within the window. mCurrentWeekStart is shifted by whole weeks first, using the old
     * index, and then the new index is selected; moving from 3 to 5 adds 14 days.
     */
    private fun moveToWeekPosition(toPosition: Int, from: Int = 1) {
        mCurrentWeekStart?.apply {
            timeInMillis += (toPosition - mCurrentWeekPosition) * 7 * ONE_DAY_MILLIS
        }
        applyWeekPosition(toPosition, from)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goNextFortunePager(event: EventNextWeekFortune) {
        mCurrentWeekStart?.apply {
            val nextWeek = CalendarUtils.copyCalendar(this).apply {
                alignCalendarToWeekStart(CalendarUtils.getWeekStartDay(mActivity), this)
                timeInMillis += 7 * ONE_DAY_MILLIS
            }
            val weekData = buildWeekData(nextWeek, update = false, copy = false)
            // 超出最大值
            if (!checkWithinEnd(weekData)) {
                // Returns from goNextFortunePager itself, because apply is an inline function.
                return
            }
            val unlockedWeeks = FortuneDataManager.getUnlockedWeeks()
            if (mCurrentWeekPosition == 6) {
                if ((!UserInfoStore.isVip() && weeksFromToday(weekData) > 0 && unlockedWeeks?.contains(
                        weekData.toString()
                    ) != true)
                ) {
                    handleNotUnlockedNextWeekClick(nextWeek)
                } else {
                    mCurrentWeekPosition = 0
                    setWeekByTime(nextWeek.timeInMillis)
                }
            } else if ((!UserInfoStore.isVip() && weeksFromToday(weekData) > 0 && unlockedWeeks?.contains(
                    weekData.toString()
                ) != true)
            ) {
                handleWeekListItemClick(mCurrentWeekPosition + 1)
            } else {
                moveToWeekPosition(mCurrentWeekPosition + 1, 4)
            }
        }
    }

    /**
     * Handles a one-step slide. It returns false only when the neighbouring in-window week is in
     * bounds and open. Every other case returns true: a bound toast, the unlock dialog, a rebuilt
     * window, or mCurrentWeekStart being unset.
     */
    private fun handleWeekSlide(isSlidingToNext: Boolean): Boolean {
        val targetPosition = mCurrentWeekPosition + if (isSlidingToNext) 1 else -1
        val unlockedWeeks = FortuneDataManager.getUnlockedWeeks()
        if (targetPosition in 0..6) {
            val targetWeek = mWeeks[targetPosition]
            if (checkWithinStart(targetWeek) && checkWithinEnd(targetWeek)) {
                return if ((UserInfoStore.isVip() || weeksFromToday(targetWeek) <= 0 || unlockedWeeks?.contains(
                        targetWeek.toString()
                    ) == true)
                ) {
                    false
                } else {
                    handleNotUnlockedPositionSelect(targetPosition)
                    true
                }
            }
            return true
        }
        // Past either edge, the window is rebuilt. Going back, targetMills is 49 days before
        // mCurrentWeekStart and becomes the first week with index 6 selected, so the new current
        // week is 49 - 42 = 7 days earlier. Going forward, it is 7 days later and becomes index 0.
        mCurrentWeekStart?.let {
            // 时间单位（毫秒）
            val targetMills = if (targetPosition < 0) {
                it.timeInMillis - 7 * 7 * ONE_DAY_MILLIS
            } else {
                it.timeInMillis + 7 * ONE_DAY_MILLIS
            }
            val targetTime = Calendar.getInstance().apply {
                firstDayOfWeek = CalendarUtils.getWeekStartDay(mActivity)
                timeInMillis = targetMills
            }
            val targetWeek = buildWeekData(targetTime)

            if (checkWithinStart(targetWeek) && checkWithinEnd(targetWeek)) {
                // Openness is judged here by raw milliseconds from today rather than by week
                // numbers, and the unlocked key comes from getWeekString.
                if ((UserInfoStore.isVip() || millisFromToday(targetMills) <= 0 || unlockedWeeks?.contains(
                        getWeekString(targetTime)
                    ) == true)
                ) {
                    mCurrentWeekPosition = if (targetPosition < 0) 6 else 0
                    setWeekByTime(targetMills)
                    return true
                } else {
                    handleNotUnlockedSlideWeek(targetTime)
                    return true
                }
            }
        }
        return true
    }

    /**
     * Opens the unlock dialog for weekData. from and position record where the request came from,
     * so a later pay result can redo the move. from is 0 for slides, 1 for list taps and in-window
     * next-week events, and 3 for a next-week event at the last index. position is the window
     * index, or -2 for a week outside the window, and a time is passed with every -2 target.
     */
    private fun showFortuneUnlockDialog(
        weekData: WeekData,
        from: Int,
        position: Int,
        mTargetWeekTime: Calendar?,
        unlockOperation: UnlockOperation
    ) {

        // Drops any earlier pending pay unlock, so only the latest dialog's pay result is
        // replayed.
        resetPayUnlockFlagsAndData()
        val year = weekData.year
        val month = weekData.endMonth
        val day = weekData.endDay
        val week = weekData.week

        FortuneUnlockDialogBuilder.showUnlockDialog(
            mActivity, getString(R.string.unlock_some_year_some_week, year, week),
            FortunePreferences.getUnlockVideoFrom(),
            FortunePreferences.getUnlockVideoUrl(),
            FortunePreferences.isPayUnlockSupported(),
            object : FortuneUnlockDialogBuilder.UnlockCallback {

                // Video path: the week is recorded, unlocked and navigated to at once, inside the
                // callback.
                override fun videoUnlock() {
                    FortuneDataManager.reportUnlockedDate(
                        mActivity,
                        1,
                        2,
                        year,
                        month,
                        week,
                        day
                    )
                    FortuneDataManager.getUnlockedWeeks().add(weekData.toString())
                    unlockOperation.execute()
                    ToastUtils.showResource(R.string.unlock_success)
                }

                // Pay path: stores the pending target and opens the pay dialog with code 7, which
                // onPayResultEvent checks as pageDown.
                override fun payUnlock() {
                    try {
                        mUnlockFrom = from
                        mPayWeekData = weekData
                        mUnlockPosition = position
                        // Left unchanged when null; the -2 targets that need this time always pass
                        // one.
                        if (mTargetWeekTime != null) {
                            mTargetWeekTimeInMillis = mTargetWeekTime.timeInMillis
                        }
                        VideoUnlockDialogBuilder.showPayPlatformDialog(
                            activity,
                            7,
                            ""
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Moves now back to the first day of its week in place, keeping the time of day, and does
     * nothing on null. Only Monday is handled specially; any other firstDayOfWeek aligns to
     * Sunday. Example: a Wednesday (offset 3) goes back 2 days for Monday weeks and 3 days for
     * Sunday weeks; a Sunday goes back 6 days for Monday weeks and 0 otherwise.
     */
    fun alignCalendarToWeekStart(firstDayOfWeek: Int, now: Calendar? = mFirstWeekStart) {
        if (now == null) {
            return
        }
        // 设置当前 Calendar 的 firstDayOfWeek 与参数一致
        now.firstDayOfWeek = firstDayOfWeek

        // 获取当前 Calendar 是星期几（适配 Calendar 常量值）
        // Calendar.DAY_OF_WEEK 返回值范围：1（周日）~7（周六）
        // 转换为 0（周日） ~6（周六） 方便计算
        val currentDayOfWeek = now[Calendar.DAY_OF_WEEK] - 1
        // 计算当前日期到目标周起始日的天数差：
        val targetWeekStartOffset: Long = if (firstDayOfWeek == Calendar.MONDAY) {
            if (currentDayOfWeek == 0) 6 * ONE_DAY_MILLIS else (currentDayOfWeek - 1) * ONE_DAY_MILLIS
        } else {
            if (currentDayOfWeek in 1..6) currentDayOfWeek * ONE_DAY_MILLIS else 0
        }
        // 将时间戳减去对应天数的毫秒数，实现日期回退
        now.timeInMillis -= targetWeekStartOffset
    }

    /**
     * Aligns mFirstWeekStart and reads seven consecutive weeks from it. Each uncopied
     * buildWeekData call advances it six days and the loop adds the seventh, so the weeks are
     * seven days apart and mFirstWeekStart ends 49 days past the first start. Returns an empty
     * list when mFirstWeekStart is null.
     */
    fun buildWeekList(): List<WeekData> {
        mFirstWeekStart?.let {
            val displayedWeeks = mutableListOf<WeekData>()
            val startDay = CalendarUtils.getWeekStartDay(mActivity)
            alignCalendarToWeekStart(startDay)
            it.firstDayOfWeek = startDay
            for (index in 0 until 7) {
                displayedWeeks.add(buildWeekData(it, update = false, copy = false))
                it.timeInMillis += ONE_DAY_MILLIS
            }
            return displayedWeeks
        }
        return emptyList()
    }

    private fun onBottomAdClick(adConfig: CardCommon.CardItem, binding: FragmentFortuneWeekBinding, view: View?) {
        // Opens the ad's own target, then records a click statistic.
        adConfig.onClick(binding.adButton.context, "")
        EventStatistics.StatisticHelper.reportEvent("运势页-底部悬浮位-点击")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Lets the next onResume rebuild all state for a new view.
        this.mIsLoaded = false
    }

    /**
     * Stores the new index and redraws every cell, so the highlight and the fading follow the
     * selection.
     */
    private fun notifyWeekChanged(newPosition: Int) {
        mCurrentWeekPosition = newPosition
        mWeekAdapter.notifyDataSetChanged()
    }

    /**
     * Plain description of one week. toString gives the year-week key used in the unlocked set,
     * and toRangeString gives the start and end as month.day pairs.
     */
    class WeekData {
        var year = 0
        var week = 0
        var startMonth = 0
        var startDay = 0
        var endDay = 0
        var endMonth = 0

        override fun toString(): String {
            return "$year-$week"
        }

        fun toRangeString(): String {
            return "${startMonth}.${startDay}-${endMonth}.${endDay}"
        }
    }

    inner class WeekAdapter : RecyclerView.Adapter<WeekAdapter.Holder>() {

        private fun setHolderTextColor(holder: Holder, color: Int) {
            val binding = holder.item
            binding.weekText.setTextColor(color)
            binding.weekLabel.setTextColor(color)
        }

        /**
         * Colours each cell by state. The selected index is highlighted. Other cells within bounds
         * are faded when they fall before mCurrentWeekStart and shown normally otherwise, while
         * out-of-bounds cells use a fixed colour. Index 3 always shows a fixed label instead of
         * the week number.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val binding = holder.item
            val itemPosition = holder.absoluteAdapterPosition
            val weekData = mWeeks[itemPosition]
            if (itemPosition == mCurrentWeekPosition) {
                binding.root.setBackgroundResource(R.drawable.bg_fortune_top_date_list_item)
                setHolderTextColor(holder,BaseApplication.getInstance().resources.getColor(R.color.common_text_color))
            } else {
                binding.root.setBackgroundColor(Color.TRANSPARENT)
                val weekWithInStart = checkWithinStart(weekData, false)
                val weekWithInEnd = checkWithinEnd(weekData, false)
                val isBeforeCurrent = isBeforeCurrent(weekData)
                setHolderTextColor(
                    holder,
                    if (weekWithInStart && weekWithInEnd) {
                        if (isBeforeCurrent) {
                            BaseApplication.getInstance().resources.getColor(R.color.common_text_color_alpha_33)
                        } else {
                            BaseApplication.getInstance().resources.getColor(R.color.common_text_color)
                        }
                    } else {
                        Color.parseColor("#969597")
                    }
                )
            }
            if (itemPosition == 3) {
                binding.weekText.text = "当前"
            } else {
                binding.weekText.text = weekData.week.toString()
            }

            // A tap on the selected cell is ignored, and an out-of-bounds cell shows a toast. An
            // open week is moved to directly, while a locked future week opens the unlock dialog.
            binding.root.setOnClickListener(DebouncedClickListener(object : OnLimitClickListener {
                override fun onClick(v: View?) {
                    EventStatistics.StatisticHelper.reportEvent("运势-周运-日期表-点击")
                    if (mCurrentWeekPosition == itemPosition) {
                        return
                    }
                    val weekWithInStart = checkWithinStart(weekData)
                    val weekWithInEnd = checkWithinEnd(weekData)
                    if (weekWithInStart && weekWithInEnd) {
                        val unlockedWeeks = FortuneDataManager.getUnlockedWeeks()
                        if ((UserInfoStore.isVip() || weeksFromToday(weekData) <= 0 || unlockedWeeks?.contains(
                                mWeeks[itemPosition].toString()
                            ) == true)
                        ) {
                            moveToWeekPosition(itemPosition)
                        } else {
                            handleWeekListItemClick(itemPosition)
                        }
                    }
                }
            }))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return Holder(ItemFortuneHorizontalWeekBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int {
            return ListUtils.sizeOf(mWeeks)
        }

        inner class Holder(val item: ItemFortuneHorizontalWeekBinding) : RecyclerView.ViewHolder(item.root)
    }
}
