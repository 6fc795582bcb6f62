/*
 * Shows a paged month calendar and a consent prompt, and returns the user's choice to the activity
 * that launched it. An infinite view pager cycles through three list views, each backed by its own
 * SimpleWeeksAdapter. When a page is selected, updateViewPosition recomputes virtualPosition,
 * realPosition and deltaPosition. refreshCalendarAdapters, refreshTitle and requestViewPagerSize
 * then read the shown month from deltaPosition. Day taps come back through onSelectedDayChanged,
 * which either updates the selection in place or moves the pager to the tapped month. Confirming
 * the dialog finishes with a true result, and back finishes with false.
 */
package com.bellerio.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bellerio.R
import com.bellerio.adapter.CalendarPagerAdapter
import com.hs.calendar.adapter.InfinitePagerAdapter
import com.hs.calendar.adapter.SimpleWeeksAdapter
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.UrlOpener
import com.bellerio.view.CommonDialog
import com.bellerio.view.InfiniteViewPager
import com.hs.calendar.view.MeasureListView
import com.hs.calendar.view.WeekHeaderView
import com.rj.base.BaseApplication
import com.rj.util.process.ThreadUtils
import com.rj.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Registers itself as both the pager's page listener and every adapter's day-selection listener,
 * so all navigation events arrive at this one instance.
 */
