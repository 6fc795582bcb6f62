/*
 * A ViewPager2 adapter that builds one PrayRoomFragment per prayer entry, passing the entry and,
 * in some cases, the dynamic list through the page arguments. Each page is linked back to the
 * owning tab fragment. Item ids come from each entry's hashCode, and containsItem matches on the
 * same hash.
 */
package com.hs.calendar.incense.adapter

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hs.calendar.http.entity.wish.NewBlessTabEntity
import com.hs.calendar.incense.view.NewBlessTabFragment
import com.hs.calendar.incense.view.PrayRoomFragment

/**
 * 祈福Adapter
 *
 */
class PrayRoomAdapter(fragment: NewBlessTabFragment, prayList: List<NewBlessTabEntity.PrayInfo>?) :
    FragmentStateAdapter(fragment) {
    private val mBaseFragment: NewBlessTabFragment
    private var mPrayList: List<NewBlessTabEntity.PrayInfo>?
    private var mWishDynamicList: List<NewBlessTabEntity.WishDynamic>? = null

    init {
        mBaseFragment = fragment
        mPrayList = prayList
    }

    /**
     * A null prayer list gives id 0.
     */
    private fun getPrayItemId(position: Int): Long {
        val info = mPrayList?.get(position)
        return info?.hashCode()?.toLong() ?: 0L
    }

    fun setDynamicList(wishDynamic: List<NewBlessTabEntity.WishDynamic>?) {
        mWishDynamicList = wishDynamic
    }

    override fun createFragment(position: Int): Fragment {
        // A new page is built on each call.
        val page = PrayRoomFragment()
        // A position with no entry yields a page with no arguments.
        val data: NewBlessTabEntity.PrayInfo? = mPrayList?.getOrNull(position)
        data?.let {
            val bundle = Bundle()
            //不是从header的菩萨跳转过来的时候，才需要展示最新动态列表
            if (TextUtils.isEmpty(data.godId)) {
                val list = mWishDynamicList
                if (list != null) {
                    // The list must be an ArrayList at runtime, or the cast throws.
                    bundle.putParcelableArrayList(
                        "key_arguments_wish_dynamic",
                        list as ArrayList
                    )
                }
            }
            bundle.putParcelable("key_arguments_pray_data", data)
            page.arguments = bundle
        }
        // Set even when no data was found, so every page can reach the tab fragment.
        page.blessTabFragment = mBaseFragment
        return page
    }

    override fun getItemCount(): Int {
        return mPrayList?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return getPrayItemId(position)
    }

    /**
     * Must agree with getItemId: FragmentStateAdapter keeps a saved page only while an entry with
     * an equal hash remains.
     */
    override fun containsItem(itemId: Long): Boolean {
        return mPrayList?.any { it.hashCode().toLong() == itemId } ?: false
    }
}
