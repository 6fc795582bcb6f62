/*
 * Shows a scrollable list of day entries for a chosen date and keeps a header label in step with
 * the list. The start date comes from the launching intent, or today if none is given. The
 * presenter is asked for data and calls back into onFetchSuccess and scrollToPos. The header is
 * redrawn from the first visible entry's time as the user scrolls. A year-month picker can reset
 * the selected date and the solar or lunar mode, then reloads the list.
 */
package com.hs.calendar.huangliyiji.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.entry.ItemEntry
import com.hs.calendar.huangliyiji.presenter.HuangLiYiJiPresenter
import com.hs.calendar.huangliyiji.view.binder.HuangLiYiJiBinder
import com.hs.calendar.lunar.LunarCalendar
import com.hs.calendar.statistics.AnalyzeEventName
import com.hs.calendar.statistics.Analytics
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.view.AlertTimePicker
import com.bellerio.widget.multitype.MultiTypeAdapter
import com.rj.util.ToastUtils
import com.rj.util.EventTracker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HuangLiYiJiActivity : CalendarBaseActivity(), IHuangLiYiJiView {

    companion object {
        private const val CALENDAR_KEY = "key_huangli_yiji_calendar"

        /**
         * A null context means nothing is launched. A null calendar is still put in the bundle,
         * and initData then keeps today.
         */
        fun start(context: Context?, selectCalendar: Calendar?) {
            if (context == null) {
                return
            }
            CalendarUtils.startActivity(context, HuangLiYiJiActivity::class.java, Bundle().apply {
                putSerializable(CALENDAR_KEY, selectCalendar)
            })
        }
    }

    private var recyclerView: RecyclerView? = null
    private var tvMonth: TextView? = null

    private val presenter = HuangLiYiJiPresenter(this)
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()
    private val layoutManager = LinearLayoutManager(this)

    /**
     * Set to midnight once, at creation, and used as the reference for "today" and for the
     * picker's year range.
     */
    private val todayCalendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Cloned so that later changes to selectCalendar, such as in the picker callback, never change
     * todayCalendar.
     */
    private var selectCalendar: Calendar = (todayCalendar.clone() as Calendar)

    private var calendarType: AlertTimePicker.CalendarTypeEnum = AlertTimePicker.CalendarTypeEnum.SOLAR

    /**
     * Starts at -1 so that the first real position always counts as a change.
     */
    private var lastFirstVisiblePos: Int = -1

    private val dateFormat = SimpleDateFormat("", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huangli_yi)
        setTransparentStatusBar()
        setClipPaddingView(findViewById(R.id.activity_title_bar))
        // initData must run before initView, because initView draws the header from
        // selectCalendar. initView must run before loadData, so the binder is registered before
        // any items arrive.
        initData()
        initView()
        loadData()

        Analytics.report(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_YIJI_SHOW)
    }

    /**
     * Only a Calendar extra is used. It is truncated to midnight so it compares like
     * todayCalendar; otherwise the cloned today is kept.
     */
    private fun initData() {
        (intent?.getSerializableExtra(CALENDAR_KEY) as? Calendar)?.apply {

            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)

            selectCalendar = this
        }
    }

    private fun initView() {

        findViewById<View>(R.id.iv_back).setOnClickListener(LimitClickWrapper {
            finish()
        })

        val todayBtn = findViewById<View>(R.id.iv_title_back_today)
        todayBtn.setOnClickListener(LimitClickWrapper {
            selectCalendar = (todayCalendar.clone() as Calendar)
            loadData()
        })

        tvMonth = findViewById(R.id.tv_date)
        tvMonth?.apply {
            setOnClickListener(LimitClickWrapper {
                showTimePicker()
                EventTracker.StatisticReporter.reportEvent("")
            })
        }
        refreshCurrentMonth(selectCalendar.timeInMillis)

        recyclerView = findViewById(R.id.rv_yiji)
        recyclerView?.apply {
            layoutManager = this@HuangLiYiJiActivity.layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val firstVisiblePos =
                        this@HuangLiYiJiActivity.layoutManager.findFirstVisibleItemPosition()

                    // The header is redrawn only when the top item changes, not on every scroll
                    // pixel. A position of -1 (no visible item) is ignored.
                    if (firstVisiblePos >= 0 && firstVisiblePos != lastFirstVisiblePos) {
                        lastFirstVisiblePos = firstVisiblePos

                        // A missing index or an item that isn't an ItemEntry gives null, and the
                        // header is then left as it is.
                        val millis = (ListUtils.getOrNull(this@HuangLiYiJiActivity.adapter.getItems(), firstVisiblePos) as? ItemEntry)?.time
                        if (millis != null) {
                            refreshCurrentMonth(millis)
                        }
                    }
                }
            })
        }

        val baseTabBinder = HuangLiYiJiBinder()
        baseTabBinder.setActivity(this)
        adapter.register(ItemEntry::class.java, baseTabBinder)
        recyclerView?.adapter = adapter
    }

    /**
     * Folds year and month into one month count, year*12+month, and returns true only when the
     * picked month is more than one month before today's. For example, if today is month 5 of year
     * Y, Y*12+3 is less than Y*12+4, so month 3 gives true, while month 4 gives false. The lunar
     * branch converts both dates first and compares the first two elements of each result in the
     * same way.
     */
    private fun isDateValid(year: Int, month: Int, day: Int, selSolar: Boolean): Boolean {
        if (selSolar) {
            if (year * 12 + month < todayCalendar.get(Calendar.YEAR) * 12 + todayCalendar.get(Calendar.MONTH) - 1) {
                return true
            }
        } else {
            val result = LunarCalendar.solarToLunar(year, month, day)
            val resultToday = LunarCalendar.solarToLunar(todayCalendar.get(Calendar.YEAR) , todayCalendar.get(Calendar.MONTH), todayCalendar.get(Calendar.DAY_OF_MONTH))

            if (result[0] * 12 + result[1] < resultToday[0] * 12 + resultToday[1] - 1) {
                return true
            }
        }
        return false
    }

    /**
     * The mode flag tells the presenter whether selectCalendar should be read as lunar. ignoreDay
     * is true only after a year-month pick.
     */
    private fun loadData(ignoreDay: Boolean = false) {
        presenter.fetchYiJiData(selectCalendar, calendarType == AlertTimePicker.CalendarTypeEnum.LUNAR, ignoreDay)
    }

    private fun refreshCurrentMonth(millis: Long) {

        // A zero or negative time falls back to the current moment.
        val mill = if (millis <= 0) { // 今天
            System.currentTimeMillis()
        } else {
            millis
        }
        if (calendarType == AlertTimePicker.CalendarTypeEnum.SOLAR) {
            tvMonth?.text = dateFormat.format(Date(mill))
        } else {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = mill
            }
            val result: IntArray = LunarCalendar.solarToLunar(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            tvMonth?.text = LunarCalendar.formatLunarYearMonth(result)
        }
    }

    private fun showTimePicker() {
        val timePicker = AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH)
        timePicker.setOnTimePickerEventListener(object : AlertTimePicker.OnTimePickerEventListener {
            override fun onTimePick(dialog: AlertTimePicker, result: AlertTimePicker.AlertTimeValue) {
                val selSolar = result.type == AlertTimePicker.CalendarTypeEnum.SOLAR
                val isFutureDay: Boolean = isDateValid(result.year, result.month, result.day, selSolar)

                // A true result shows the toast and leaves the selection and mode unchanged.
                if (isFutureDay) {
                    ToastUtils.showText("抱歉，仅支持查询过去一个月的宜忌")
                } else {
                    calendarType = result.type
                    selectCalendar.set(Calendar.YEAR, result.year)
                    selectCalendar.set(Calendar.MONTH, result.month)
                    // A solar pick starts at day 1 of the month. A lunar pick keeps the day the
                    // picker returned.
                    selectCalendar.set(Calendar.DAY_OF_MONTH, if (selSolar) 1 else result.day)

                    loadData(true)
                }
            }

            override fun onCancel(dialog: AlertTimePicker) {
            }

            override fun onDismiss(dialog: AlertTimePicker) {
            }
        })
        timePicker.setSelectedDate(selectCalendar.get(Calendar.YEAR), selectCalendar.get(Calendar.MONTH), selectCalendar.get(Calendar.DAY_OF_MONTH))
        // The earliest selectable year is the year before today's.
        timePicker.setYearRange(todayCalendar.get(Calendar.YEAR) - 1, 2099)
        timePicker.setShowDay(false)
        timePicker.setCalendarType(calendarType)
        timePicker.show()
    }

    override fun scrollToPos(index: Int) {
        var targetIndex = index
        // Any out-of-range index, including on an empty list, falls back to position 0.
        if (targetIndex < 0 || targetIndex >= adapter.itemCount) {
            targetIndex = 0
        }
        val millis = (ListUtils.getOrNull(adapter.getItems(), targetIndex) as? ItemEntry)?.time
        if (millis != null) {
            refreshCurrentMonth(millis)
        }
        recyclerView?.scrollToPosition(targetIndex)
        // scrollToPosition alone only makes the item visible somewhere on screen. The offset call
        // pins it to the top, so it matches the header set above.
        layoutManager.scrollToPositionWithOffset(targetIndex, 0)
    }

    override fun onFetchSuccess(list: List<ItemEntry>) {
        // The whole list is replaced and redrawn; scrolling to a chosen item is left to
        // scrollToPos.
        adapter.setItems(list)
        adapter.notifyDataSetChanged()
    }
}
