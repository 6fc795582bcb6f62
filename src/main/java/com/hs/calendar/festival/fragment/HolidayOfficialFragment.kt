/*
 * Shows the official holidays in year groups, with a loading and an empty view, only one of the
 * three visible at a time. It fills the list at once from HolidayOfficialUtils.getHolidayData,
 * showing the loading view only when that gives nothing, then requests the data and refills on
 * success or failure alike.
 */
package com.hs.calendar.festival.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import com.hs.calendar.R
import com.hs.calendar.adapter.OfficialHolidayAdapter
import com.hs.calendar.bean.SingleHolidayData
import com.hs.calendar.data.HolidayOfficialUtils
import com.hs.calendar.fragment.CalendarBaseFragment
import com.bellerio.home.HomeActivity
import com.hs.calendar.utils.ClickGuard

/**
 * 法定节假日tab：按年份分组的法定节假日列表（HolidayOfficialActivity列表的碎片形式）
 */
class HolidayOfficialFragment : CalendarBaseFragment() {
    private var listView: ListView? = null
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var adapter: OfficialHolidayAdapter? = null

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_holiday_official, container, false)
    }

    override fun initView(root: View?) {
        root ?: return
        adapter = OfficialHolidayAdapter(root.context)
        listView = root.findViewById(R.id.holiday_content_listview)
        loadingView = root.findViewById(R.id.activity_data_loading_view)
        emptyView = root.findViewById(R.id.activity_empty_data_view)
        listView?.adapter = adapter
        listView?.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            if (ClickGuard.isFastClick()) return@OnItemClickListener
            // Non-holiday rows are skipped; a holiday row hands its holiday to
            // HomeActivity.startWithCalendar.
            val data = parent.adapter.getItem(position) as? SingleHolidayData ?: return@OnItemClickListener
            HomeActivity.startWithCalendar(activity, 0, "", data.holiday, "")
        }
        if (!refreshData()) {
            showView(loadingView)
        }
        HolidayOfficialUtils.requestHolidayData(root.context, object : HolidayOfficialUtils.OnHolidayOfficialListener {
            // Either outcome rereads the data; only when it is still empty does the empty view
            // replace the loading view.
            override fun onFailed() {
                if (!refreshData()) showView(emptyView)
            }

            override fun onSuccess() {
                if (!refreshData()) showView(emptyView)
            }
        })
    }

    private fun showView(view: View?) {
        // Compared by identity; passing null would hide all three.
        listView?.visibility = if (view === listView) View.VISIBLE else View.GONE
        loadingView?.visibility = if (view === loadingView) View.VISIBLE else View.GONE
        emptyView?.visibility = if (view === emptyView) View.VISIBLE else View.GONE
    }

    /**
     * Fills the list from the cached data, grouped as in HolidayOfficialActivity; false when there is none.
     */
    private fun refreshData(): Boolean {
        val context = context ?: return false
        val holidayData = HolidayOfficialUtils.getHolidayData(context) ?: return false
        val headers = ArrayList<String>()
        val groupSizes = ArrayList<Int>()
        val holidays = ArrayList<SingleHolidayData>()
        holidayData.latestHoliday?.let { year ->
            val single = year.latestHoliday
            if (!single.isNullOrEmpty()) {
                holidays.addAll(single)
                // A published year whose list is shorter than dataSize gets the remaining-holidays
                // header, e.g. 5 of 11; equal counts get the whole-year header, and an unpublished
                // year gets the predicted header.
                val inYear = single.size == year.dataSize
                headers.add("${year.year}" + if (year.isPublish) (if (inYear) "年全部法定节假日" else "年剩余法定节假日") else "年（预测版）")
                groupSizes.add(single.size)
            }
        }
        holidayData.predictionHoliday?.let { year ->
            val single = year.data
            if (!single.isNullOrEmpty()) {
                holidays.addAll(single)
                // This group never takes the remaining-holidays header, whatever its count.
                headers.add("${year.year}" + if (year.isPublish) "年全部法定节假日" else "年（预测版）")
                groupSizes.add(single.size)
            }
        }
        // Leaves the adapter's previous rows as they are and the choice of visible view to the
        // caller.
        if (holidays.isEmpty()) return false
        // groupSizes runs parallel to headers, each size counting consecutive holidays: sizes [3,
        // 4] put the first 3 under the first header and the next 4 under the second.
        adapter?.setData(holidays, headers, groupSizes)
        showView(listView)
        return true
    }
}
