/*
 * Feeds a ViewPager2 with one WeatherDetailFragment per city. An item's id is its hashCode, shared
 * by getItemId, containsItem and getItemFragment. getItemFragment finds the page under the "f"+id
 * tag that FragmentStateAdapter gives it in the host's child fragment manager. addItem inserts or
 * moves a city by cityId, and addNewData replaces the whole list.
 */
package com.bellerio.home.weather.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bellerio.http.entity.WeatherCityMgrEntity
import com.bellerio.utils.sizeOf

/**
 * 天气详情适配器
 */
open class WeatherTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val fragmentManager = fragment.childFragmentManager

    private var data: MutableList<WeatherCityMgrEntity.CityInfo> = mutableListOf()

    /**
     * pos must lie within the list as it stands after any removal, or add throws.
     */
    fun addItem(data: WeatherCityMgrEntity.CityInfo, pos: Int) {
        var index = -1
        for (i in this.data.indices) {
            if (this.data[i].cityId == data.cityId) {
                index = i
                break
            }
        }
        // The existing entry is removed first, so later indexes shift down by one. Example:
        // [A,B,C] with addItem(A, 2) gives [B,C] and then inserts at 1, giving [B,A,C].
        if (index != -1) { //已存在
            this.data.removeAt(index)
            if (pos == 0) {//首项，强制顶替
                this.data.add(pos, data)
            } else { //非首项，则置顶其后
                this.data.add(if (index < pos) pos - 1 else pos, data)
            }
            // A move can shift many positions, so the whole list is refreshed.
            notifyDataSetChanged()
        } else { //不存在列表
            this.data.add(pos, data)
            notifyItemInserted(pos)
        }
    }

    fun getItem(position: Int) = data[position]

    fun getItemFragment(position: Int): Fragment? {
        val id = getItem(position).hashCode().toLong()
        return fragmentManager.findFragmentByTag("f$id")
    }

    /**
     * A null list is ignored and the current pages stay.
     */
    fun addNewData(list: List<WeatherCityMgrEntity.CityInfo>?) {
        list?.let {
            data.clear()
            data.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * ViewPager2 asks this before reusing a kept fragment, so ids here must match getItemId.
     */
    override fun containsItem(itemId: Long): Boolean {
        data.forEach {
            if (it.hashCode().toLong() == itemId) {
                return true
            }
        }
        return false
    }

    override fun createFragment(position: Int): Fragment {
        return WeatherDetailFragment.newInstance(data[position])
    }

    fun getData(): List<WeatherCityMgrEntity.CityInfo> {
        // Returns the live backing list, not a copy.
        return data
    }

    override fun getItemCount(): Int {
        return data.sizeOf()
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).hashCode().toLong()
    }
}
