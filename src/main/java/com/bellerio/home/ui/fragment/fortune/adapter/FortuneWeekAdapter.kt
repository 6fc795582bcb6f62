/*
 * Supplies a ViewPager2 with one FortunePagerFragment page for each WeekData entry, built from its
 * year, end month, end day and week value. Each page's id is its entry's hashCode. containsItem
 * checks for the same value, so saved pages follow the data rather than their positions.
 */
package com.bellerio.home.ui.fragment.fortune.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hs.calendar.home.ui.fragment.fortune.FortunePagerFragment
import com.bellerio.home.ui.fragment.fortune.FortuneWeekFragment
import com.hs.calendar.utils.ListUtils

/**
 * 按周运势分页Adapter
 */
class FortuneWeekAdapter(
    fragment: FortuneWeekFragment,
    private val weeks: List<FortuneWeekFragment.WeekData>,
) :
    FragmentStateAdapter(fragment) {

    private val fragment: FortuneWeekFragment

    init {
        this.fragment = fragment
    }

    fun getFragment(): FortuneWeekFragment {
        return fragment
    }

    override fun createFragment(position: Int): Fragment {
        val weekData = weeks[position]
        // The week's page is keyed by its end date and week field, not its start date.
        return FortunePagerFragment.newInstance(
            1,
            0,
            weekData.year,
            weekData.endMonth,
            weekData.endDay,
            weekData.week
        )
    }

    override fun getItemCount(): Int {
        return ListUtils.sizeOf(weeks)
    }

    fun getWeeks(): List<FortuneWeekFragment.WeekData> {
        return weeks
    }

    override fun getItemId(position: Int): Long {
        return getWeekId(position)
    }

    override fun containsItem(itemId: Long): Boolean {
        // This must hash entries the same way getWeekId does, or the pager keeps or drops the
        // wrong saved fragments.
        return weeks.any { it.hashCode().toLong() == itemId }
    }

    // 以数据的hashCode作为页面的稳定id
    private fun getWeekId(position: Int): Long {
        return weeks[position].hashCode().toLong()
    }
}