class DamBoardActivity : CalendarBaseActivity(), ViewPager.OnPageChangeListener,
    SimpleWeeksAdapter.OnSelectedDayListener {

    private var weekHeaderView: WeekHeaderView? = null
    private var titleDateView: TextView? = null
    private var viewPager: InfiniteViewPager? = null

    private var todayCalendar: Calendar? = null
    private var refreshDelayTime: Long = 0
    private var toDateCalendar: Calendar? = null
    private var firstDayOfWeek = 0
    /**
     * Set only when goToDate jumps without animation; onPageSelected clears it and skips that one
     * title refresh.
     */
    private var forceRefreshViewPager = false


    /**
     * Months from the minimum month to the launch month. It is added to pager offsets so that
     * pager item 0 maps to the current month.
     */
    private var baseDeltaPosition = 0
    // 虚拟位置
    private var virtualPosition = 0
    // 真实差值位置
    private var deltaPosition = 0
    // 真实位置
    private var realPosition = 0

    private val calendarViews = ArrayList<ListView>()
    /**
     * Index i holds the adapter of calendarViews[i]; entries stay null until initViewPager fills
     * them.
     */
    private val calendarAdapters = arrayOfNulls<SimpleWeeksAdapter>(CALENDAR_VIEW_COUNT)

    // 获取当前显示日期
    private val currentShowDate: Calendar
        get() = CalendarUtils.monthFromMin(deltaPosition)

    /**
     * The result code is always RESULT_OK, so the caller must read the boolean extra to know
     * whether the user agreed.
     */
    fun finishWithResult(respond: Boolean) {
        val intent = Intent()
        intent.putExtra(KEY_INTENT_RESPOND, respond)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Leaving by back counts as a refusal.
     */
    override fun onBackPressedSupport() {
        finishWithResult(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dam_board)
        setTransparentStatusBar()
        setClipPaddingView(findViewById(R.id.activity_title_bar))

        refreshDelayTime = (if (CalendarUtils.isOldVersion(this)) 140 else 40).toLong()

        firstDayOfWeek = CalendarUtils.getWeekStartDay(this)

        todayCalendar = Calendar.getInstance()

        toDateCalendar = Calendar.getInstance()

        // toDateCalendar was just created from the current time, so this is the month offset of
        // today.
        baseDeltaPosition = CalendarUtils.monthsSinceMin(toDateCalendar)

        titleDateView = findViewById(R.id.title_date_text_view)
        weekHeaderView = findViewById(R.id.whv_dam_board_week_header)
        val unLockTv = findViewById<View>(R.id.tv_calendar_unlock)
        unLockTv.setOnClickListener(DebouncedClickListener {
            showPrivacyDialog()
        })
        // initViewPager must run first, because smoothScroll iterates the adapters it creates and
        // would find only nulls otherwise.
        initViewPager()
        smoothScroll()
    }

    /**
     * A tap in the month already shown only moves the selection and the title. Other actions and
     * months leave the pager alone. A tap in another month waits 150 ms, then scrolls there with
     * animation.
     */
    override fun onSelectedDayChanged(selectDate: Calendar?, actionType: SimpleWeeksAdapter.ActionType?) {
        if (selectDate == null) {
            return
        }
        val current = currentShowDate
        if (CalendarUtils.isSameMonth(current, selectDate)) {
            // Don't refresh view pager when current show month is the same as the select date's month.
            toDateCalendar = CalendarUtils.copyCalendar(selectDate)
            refreshTitle()
            if (actionType === SimpleWeeksAdapter.ActionType.FLOAT) {
                selectDay(selectDate)
            }
        } else {
            ThreadUtils.runOnMainThreadDelayed({
                goToDate(selectDate, true)
            }, 150L)
        }
    }

    /**
     * Select some day.
     *
     * @param selectDate Select Date
     */
    private fun selectDay(selectDate: Calendar?) {
        // Called with null only to redraw every page without changing the selection, as
        // refreshAndResizeViewPager does.
        for (adapter in calendarAdapters) {
            if (null != adapter) {
                if (null != selectDate) {
                    adapter.selectDay(selectDate)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Jump to some day.
     *
     * @param toDate   To Date
     * @param isSmooth Is smooth scroll
     */
    private fun goToDate(toDate: Calendar?, isSmooth: Boolean) {
        // There are three outcomes: reselect within the shown month, page to an in-range month, or
        // report that the date is out of range.
        if (toDate == null) {
            return
        }
        val current = currentShowDate
        if (CalendarUtils.isSameMonth(toDate, current)) {
            selectDay(toDate)
        } else if (CalendarUtils.isInRange(toDate)) {
            toDateCalendar = CalendarUtils.copyCalendar(toDate)
            // A non-animated jump sets the flag, so the onPageSelected it triggers skips the title
            // refresh once.
            forceRefreshViewPager = !isSmooth
            if (null != viewPager && null != todayCalendar) {
                // The item index is the month distance from today, the same scale initViewPager
                // uses when it picks its starting item.
                viewPager!!.setCurrentItem(
                    CalendarUtils.monthsBetween(todayCalendar!!.timeInMillis, toDate.timeInMillis)
                            , isSmooth
                )
            }
        } else {
            // The bounds 1901 and 2099 are formatted into the message as the supported years.
            ToastUtils.showShort(
                BaseApplication.getInstance().getString(
                    R.string.main_query_date_out_of_range,
                    1901, 2099
                )
            )
        }
    }

    private fun initViewPager() {
        viewPager = findViewById(R.id.vp_dam_board_calendar)
        val pager = viewPager ?: return
        // Both calendars were created from the current time in onCreate, so this measures the
        // distance between the same two moments.
        val currentItem =
            CalendarUtils.monthsBetween(todayCalendar?.timeInMillis?:0, toDateCalendar?.timeInMillis?:0)
        // Each of the three pages is a non-scrolling, divider-free list, and each gets its own
        // adapter that reports selections back here.
        for (i in 0 until CALENDAR_VIEW_COUNT) {
            val listView = MeasureListView(this)
            listView.isVerticalScrollBarEnabled = false
            listView.divider = null
            listView.dividerHeight = 0
            listView.setSelector(android.R.color.transparent)
            listView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            listView.overScrollMode = View.OVER_SCROLL_NEVER
            calendarViews.add(listView)
            val adapter = SimpleWeeksAdapter(this, todayCalendar, null)
            adapter.setOnSelectedDayListener(this)
            calendarAdapters[i] = adapter
            listView.adapter = adapter
        }

        // The page listener is attached before positions are set. initViewPosition must run before
        // refreshCalendarAdapters because the refresh reads realPosition and deltaPosition.
        pager.setupAdapter(InfinitePagerAdapter(CalendarPagerAdapter(calendarViews)), currentItem)
        pager.addOnPageChangeListener(this)
        initViewPosition(currentItem)
        refreshCalendarAdapters()
        pager.setCurrentItem(currentItem)
    }

    /**
     * For starting item 0, deltaPosition equals baseDeltaPosition, so the first page shows today's
     * month.
     */
    private fun initViewPosition(position: Int) {
        val pager = viewPager
        if (null != pager) {
            virtualPosition = position + pager.getOffsetAmount()
            realPosition = pager.toRealPosition(virtualPosition)
            deltaPosition = position + baseDeltaPosition
        }
    }

    /**
     * Refresh first day of week and adjust the ListView size.
     */
    private fun refreshAndResizeViewPager() {
        // The week start is re-read on every page change, so a changed setting applies on the next
        // swipe.
        firstDayOfWeek = CalendarUtils.getWeekStartDay(this)
        weekHeaderView?.refreshWeekStart()
        refreshCalendarAdapters()
        selectDay(null)
        requestViewPagerSize()
    }

    /**
     * Sizes the pager to exactly the rows the shown month needs. For example, with a 48 px row, a
     * 5-week month is 240 px and a 6-week month is 288 px. The change is animated over 100 ms.
     */
    private fun requestViewPagerSize() {
        val pager = viewPager ?: return
        val weekNumber =
            CalendarUtils.weeksInMonth(
                currentShowDate.timeInMillis,
                CalendarUtils.getWeekStartDay(this)
            )
        val weekHeight = DensityUtils.getWeekRowHeight(this)
        var realHeight = pager.getRealHeight()
        // Before any real height is recorded, the measured view height is used as the animation
        // start.
        if (realHeight <= 0) {
            realHeight = pager.height
        }
        val targetHeight = weekNumber * weekHeight
        // If no height is known yet, or it already matches, the target is set directly without
        // animating.
        if (realHeight > 0 && realHeight != targetHeight) {
            val duration = 100
            val animator = ValueAnimator.ofInt(realHeight, targetHeight).setDuration(duration.toLong())
            animator.addUpdateListener { animation ->
                pager.setRealHeight(animation.animatedValue as Int)
                pager.requestLayout()
            }
            animator.start()
            pager.requestLayout()
        } else {
            pager.setRealHeight(targetHeight)
            pager.requestLayout()
        }
    }

    private fun showPrivacyDialog() {
        val privacyPolicyString = getString(R.string.hyperlink_calendar_privacy)
        val agreementString = getString(R.string.hyperlink_calendar_agreement)
        val content = getString(
            R.string.dam_board_privacy_content,
            "示例日历",
            privacyPolicyString,
            agreementString
        )

        val spannableString = SpannableStringBuilder(content)
        // Each link span starts at the first occurrence of its link text in the formatted content
        // and covers six characters.
        var startIndex = content.indexOf(privacyPolicyString)
        spannableString.setSpan(
            PrivacyLinkSpan(this, REQUEST_PRIVACY),
            startIndex, startIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        startIndex = content.indexOf(agreementString)
        spannableString.setSpan(
            PrivacyLinkSpan(this, REQUEST_AGREEMENT),
            startIndex, startIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val commonDialog = CommonDialog(this)
        // The dialog cannot be dismissed by an outside touch. Only its confirm action is wired
        // here, and confirming finishes with a true result.
        commonDialog.setCancelOnTouchOutside(false)
        commonDialog.setTitle(getString(R.string.dam_board_privacy_title))
            .setContentGravity(Gravity.START)
            .setHtmlContent(spannableString)
            .setConfirmText(getString(R.string.dam_board_privacy_agree))
            .setCancelText(getString(R.string.dam_board_privacy_reject))
            .setOnConfirmListener {
                finishWithResult(true)
            }.show()
    }

    /**
     * Turns on holiday display in every created adapter and redraws it; it does not move the
     * pager.
     */
    private fun smoothScroll() {
        for (adapter in calendarAdapters) {
            if (null != adapter) {
                adapter.setShowHolidays(true)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun refreshTitle() {
        val calendar = currentShowDate
        // Formats the shown month as a four-digit year and a two-digit month, each followed by its
        // unit character.
        val sdf = SimpleDateFormat("yyyy年MM月", Locale.getDefault())
        val content = sdf.format(calendar.time)
        titleDateView?.text = content
    }

    /**
     * Required by OnPageChangeListener; scroll state needs no handling.
     */
    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Required by OnPageChangeListener; only the final selection matters.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Positions must be updated first, because the title, adapters and height all read
     * currentShowDate, which depends on deltaPosition.
     */
    override fun onPageSelected(position: Int) {
        updateViewPosition(position)
        if (forceRefreshViewPager) {
            forceRefreshViewPager = false
        } else {
            refreshTitle()
        }
        refreshAndResizeViewPager()
    }

    /**
     * Update view positions from the selected page.
     *
     * @param position Current item index
     */
    private fun updateViewPosition(position: Int) {
        val pager = viewPager
        if (null != pager) {
            // The selected virtual index is stored as is, and realPosition picks which of the
            // three views it lands on.
            virtualPosition = position
            realPosition = pager.toRealPosition(position)
            // Subtracts the pager offset and adds the launch month, then wraps by the month count.
            // For example, with a count of 12 and a sum of -1, the remainder is -1, and the check
            // below turns it into 11.
            deltaPosition =
                (virtualPosition - pager.getOffsetAmount() + baseDeltaPosition) % CalendarUtils.getMonthCount()
            if (deltaPosition < 0) {
                deltaPosition += CalendarUtils.getMonthCount()
            }
        }
    }

    /**
     * Refresh the months shown by the calendar adapters.
     *
     */
    private fun refreshCalendarAdapters() {
        // The view at realPosition gets the shown month, the next view gets the following month
        // and the last view gets the previous month. With deltaPosition 10, the three views get
        // months 10, 11 and 9, so a swipe either way reveals a filled page.
        val showMonth = currentShowDate
        // The same month field of the shown month is passed to all three adapters.
        val selectedMonth = showMonth.get(Calendar.MONTH)
        // At the last month the neighbours wrap around. Calendar months are zero-based, so 11 is
        // December, 10 is November and 1 is February.
        if (CalendarUtils.isMaxMonth(showMonth)) {
            val tempCalendar = Calendar.getInstance()
            tempCalendar.set(2099, 11, 1)
            // The shown page is set to the last supported month. The next page wraps to the first
            // year and the previous page is the month before.
            calendarAdapters[realPosition % calendarAdapters.size]?.setState(
                tempCalendar,
                firstDayOfWeek,
                selectedMonth,
                toDateCalendar,
                false,
                null
            )
            tempCalendar.set(1901, 1, 1)
            calendarAdapters[(realPosition + 1) % calendarAdapters.size]?.setState(
                tempCalendar, firstDayOfWeek, selectedMonth, toDateCalendar, false, null
            )
            tempCalendar.set(2099, 10, 1)
            calendarAdapters[(realPosition + 2) % calendarAdapters.size]?.setState(
                tempCalendar, firstDayOfWeek, selectedMonth, toDateCalendar, false, null
            )
        } else if (CalendarUtils.isMinMonth(showMonth)) {
            // At the first month the previous page wraps to the last supported month, and the next
            // page is the following month.
            val tempCalendar = Calendar.getInstance()
            tempCalendar.set(1901, 1, 1)
            calendarAdapters[realPosition % calendarAdapters.size]?.setState(
                tempCalendar,
                firstDayOfWeek,
                selectedMonth,
                toDateCalendar,
                false,
                null
            )
            tempCalendar.set(1901, 2, 1)
            calendarAdapters[(realPosition + 1) % calendarAdapters.size]?.setState(
                tempCalendar, firstDayOfWeek, selectedMonth, toDateCalendar, false, null
            )
            tempCalendar.set(2099, 11, 1)
            calendarAdapters[(realPosition + 2) % calendarAdapters.size]?.setState(
                tempCalendar, firstDayOfWeek, selectedMonth, toDateCalendar, false, null
            )
        } else {
            for (index in calendarAdapters.indices) {
                // Adding realPosition rotates the assignment so it follows whichever recycled view
                // is currently on screen.
                val viewPosition = (realPosition + index) % calendarAdapters.size
                val calendarPosition =
                    if (index == calendarAdapters.size - 1) deltaPosition - 1 else index + deltaPosition
                calendarAdapters[viewPosition]?.setState(
                    CalendarUtils.monthFromMin(calendarPosition),
                    firstDayOfWeek,
                    selectedMonth,
                    toDateCalendar,
                    false,
                    null
                )
            }
        }

    }

    companion object {
        /**
         * The boolean result is stored under this key; true means the user agreed.
         */
        const val KEY_INTENT_RESPOND = "key_intent_dam_board_respond"

        const val CALENDAR_VIEW_COUNT = 3

        /**
         * These codes double as link types for PrivacyLinkSpan and select which page a click
         * opens.
         */
        const val REQUEST_PRIVACY = 100
        const val REQUEST_AGREEMENT = 101

        /**
         * Starts the screen for a result, so the caller receives the choice in its result callback
         * under the given request code.
         */
        fun startActivity(activity: Activity, req: Int) {
            activity.startActivityForResult(
                Intent(activity, DamBoardActivity::class.java),
                req
            )
        }
    }

    /**
     * A span that opens the privacy policy or the agreement page, chosen by linkType. Any other
     * value makes a click do nothing.
     */
    private class PrivacyLinkSpan(var context: Context, var linkType: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (linkType == REQUEST_PRIVACY) {
                // Opens the server's page under the host from ApiList, with a localized title.
                UrlOpener.openUrl(
                    context,
                    BaseApplication.getInstance().getString(R.string.about_privacy_policy),
                    ApiList.getHostUrl() + "/h5/privacyPolicy.html",
                    false,
                    "",
                    "",
                    "",
                    false, ""
                )
            } else if (linkType == REQUEST_AGREEMENT) {
                UrlOpener.openUrl(
                    context,
                    BaseApplication.getInstance().getString(R.string.about_agree),
                    ApiList.getHostUrl() + "/h5/agree.html",
                    false,
                    "",
                    "",
                    "",
                    false, ""
                )
            }

        }

        /**
         * Draws the link in the title colour with no underline, and a bgColor of 0 draws no
         * highlight behind it.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = context.resources.getColor(R.color.title_bg_color)
            ds.isUnderlineText = false
            ds.bgColor = 0
        }
    }
}
