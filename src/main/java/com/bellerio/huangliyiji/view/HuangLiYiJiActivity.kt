/*
 * Shows a scrolling list of HuangLiYiJiModel entries for a selected date and lets the user move to
 * another month or back to today. The selected date comes from an optional Calendar intent extra
 * set by start, and it is cut to midnight. It is passed to HuangLiYiJiPresenter, which reports
 * back through onFetchSuccess and scrollToPos. The month label follows the first visible list item
 * as the user scrolls. A year-month picker switches between solar and lunar mode and rejects
 * months more than one month before the current one.
 */
package com.bellerio.huangliyiji.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.huangliyiji.model.HuangLiYiJiModel
import com.bellerio.huangliyiji.presenter.HuangLiYiJiPresenter
import com.bellerio.huangliyiji.view.binder.HuangLiYiJiBinder
import com.bellerio.lunar.LunarCalendar
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ListUtils
import com.bellerio.view.AlertTimePicker
import com.bellerio.widget.multitype.MultiTypeAdapter
import com.rj.util.EventStatistics
import com.rj.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HuangLiYiJiActivity : CalendarBaseActivity(), IHuangLiYiJiView {

    companion object {
        private const val calendarExtraKey = "key_huangli_yiji_calendar"

        /**
         * A null context makes this return without doing anything. A null calendar is still put in
         * the bundle, and initData then keeps today as the selection.
         */
        fun start(context: Context?, calendar: Calendar?) {
            if (context == null) return
            val bundle = Bundle()
            bundle.putSerializable(calendarExtraKey, calendar)
            CalendarUtils.startActivity(context, HuangLiYiJiActivity::class.java, bundle)
        }
    }

    private var rvYiJi: RecyclerView? = null
    private var tvMonth: TextView? = null

    private var presenter = HuangLiYiJiPresenter(this)
    private var adapter = MultiTypeAdapter()
    private var layoutManager = LinearLayoutManager(this)
    /**
     * Midnight of the current day. It is the reference for the today button, the picker's year
     * range and the earliest-month check, so it is only ever cloned and never changed.
     */
    private val todayCalendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    private var selectCalendar: Calendar = todayCalendar.clone() as Calendar
    private var calendarType: AlertTimePicker.CalendarTypeEnum = AlertTimePicker.CalendarTypeEnum.SOLAR
    /**
     * Remembers the last first-visible position so the month label is refreshed only when that
     * position changes, not on every scroll pixel.
     */
    private var lastFirstVisiblePos = -1
    private val dateFormat = SimpleDateFormat("yyyy年M月", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_huangli_yi)
        makeStatusBarTransparent()
        setClipPaddingView(findViewById(R.id.activity_title_bar))

        // initData must run before initView because initView labels the month from selectCalendar.
        // loadData comes last so the binder is registered before results arrive.
        initData()
        initView()
        loadData()

        EventStatistics.StatisticHelper.reportEvent("日期宜忌页-曝光")
    }

    private fun initData() {
        // If the extra is missing or is not a Calendar, the selection stays at today. A Calendar
        // that is present is truncated in place and used as the selection itself.
        val calendar = intent?.getSerializableExtra(calendarExtraKey) as? Calendar
        calendar?.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            selectCalendar = this
        }
    }

    private fun initView() {
        findViewById<View>(R.id.iv_back).setOnClickListener(DebouncedClickListener {
            finish()
        })
        findViewById<View>(R.id.iv_title_back_today).setOnClickListener(DebouncedClickListener {
            // A clone is used so that later picker edits to selectCalendar cannot change
            // todayCalendar.
            selectCalendar = todayCalendar.clone() as Calendar
            loadData()
        })
        tvMonth = findViewById(R.id.tv_date)
        tvMonth?.setOnClickListener(DebouncedClickListener {
            showTimePicker()
            EventStatistics.StatisticHelper.reportEvent("日期宜忌页-月份选择-点击")
        })
        refreshCurrentMonth(selectCalendar.timeInMillis)
        rvYiJi = findViewById(R.id.rv_yiji)
        rvYiJi?.layoutManager = layoutManager
        rvYiJi?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                // A position of -1 (nothing laid out) or an unchanged position is ignored.
                if (firstVisiblePos < 0 || firstVisiblePos == lastFirstVisiblePos) return
                lastFirstVisiblePos = firstVisiblePos
                val item = ListUtils.getItem(adapter.items, firstVisiblePos) as? HuangLiYiJiModel ?: return
                refreshCurrentMonth(item.timeInMillis)
            }
        })
        val binder: BaseViewBinder<HuangLiYiJiModel, HuangLiYiJiBinder.HuangLiYiJiHolder> = HuangLiYiJiBinder()
        binder.context = this
        adapter.register(HuangLiYiJiModel::class.java, binder)
        rvYiJi?.adapter = adapter
    }

    private fun loadData(ignoreDay: Boolean = false) {
        // The lunar flag is taken from the calendar type last chosen in the picker. ignoreDay is
        // true only after a picker selection.
        presenter.fetchYiJiData(selectCalendar, calendarType == AlertTimePicker.CalendarTypeEnum.LUNAR, ignoreDay)
    }

    private fun showTimePicker() {
        val timePicker = AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH)
        timePicker.setOnTimePickerEventListener(object : AlertTimePicker.OnTimePickerEventListener {
            override fun onTimePick(dialog: AlertTimePicker, result: AlertTimePicker.PickResult) {
                val isSolarCalendar = result.type == AlertTimePicker.CalendarTypeEnum.SOLAR
                // isDateValid returns true for months that are too early. In that case the user
                // gets a toast and the current selection and calendar type are left unchanged.
                if (isDateValid(result.year, result.month, result.day, isSolarCalendar)) {
                    ToastUtils.showShort("抱歉，仅支持查询过去一个月的宜忌")
                } else {
                    calendarType = result.type
                    // result.month is written straight into Calendar.MONTH, the same scale that
                    // setDate below receives from selectCalendar.
                    selectCalendar[Calendar.YEAR] = result.year
                    selectCalendar[Calendar.MONTH] = result.month
                    // A solar pick always jumps to day 1 of the month. A lunar pick keeps the day
                    // the picker returned.
                    selectCalendar[Calendar.DAY_OF_MONTH] = if (isSolarCalendar) 1 else result.day
                    loadData(true)
                }
            }

            override fun onCancel(dialog: AlertTimePicker) {
            }

            override fun onDismiss(dialog: AlertTimePicker) {
            }

        })
        timePicker.setDate(selectCalendar[Calendar.YEAR], selectCalendar[Calendar.MONTH],
                selectCalendar[Calendar.DAY_OF_MONTH])
        // The picker allows years from last year up to 2099. The month check below narrows this
        // further.
        timePicker.setYearRange(todayCalendar[Calendar.YEAR] - 1, 2099)
        timePicker.setShowDay(false)
        timePicker.setCalendarType(calendarType)
        timePicker.show()
    }

    private fun refreshCurrentMonth(timeInMills: Long) {
        // A non-positive timestamp, for example from an item without a time, falls back to the
        // current time.
        val millis = if (timeInMills > 0) timeInMills else System.currentTimeMillis()
        if (calendarType == AlertTimePicker.CalendarTypeEnum.SOLAR) {
            tvMonth?.text = dateFormat.format(Date(millis))
        } else {
            val calendar = Calendar.getInstance().apply { this.timeInMillis = millis }
            val lunarCalendar = LunarCalendar.toLunarDate(
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
            )
            tvMonth?.text = LunarCalendar.formatLunarDate(lunarCalendar)
        }
    }

    // Returns true when the date lies before the earliest month that may be queried.
    private fun isDateValid(year: Int, month: Int, day: Int, isSolarCalendar: Boolean): Boolean {
        return if (isSolarCalendar) {
            // Months are compared as year*12+MONTH. Example: today at MONTH 5 of year Y gives a
            // limit of Y*12+4. MONTH 3 gives Y*12+3, which is below the limit and rejected, while
            // MONTH 4 is allowed. When today is in January, the limit equals December of the
            // previous year.
            year * 12 + month < todayCalendar[Calendar.YEAR] * 12 + todayCalendar[Calendar.MONTH] - 1
        } else {
            // Both dates are converted with toLunarDate, and elements 0 and 1 are compared with
            // the same one-month margin as in solar mode.
            val lunarCalendar = LunarCalendar.toLunarDate(year, month, day)
            val todayLunarCalendar = LunarCalendar.toLunarDate(
                    todayCalendar[Calendar.YEAR],
                    todayCalendar[Calendar.MONTH],
                    todayCalendar[Calendar.DAY_OF_MONTH]
            )
            lunarCalendar[0] * 12 + lunarCalendar[1] < todayLunarCalendar[0] * 12 + todayLunarCalendar[1] - 1
        }
    }

    override fun onFetchSuccess(list: List<HuangLiYiJiModel>) {
        // The whole list is replaced and fully redrawn, with no diffing.
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    override fun scrollToPos(pos: Int) {
        var realPos = pos
        // A position outside the list falls back to 0. For example, pos 7 with 5 items becomes 0,
        // and any pos on an empty list also becomes 0.
        if (realPos < 0 || realPos >= adapter.itemCount) {
            realPos = 0
        }
        (ListUtils.getItem(adapter.items, realPos) as? HuangLiYiJiModel)?.apply {
            refreshCurrentMonth(this.timeInMillis)
        }
        rvYiJi?.scrollToPosition(realPos)
        // scrollToPosition alone only brings the item into view. The offset of 0 pins it to the
        // top, so the scroll listener's first visible item matches the label just set.
        layoutManager.scrollToPositionWithOffset(realPos, 0)
    }
}
