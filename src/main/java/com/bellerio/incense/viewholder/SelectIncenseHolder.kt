/*
 * Shows the cached incense list in a grid and tells the selector listener which incense is
 * checked. The list is read from the cache once, at construction, and is shared by the adapter and
 * both selection methods, so list indexes match grid positions. The adapter is attached before the
 * default item is checked.
 */
package com.bellerio.incense.viewholder

import android.view.View
import android.widget.GridView
import com.bellerio.R
import com.bellerio.home.CacheStore
import com.bellerio.http.entity.wish.Incense
import com.bellerio.incense.OnPraySelectorListener
import com.bellerio.incense.adapter.IncenseSelectAdapter
import com.bellerio.incense.model.PrayMenu
import com.bellerio.utils.preferences.BlessTabStore
import com.rj.util.statistic.StatisticHelper

class SelectIncenseHolder(itemView: View, listener: OnPraySelectorListener?) : PrayBaseHolder(itemView, listener) {

    private val mIncenseGridView: GridView = itemView.findViewById(R.id.gv_pray_select_incense)
    /**
     * The list can be null; every use is null-safe, so a missing cache leaves the grid empty with
     * nothing checked.
     */
    private var incenses = CacheStore.getListCache("cache_key_incense", Incense::class.java)
    private val mIncenseAdapter: IncenseSelectAdapter = IncenseSelectAdapter(itemView.context, incenses, listener, mIncenseGridView)

    init {
        mIncenseGridView.adapter = mIncenseAdapter
        setDefaultSelected()

        // 头香开启且尚未上过头香时上报头香状态的曝光
        if(BlessTabStore.isFirstIncenseSwitchOn() && !BlessTabStore.hasBurnedFirstIncense()){
            StatisticHelper.reportEvent("上香-选择信香状态-头香-曝光")
        }else{
            StatisticHelper.reportEvent("上香-选择信香-曝光")
        }
    }

    override fun onBindViewHolder(prayMenu: PrayMenu) {

    }

    private fun setDefaultSelected() {
        incenses?.forEachIndexed{ index, incense->
            if (incense?.isDefaultChecked == 1) {
                mIncenseGridView.setItemChecked(index, true)
                getListener()?.onIncenseSelected(incense, false)
                // This returns from setDefaultSelected, not just the lambda, so only the first
                // default item is checked and reported.
                return
            }
        }
    }

    fun setCurrentIncense(incenseId: Int) {
        // An id with no match changes nothing.
        incenses?.forEachIndexed { index, incense->
            if (incense?.id == incenseId) {
                mIncenseGridView.setItemChecked(index, true)
                getListener()?.onIncenseSelected(incense, false)
                return
            }
        }
    }

    fun setGridViewHeight(mViewPagerHeight: Int) {
        mIncenseGridView.layoutParams.height = mViewPagerHeight
    }

}
