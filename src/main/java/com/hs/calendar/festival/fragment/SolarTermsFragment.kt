/*
 * Builds a list of up to 24 upcoming solar terms split into one or two year sections and shows it
 * in a pinned-header list. initView calls initVariables first, which fills solarTermsData, works
 * out the sections and creates the adapter synchronously on the main thread. initViews then binds
 * that adapter to the list, so reversing the two calls would bind a null adapter. Tapping a term
 * opens its detail screen.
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
import com.hs.calendar.view.PinnedHeaderListView
import com.hs.calendar.adapter.SolarTermAdapter as SolarTermsAdapter
import com.hs.calendar.lunar.LunarCalendar
import com.hs.calendar.utils.ClickGuard as ClickUtils
import com.rj.util.EventTracker
import java.util.Calendar

/**
 * Shows the next 24 solar terms, grouped by year.
 */
class SolarTermsFragment : CalendarBaseFragment() {
    private var listView: PinnedHeaderListView? = null
    private var adapter: SolarTermsAdapter? = null
    /**
     * Passed to the adapter directly, not copied, and cleared at the start of each initVariables.
     */
    private val solarTermsData = ArrayList<FestivalSolarTermItem>()

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_solar_terms, container, false)
    }

    override fun initView(root: View?) {
        initVariables()
        initViews(root)
    }

    private fun initVariables() {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)

        solarTermsData.clear()

        var getTermsCount = 0
        var sectionIndex = 0
        // Gets the solar terms of the current year that are still ahead of now.
        val termsCurrentYear = LunarCalendar.getUpcomingSolarTerms(year, now)
        val sectionTitles: Array<String?>
        val sectionCounts: IntArray
        if (termsCurrentYear != null && termsCurrentYear.size > 0) {
            getTermsCount = termsCurrentYear.size
            solarTermsData.addAll(termsCurrentYear)
            // With 24 or more current-year terms, this year fills the list alone; fewer leave a
            // second slot for next year. sectionIndex then points at slot 1, or stays 0 when this
            // year gives none.
            if (termsCurrentYear.size >= 24) {
                sectionTitles = arrayOfNulls(1)
                sectionCounts = IntArray(1)
                sectionTitles[0] = "${year}年"
                sectionCounts[0] = termsCurrentYear.size
            } else {
                sectionTitles = arrayOfNulls(2)
                sectionCounts = IntArray(2)
                sectionTitles[0] = "${year}年"
                sectionCounts[0] = termsCurrentYear.size
            }
            sectionIndex = 1
        } else {
            sectionTitles = arrayOfNulls(1)
            sectionCounts = IntArray(1)
        }
        // Tops the list up to 24 from next year: e.g. 5 terms left this year asks for 19 next-year
        // terms, giving counts [5, 19] under [Y年, Y+1年]; with none left it asks for 24 into the
        // single slot.
        if (24 - getTermsCount > 0) {
            val termsNextYear = LunarCalendar.buildSolarTerms(year + 1, 24 - getTermsCount)
            // If next year yields nothing, the reserved slot keeps a null title and count 0.
            if (termsNextYear != null && termsNextYear.size > 0) {
                sectionTitles[sectionIndex] = "${year + 1}年"
                sectionCounts[sectionIndex] = termsNextYear.size
                solarTermsData.addAll(termsNextYear)
            }
        }
        adapter = SolarTermsAdapter(activity, solarTermsData, sectionTitles, sectionCounts)
    }

    private fun initViews(root: View?) {
        val contentRoot = root ?: return
        listView = contentRoot.findViewById(R.id.lv_solar_terms)
        listView?.apply {
            setAdapter(this@SolarTermsFragment.adapter)
            // The adapter also serves as the list's scroll listener.
            setOnScrollListener(this@SolarTermsFragment.adapter)
            setPinnedHeaderView(
                layoutInflater.inflate(R.layout.view_festival_sticky_header, listView, false),
            )
            onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                if (ClickUtils.isFastClick()) return@OnItemClickListener
                // Positions whose item isn't a FestivalSolarTermItem are ignored; other taps open
                // the detail screen at the term's date and log a tap event.
                val item = parent.adapter.getItem(position) as? FestivalSolarTermItem
                if (item != null) {
                    FestivalDetailActivity.startWithFestivalId(
                        activity,
                        item.getCalendar(),
                        item.id,
                    )
                    EventTracker.onEvent("节日节气-二十四节气-查看-点击")
                }
            }
        }
    }
}
