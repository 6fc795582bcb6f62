/*
 * Supplies a ViewPager2 with one FortunePagerFragment page for each MonthData entry, built from
 * that entry's year and month with the day fixed at 1. Each page's id is its entry's hashCode.
 * containsItem checks for the same value, so saved pages follow the data rather than their
 * positions.
 */
package com.bellerio.home.ui.fragment.fortune.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bellerio.home.ui.fragment.fortune.FortuneMonthFragment
import com.hs.calendar.home.ui.fragment.fortune.FortunePagerFragment
import com.hs.calendar.utils.ListUtils

/**
 * 按月运势分页Adapter
 */
class FortuneMonthAdapter(
    fragment: FortuneMonthFragment,
    private val months: List<FortuneMonthFragment.MonthData>,
) :
    FragmentStateAdapter(fragment) {

    private val fragment: FortuneMonthFragment

    init {
        this.fragment = fragment
    }

    fun getFragment(): FortuneMonthFragment {
        return fragment
    }

    override fun createFragment(position: Int): Fragment {
        val item = months[position]
        return FortunePagerFragment.newInstance(
            2,
            0,
            item.year,
            item.month,
            1, // 月份的第一天
            0
        )
    }

    override fun getItemCount(): Int {
        return ListUtils.sizeOf(months)
    }

    fun getMonths(): List<FortuneMonthFragment.MonthData> {
        return months
    }

    override fun getItemId(position: Int): Long {
        return getMonthId(position)
    }

    override fun containsItem(itemId: Long): Boolean {
        // This scans the whole list and must compute ids exactly as getMonthId does. If they
        // differ, the pager drops or keeps the wrong saved fragments.
        return months.any { it.hashCode().toLong() == itemId }
    }

    // 以数据的hashCode作为页面的稳定id
    private fun getMonthId(position: Int): Long {
        return months[position].hashCode().toLong()
    }
}
