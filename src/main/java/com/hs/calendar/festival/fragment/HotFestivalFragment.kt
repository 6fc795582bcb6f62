/*
 * Builds a festival list split into year sections and shows it in a pinned-header list, with a
 * loading view until the data arrives. initView binds an adapter with empty data, then
 * startLoadFestivalData runs initAllFestivalData off the main thread and posts refreshListViewData
 * back to it. initAllFestivalData checks every day from today to Dec 31, then every day from Jan 1
 * of next year to the same date next year, asks FestivalRepository for each day's festivals and
 * keeps only some types. The background load writes allFestivalData, sectionTitles and
 * sectionCounts, and the main thread reads them only after the load posts its refresh.
 */
package com.hs.calendar.festival.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.hs.calendar.R
import com.hs.calendar.bean.FestivalSolarTermItem
import com.hs.calendar.festival.FestivalDetailActivity
import com.hs.calendar.fragment.CalendarBaseFragment
import com.hs.calendar.view.LoadingView
import com.hs.calendar.view.PinnedHeaderListView
import com.hs.calendar.festival.FestivalRepository
import com.hs.calendar.adapter.SolarTermAdapter as FestivalAdapter
import com.hs.calendar.utils.ClickGuard as ClickUtils
import com.rj.util.EventTracker
import com.rj.util.thread.ThreadUtils
import java.util.Calendar

/**
 * Shows the festivals left in the current year, followed by next year's festivals up to the same date.
 */
