/*
 * Shows a tabbed pager of festival lists whose page positions match FestivalActivity's TYPE_
 * constants. The layout is inflated in firstCreateView, and performActionWithView then reads the
 * arguments, builds the adapter, selects the starting page and wires the tab strip and analytics.
 * The arguments decide the page count: with only_official set, the adapter holds just the
 * official-holiday page, otherwise it holds all three. Page selections report an analytics event
 * keyed by position.
 */
package com.bellerio.festival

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

import com.bellerio.R
import com.bellerio.festival.fragment.HolidayOfficialFragment
import com.bellerio.festival.fragment.HotFestivalFragment
import com.bellerio.festival.fragment.SolarTermsFragment
import com.bellerio.fragment.CalendarBaseFragment
import com.bellerio.home.ui.fragment.BaseTabFragment
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.OnLimitClickListener
import com.bellerio.view.PagerSlidingTabStrip
import com.rj.base.BaseApplication
import com.rj.util.statistic.StatisticHelper

class FestivalTabFragment : BaseTabFragment() {

    /**
     * Used directly as a ViewPager index, so TYPE_SOLAR_TERMS (1) opens the second page.
     */
    private var targetType: Int = FestivalActivity.TYPE_OFFICIAL
    private var showBack: Boolean = false
    private var onlyOfficial: Boolean = false

    override fun firstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_festival, container, false)
    }

    override fun performActionWithView(view: View) {
        ClipPaddingUtils.setClipPaddingView(view.findViewById(R.id.activity_title_bar))
        arguments?.let {
            showBack = it.getBoolean("show_back")
            onlyOfficial = it.getBoolean(EXTRA_ONLY_OFFICIAL)
            // When only official holidays are shown, the requested type is ignored and targetType
            // stays 0, because the pager then has only one page.
            if (!onlyOfficial) {
                targetType = it.getInt(FestivalActivity.EXTRA_FESTIVAL_TYPE)
            }
        }
        view.findViewById<ImageView>(R.id.title_back).let {
            it.setOnClickListener(DebouncedClickListener(OnLimitClickListener { activity?.finish() }))
            it.visibility = if (showBack) View.VISIBLE else View.GONE
        }
        // The adapter must be set before currentItem; during performActionWithView, onlyOfficial
        // is already read, so the adapter's init sees the right value.
        view.findViewById<ViewPager>(R.id.festival_view_pager).apply {
            adapter = FestivalPagerAdapter(childFragmentManager)
            currentItem = targetType
            // This listener is added after currentItem is set, so the initial page does not
            // produce a click event; only later selections do.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    onPageClick(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            view.findViewById<PagerSlidingTabStrip>(R.id.festival_tab_layout).setViewPager(this)
        }
        StatisticHelper.reportEvent("节日节气-曝光")
    }

    /**
     * Maps a page position to its analytics event name; positions outside 0 to 2 report nothing.
     */
    private fun onPageClick(position: Int) {
        val target = when (position) {
            FestivalActivity.TYPE_OFFICIAL -> {
                "节日节气-法定节假日-点击"
            }
            FestivalActivity.TYPE_SOLAR_TERMS -> {
                "节日节气-二十四节气-点击"
            }
            FestivalActivity.TYPE_HOT_FESTIVAL -> {
                "节日节气-热门节日-点击"
            }
            else -> null
        }
        target?.let {
            StatisticHelper.reportEvent(it)
        }
    }

    @SuppressLint("WrongConstant")
    inner class FestivalPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Keyed by page position, so the map size is the page count: 1 when onlyOfficial is true,
         * 3 otherwise.
         */
        private val fragmentList = mutableMapOf<Int, CalendarBaseFragment>()

        init {
            fragmentList[0] = HolidayOfficialFragment()
            if (onlyOfficial) {
                fragmentList[0] = HolidayOfficialFragment()
            } else {
                fragmentList[0] = HolidayOfficialFragment()
                fragmentList[FestivalActivity.TYPE_SOLAR_TERMS] = SolarTermsFragment()
                fragmentList[FestivalActivity.TYPE_HOT_FESTIVAL] = HotFestivalFragment()
            }
        }

        /**
         * The count comes from the map, so with onlyOfficial the tab strip shows a single tab.
         */
        override fun getCount(): Int = fragmentList.size

        /**
         * A position with no cached entry gets a fresh HolidayOfficialFragment rather than null.
         */
        override fun getItem(position: Int): Fragment =
            fragmentList[position] ?: HolidayOfficialFragment()

        /**
         * Titles are keyed by the same TYPE_ constants as the pages; any other position has no
         * title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                FestivalActivity.TYPE_OFFICIAL -> BaseApplication.OooO0O0().getString(R.string.official_holiday)
                FestivalActivity.TYPE_SOLAR_TERMS -> BaseApplication.OooO0O0().getString(R.string.festival_24_solar_terms)
                FestivalActivity.TYPE_HOT_FESTIVAL -> BaseApplication.OooO0O0().getString(R.string.festival_hot)
                else -> null
            }
        }

        // Pages are never torn down; the cached fragments stay alive.
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}
    }

    companion object {
        /**
         * Argument key that, when true, limits the pager to the official-holiday page and makes
         * the festival-type argument ignored.
         */
        const val EXTRA_ONLY_OFFICIAL = "only_official"
    }
}
