/*
 * Feeds a ViewPager2 with one WeatherDetailFragment per city in an in-memory list. Each page's
 * item id is its city's hashCode. getItemId, containsItem and getItemFragment all depend on that
 * same id, so saved fragments are matched back to their cities.
 */
package com.hs.calendar.home.weather.view

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hs.calendar.http.entity.WeatherCityMgrEntity
import com.hs.calendar.utils.ListUtils

open class WeatherTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val cityList = mutableListOf<WeatherCityMgrEntity.CityInfo>()
    /**
     * This is the host's child manager, which FragmentStateAdapter uses to add its page fragments.
     */
    private val childFragmentManager: FragmentManager = fragment.childFragmentManager
    override fun getItemCount(): Int {
        return ListUtils.sizeOf(cityList)
    }

    override fun createFragment(position: Int): Fragment {
        return WeatherDetailFragment.newInstance(cityList[position])
    }

    /**
     * position must lie within 0..size. Pages after it shift right by one.
     */
    fun addItem(data: WeatherCityMgrEntity.CityInfo, position: Int) {
        cityList.add(position, data)
        notifyItemInserted(position)
    }

    fun getItem(position: Int): WeatherCityMgrEntity.CityInfo {
        return cityList[position]
    }

    /**
     * Returns null if the page has not been created yet or has already been removed.
     */
    fun getItemFragment(position: Int): Fragment? {
        // FragmentStateAdapter tags its fragments as "f" + item id
        val fragmentTag = "f" + cityList[position].hashCode().toLong()
        return childFragmentManager.findFragmentByTag(fragmentTag)
    }

    /**
     * Exposes the backing list itself, so editing it directly skips the notify calls.
     */
    val data: MutableList<WeatherCityMgrEntity.CityInfo>
        get() = cityList

    override fun getItemId(position: Int): Long {
        return cityList[position].hashCode().toLong()
    }

    /**
     * Scans the list in order so the adapter can tell which saved fragments still belong to a
     * city.
     */
    override fun containsItem(itemId: Long): Boolean {
        for (cityInfo in cityList) {
            if (cityInfo.hashCode().toLong() == itemId) {
                return true
            }
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addNewData(list: MutableList<WeatherCityMgrEntity.CityInfo>?) {
        // A null list leaves the current pages as they are, while an empty list removes all of
        // them.
        if (list != null) {
            cityList.clear()
            cityList.addAll(list)
            notifyDataSetChanged()
        }
    }
}
