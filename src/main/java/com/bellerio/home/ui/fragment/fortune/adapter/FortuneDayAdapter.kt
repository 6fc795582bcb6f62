/*
 * Supplies a ViewPager2 with one FortunePagerFragment page for each DayData entry, built from that
 * entry's year, month and day. Each page's id is its entry's hashCode. containsItem checks for the
 * same value, so saved pages follow the data rather than their positions.
 */
package com.bellerio.home.ui.fragment.fortune.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bellerio.home.ui.fragment.fortune.FortuneDayFragment
import com.hs.calendar.home.ui.fragment.fortune.FortunePagerFragment
import com.hs.calendar.utils.ListUtils

/**
 * 按日运势分页Adapter
 */
class FortuneDayAdapter(
    fragment: FortuneDayFragment,
    private val days: List<FortuneDayFragment.DayData>,
) :
    FragmentStateAdapter(fragment) {

    private val fragment: FortuneDayFragment

    init {
        this.fragment = fragment
    }

    fun getFragment(): FortuneDayFragment {
        return fragment
    }

    override fun createFragment(position: Int): Fragment {
        val day = days[position]
        return FortunePagerFragment.newInstance(
            0,
            0,
            day.yearValue,
            day.month,
            day.dayOfMonth,
            0
        )
    }

    override fun getItemCount(): Int {
        return ListUtils.sizeOf(days)
    }

    fun getDays(): List<FortuneDayFragment.DayData> {
        return days
    }

    override fun getItemId(position: Int): Long {
        return getDayId(position)
    }

    override fun containsItem(itemId: Long): Boolean {
        // This must compute ids exactly as getDayId does. If they differ, the pager drops or keeps
        // the wrong saved fragments after the list changes.
        return days.any { it.hashCode().toLong() == itemId }
    }

    // 以数据的hashCode作为页面的稳定id
    private fun getDayId(position: Int): Long {
        return days[position].hashCode().toLong()
    }
}
