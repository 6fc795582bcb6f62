/*
 * Reads the cached incense list once when the holder is built, shows it in a grid through
 * IncenseSelectAdapter, and checks the first entry flagged as default while telling the listener.
 * Afterwards, setCurrentIncense can check another incense by id, and setGridViewHeight sizes the
 * grid. onBindViewHolder is empty, so the grid only shows what init loaded.
 */
package com.hs.calendar.incense.viewholder

import com.analytics.tracking.event.EventTracker
import com.hs.calendar.cache.CacheHelper
import com.hs.calendar.incense.adapter.IncenseSelectAdapter
import android.view.View
import android.widget.GridView
import com.hs.calendar.R
import com.hs.calendar.http.entity.wish.Incense
import com.hs.calendar.incense.OnPraySelectorListener
import com.hs.calendar.incense.model.PrayMenu

/**
 * 选择信香
 */
class SelectIncenseHolder(itemView: View, listener: OnPraySelectorListener?) : PrayBaseHolder(itemView, listener) {

    private val mIncenseGridView: GridView = itemView.findViewById(R.id.gv_pray_select_incense)
    private val mIncenseAdapter: IncenseSelectAdapter
    /**
     * Stays null when the cache read yields null, and then both selection methods return without
     * doing anything.
     */
    private var incenses: List<Incense?>? = null

    override fun onBindViewHolder(prayMenu: PrayMenu) {}

    fun setCurrentIncense(incenseId: Int) {
        if (incenses == null) {
            return
        }
        // Only the first non-null match is checked. For example, with [null, id 3, id 5] and
        // incenseId 5, index 0 is skipped, index 1 fails and index 2 is checked. An id with no
        // match changes nothing.
        for (i in incenses!!.indices) {
            val incense = incenses!![i] ?: continue
            if (incense.id == incenseId) {
                mIncenseGridView.setItemChecked(i, true)
                val listener = listener
                listener?.onIncenseSelected(incense, false)
                return
            }
        }
    }

    fun setGridViewHeight(mViewPagerHeight: Int) {
        val layoutParams = mIncenseGridView.layoutParams
        layoutParams.height = mViewPagerHeight
    }

    private fun setDefaultSelected() {
        if (incenses == null) {
            return
        }
        for (i in incenses!!.indices) {
            val incense = incenses!![i] ?: continue
            if (incense.isDefaultChecked == 1) {
                mIncenseGridView.setItemChecked(i, true)
                val listener = listener
                listener?.onIncenseSelected(incense, false)
                return
            }
        }
    }

    /**
     * Runs after the property initializers above, so the grid view is already found when the
     * adapter and the default selection use it.
     */
    init {
        incenses = CacheHelper.readList("cache_key_incense", Incense::class.java)
        mIncenseAdapter = IncenseSelectAdapter(itemView.context, incenses, listener, mIncenseGridView)
        mIncenseGridView.adapter = mIncenseAdapter
        setDefaultSelected()
        EventTracker.trackEvent("上香-选择信香-曝光")
    }
}
