/*
 * Shows festival pages in a ViewPager with a sliding tab strip, and the fragment arguments decide
 * which pages exist and which one opens first. initView reads the arguments, wires the back
 * button, sets FestivalPagerAdapter, selects targetType and logs an exposure event. The adapter
 * keys its pages by the FestivalActivity TYPE constants, so a page's position equals its type.
 * Page changes pass that position to onPageClick, which logs one event per type.
 */
package com.hs.calendar.festival

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hs.calendar.R
import com.hs.calendar.festival.fragment.HolidayOfficialFragment
import com.hs.calendar.festival.fragment.HotFestivalFragment
import com.hs.calendar.festival.fragment.SolarTermsFragment
import com.hs.calendar.fragment.CalendarBaseFragment
import com.hs.calendar.home.ui.fragment.BaseTabFragment
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.view.PagerSlidingTabStrip
import com.rj.base.BaseApplication
import com.hs.calendar.utils.LimitClickWrapper
import com.rj.util.EventTracker

/**
 * 节日的tab碎片，包含：法定节假日、二十四节气，以及最新的热门节日
 */
class FestivalTabFragment : BaseTabFragment() {

    companion object {
        const val ARG_ONLY_OFFICIAL = "only_official"
    }

    private var targetType: Int = 0
    private var showBack: Boolean = false
    private var onlyOfficial = false
    /**
     * Maps a page position to its tracking label; positions other than the three types log
     * nothing.
     */
    private fun onPageClick(selectPage: Int) {
        val text = when (selectPage) {
            FestivalActivity.TYPE_OFFICIAL_HOLIDAY -> "\u8282\u65e5\u8282\u6c14-\u6cd5\u5b9a\u8282\u5047\u65e5-\u70b9\u51fb"
            FestivalActivity.TYPE_SOLAR_TERMS -> "\u8282\u65e5\u8282\u6c14-\u4e8c\u5341\u56db\u8282\u6c14-\u70b9\u51fb"
            FestivalActivity.TYPE_HOT_FESTIVAL -> "\u8282\u65e5\u8282\u6c14-\u70ed\u95e8\u8282\u65e5-\u70b9\u51fb"
            else -> null
        }
        if (text != null)
            EventTracker.onEvent(text)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_festival, container, false)
    }

    override fun initView(view: View) {
        baseActivity?.setClipPaddingView(view.findViewById<View>(R.id.activity_title_bar))
        arguments?.let {
            showBack = it.getBoolean("show_back", false)
            onlyOfficial = it.getBoolean(ARG_ONLY_OFFICIAL, false)
            // With only_official set, targetType stays 0, so the pager opens its single
            // official-holiday page.
            if (!onlyOfficial)
                targetType = it.getInt("festival_type", 0)

        }

        val titleBackIv = view.findViewById<ImageView>(R.id.title_back)
        titleBackIv.setOnClickListener(LimitClickWrapper(OnLimitClickListener {
            activity?.finish()
        }))
        titleBackIv.visibility = if (showBack) View.VISIBLE else View.GONE

        val childFragmentManager = childFragmentManager
        val viewPager: ViewPager = view.findViewById(R.id.festival_view_pager)
        viewPager.adapter = FestivalPagerAdapter(childFragmentManager)
        // Set after the adapter is attached, so ViewPager clamps a type beyond the page count to
        // the last page.
        viewPager.currentItem = targetType
        // The listener is added after currentItem is set, so the opening page is not reported as a
        // click.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                onPageClick(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        val pagerTabStrip = view.findViewById<PagerSlidingTabStrip>(R.id.festival_tab_layout)
        pagerTabStrip.setViewPager(viewPager)
        // Logged each time initView runs.
        EventTracker.onEvent("\u8282\u65e5\u8282\u6c14-\u66dd\u5149")
    }


    /**
     * The inner class reads onlyOfficial while it is being built, so it must be created after
     * initView has read the arguments. It builds all pages up front and serves them by position.
     */
    @SuppressLint("WrongConstant")
    inner class FestivalPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(
        fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        /**
         * Lookups go by key, and each key equals the page position.
         */
        private val fragments: MutableMap<Int, CalendarBaseFragment> = LinkedHashMap()

        /**
         * Key 0 always holds the official-holiday page. The solar-terms and hot-festival pages are
         * added only when onlyOfficial is false, so getCount returns 1 or 3.
         */
        init {
            fragments[FestivalActivity.TYPE_OFFICIAL_HOLIDAY] = HolidayOfficialFragment()
            if (onlyOfficial) {
                fragments[FestivalActivity.TYPE_OFFICIAL_HOLIDAY] = HolidayOfficialFragment()
            } else {
                fragments[FestivalActivity.TYPE_OFFICIAL_HOLIDAY] = HolidayOfficialFragment()
                fragments[FestivalActivity.TYPE_SOLAR_TERMS] = SolarTermsFragment()
                fragments[FestivalActivity.TYPE_HOT_FESTIVAL] = HotFestivalFragment()
            }
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * A position with no map entry gets a fresh HolidayOfficialFragment.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = fragments[position]
            return fragment ?: HolidayOfficialFragment()
        }

        // Pages are kept alive instead of being destroyed
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }

        /**
         * Titles use the same type keys; any other position gets null.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                FestivalActivity.TYPE_OFFICIAL_HOLIDAY -> return BaseApplication.ctx()
                    .getString(R.string.official_holiday)
                FestivalActivity.TYPE_SOLAR_TERMS -> return BaseApplication.ctx()
                    .getString(R.string.festival_24_solar_terms)
                FestivalActivity.TYPE_HOT_FESTIVAL -> return BaseApplication.ctx()
                    .getString(R.string.festival_hot)
            }
            return null
        }
    }

}