class HotFestivalFragment : CalendarBaseFragment() {
    private var listView: PinnedHeaderListView? = null
    private var loadingView: LoadingView? = null
    private var adapter: FestivalAdapter? = null
    /**
     * Rebuilt by each background load; the main thread copies it before handing it to the adapter.
     */
    private val allFestivalData = ArrayList<FestivalSolarTermItem>()
    /**
     * Parallel with sectionCounts: sectionCounts[i] consecutive items of allFestivalData sit under
     * sectionTitles[i]; initAllFestivalData replaces both with arrays of length 1 or 2.
     */
    private var sectionTitles = arrayOfNulls<String>(0)
    private var sectionCounts = IntArray(0)
    /**
     * Stops a second load from starting while one runs; it is cleared on the background thread
     * before the refresh is posted.
     */
    private var isLoading = false

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_all_festival, container, false)
    }

    override fun initView(root: View?) {
        initViews(root)
        // Shows the loading view and hides the list while allFestivalData is still empty.
        refreshEmptyViewState()
        startLoadFestivalData()
    }

    private fun initViews(root: View?) {
        val contentRoot = root ?: return
        listView = contentRoot.findViewById(R.id.lv_hot_festival)
        loadingView = contentRoot.findViewById(R.id.view_loading)
        // The adapter receives the empty initial section arrays. initAllFestivalData later assigns
        // new arrays rather than filling these, so the adapter only sees real sections through
        // updateData in refreshListViewData. The adapter gets copies of allFestivalData, which the
        // background load clears and refills.
        adapter = FestivalAdapter(activity, ArrayList(allFestivalData), sectionTitles, sectionCounts).also { newAdapter ->
            listView?.apply {
                setAdapter(newAdapter)
                setOnScrollListener(newAdapter)
                // The header is inflated with the list as layout parent but is not attached to it.
                setPinnedHeaderView(
                    layoutInflater.inflate(R.layout.view_festival_sticky_header, listView, false),
                )
                onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                    if (ClickUtils.isFastClick()) return@OnItemClickListener
                    // The as? cast makes taps on positions whose item is not a
                    // FestivalSolarTermItem do nothing.
                    val item = parent.adapter.getItem(position) as? FestivalSolarTermItem
                    if (item != null) {
                        // The item's date is midnight of its day, as set in
                        // getFestivalsInTimeRange.
                        val calendar = item.getCalendar()
                        FestivalDetailActivity.startWithFestivalId(
                            activity,
                            calendar,
                            item.id,
                        )
                        EventTracker.onEvent("节日节气-热门节日-查看-点击")
                    }
                }
            }
        }
    }

    private fun startLoadFestivalData() {
        if (isLoading) return
        isLoading = true
        // The load makes one repository query per day, from today through the same date next year,
        // so it runs off the main thread; only refreshListViewData touches views, so it is posted
        // to main.
        ThreadUtils.runInBackground {
            initAllFestivalData()
            isLoading = false
            ThreadUtils.runOnMain { refreshListViewData() }
        }
    }

    private fun initAllFestivalData() {
        val calendarNow = Calendar.getInstance()
        val year = calendarNow.get(Calendar.YEAR)
        // Cleared before refilling, so a repeated load replaces the data instead of appending to
        // it.
        allFestivalData.clear()
        val festivalsInThisYear = filterFestivalsByType(getLeftFestivalsInYear(calendarNow))
        val sectionTitleIndex: Int
        // filterFestivalsByType gives null for no input but an empty list when nothing passes the
        // filter, so both cases take the one-section branch.
        if (!festivalsInThisYear.isNullOrEmpty()) {
            sectionTitles = arrayOfNulls(2)
            sectionCounts = IntArray(2)
            sectionTitles[0] = "${year}年"
            sectionCounts[0] = festivalsInThisYear.size
            allFestivalData.addAll(festivalsInThisYear)
            // sectionTitleIndex is the slot the next-year section fills. E.g. 5 festivals left
            // this year and 12 next year give titles [Y年, Y+1年] and counts [5, 12].
            sectionTitleIndex = 1
        } else {
            sectionTitles = arrayOfNulls(1)
            sectionCounts = IntArray(1)
            sectionTitleIndex = 0
        }
        // Copies now and moves it one year ahead, keeping month, day and time; on Feb 29 the
        // lenient Calendar turns this into Mar 1 of the next year.
        val nextYearCalendar = Calendar.getInstance()
        nextYearCalendar.timeInMillis = calendarNow.timeInMillis
        nextYearCalendar.set(Calendar.YEAR, year + 1)
        val festivalsNextYear = filterFestivalsByType(getFestivalsFromYearStart(nextYearCalendar))
        // If next year yields nothing, the reserved slot keeps a null title and count 0.
        if (festivalsNextYear != null && festivalsNextYear.size > 0) {
            sectionTitles[sectionTitleIndex] = "${year + 1}年"
            sectionCounts[sectionTitleIndex] = festivalsNextYear.size
            allFestivalData.addAll(festivalsNextYear)
        }
    }

    /**
     * The range runs from today through Dec 31 of today's year, both days included.
     */
    private fun getLeftFestivalsInYear(currentDay: Calendar): List<FestivalSolarTermItem> {
        val startCalendar = Calendar.getInstance().apply {
            timeInMillis = currentDay.getTimeInMillis()
        }
        val endCalendar = Calendar.getInstance().apply {
            set(currentDay.get(Calendar.YEAR), Calendar.DECEMBER, 31)
        }
        return getFestivalsInTimeRange(startCalendar, endCalendar)
    }

    /**
     * The range runs from Jan 1 of yearCalendar's year through yearCalendar's own day, both days
     * included.
     */
    private fun getFestivalsFromYearStart(yearCalendar: Calendar): List<FestivalSolarTermItem> {
        val startCalendar = Calendar.getInstance().apply {
            set(yearCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1)
        }
        val endCalendar = Calendar.getInstance().apply {
            timeInMillis = yearCalendar.getTimeInMillis()
        }
        return getFestivalsInTimeRange(startCalendar, endCalendar)
    }

    private fun getFestivalsInTimeRange(startDay: Calendar, endDay: Calendar): List<FestivalSolarTermItem> {
        // Both bounds are cut to midnight so the loop compares whole days: the end day is included
        // whatever its time of day, and a start after the end gives an empty list.
        val start = Calendar.getInstance().apply {
            timeInMillis = startDay.getTimeInMillis()
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val end = Calendar.getInstance().apply {
            timeInMillis = endDay.getTimeInMillis()
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val festivals = ArrayList<FestivalSolarTermItem>()
        while (!start.after(end)) {
            // One repository call per day; each entity becomes an item stamped with that day's
            // midnight, so the list is in date order and, within a day, in the repository's order.
            val dayFestivals = FestivalRepository.getFestivalsOnDate(start)
            if (!dayFestivals.isNullOrEmpty()) {
                for (entity in dayFestivals) {
                    val item = FestivalSolarTermItem()
                    item.id = entity.festivalId
                    item.setTimeInMillis(start.getTimeInMillis())
                    item.name = entity.name
                    item.type = entity.type
                    festivals.add(item)
                }
            }
            start.add(Calendar.DAY_OF_MONTH, 1)
        }
        return festivals
    }

    private fun filterFestivalsByType(festivals: List<FestivalSolarTermItem>?): List<FestivalSolarTermItem>? {
        // Null or empty input gives null; otherwise the result keeps input order, holds only types
        // 0, 1, 2, 7 and 8, and can be empty.
        if (festivals.isNullOrEmpty()) return null
        val filteredList = ArrayList<FestivalSolarTermItem>()
        for (item in festivals) {
            when (item.type) {
                0, 1, 2, 7, 8 -> filteredList.add(item)
            }
        }
        return filteredList
    }

    private fun refreshEmptyViewState() {
        // Empty data shows the loading view and makes the list INVISIBLE, which keeps its layout
        // space; otherwise it does the reverse.
        if (allFestivalData.size <= 0) {
            if (loadingView != null) {
                loadingView?.setVisibility(true)
            }
            if (listView != null) {
                listView?.setVisibility(View.INVISIBLE)
            }
            return
        }
        if (loadingView != null) {
            loadingView?.setVisibility(false)
        }
        if (listView != null) {
            listView?.setVisibility(View.VISIBLE)
        }
    }

    private fun refreshListViewData() {
        // Runs on the main thread after the load. The list is copied, and a later load assigns new
        // section arrays instead of changing these, so the adapter gets a snapshot that the next
        // load's clear does not touch.
        val dataSource = ArrayList(allFestivalData)
        val sections = sectionTitles
        val counts = sectionCounts
        // With no festivals at all nothing changes, so the loading view stays shown.
        if (dataSource.isNotEmpty()) {
            if (loadingView != null && loadingView != null) {
                loadingView?.setVisibility(false)
            }
            if (listView != null && listView != null) {
                listView?.setVisibility(View.VISIBLE)
            }
            if (adapter != null && adapter != null) {
                adapter?.updateData(dataSource, sections, counts)
            }
        }
    }
}
