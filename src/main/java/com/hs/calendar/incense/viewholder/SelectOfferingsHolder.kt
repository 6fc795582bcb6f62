/*
 * Loads the cached offering packages once when the holder is built, shows them in a grid through
 * OfferingsSelectAdapter and pre-checks those marked as default. onBindViewHolder is empty, so the
 * grid only shows what init read.
 */
package com.hs.calendar.incense.viewholder

import com.hs.calendar.cache.CacheHelper
import com.hs.calendar.incense.adapter.OfferingsSelectAdapter
import com.hs.calendar.R
import com.hs.calendar.http.entity.wish.OfferingsPackage
import com.hs.calendar.incense.OnPraySelectorListener
import com.hs.calendar.incense.model.PrayMenu
import android.view.View
import android.widget.GridView

/**
 * 功德
 */
class SelectOfferingsHolder(itemView: View, listener: OnPraySelectorListener?) : PrayBaseHolder(itemView, listener) {

    private var offerings: List<OfferingsPackage?>? = null
    private val mOfferingsGridView: GridView = itemView.findViewById(R.id.gv_pray_select_offerings)
    private val mOfferingAdapter: OfferingsSelectAdapter

    override fun onBindViewHolder(prayMenu: PrayMenu) {}

    fun setGridViewHeight(mViewPagerHeight: Int) {
        val layoutParams = mOfferingsGridView.layoutParams
        layoutParams.height = mViewPagerHeight
    }

    private fun setDefaultSelected() {
        if (offerings == null) {
            return
        }
        // The loop does not stop at a match. Every non-null package with isDefaultChecked equal to
        // 1 is checked and reported to the listener, in list order, and a null list skips this
        // entirely.
        for (i in offerings!!.indices) {
            val op = offerings!![i] ?: continue
            if (op.isDefaultChecked == 1) {
                mOfferingsGridView.setItemChecked(i, true)
                val listener = listener
                listener?.onOfferingsSelected(op, false)
            }
        }
    }

    /**
     * Runs after the field initializers, so the grid view is found before the adapter and the
     * default selection use it.
     */
    init {
        offerings = CacheHelper.readList("cache_key_offering", OfferingsPackage::class.java)
        mOfferingAdapter = OfferingsSelectAdapter(itemView.context, offerings, listener, mOfferingsGridView)
        mOfferingsGridView.adapter = mOfferingAdapter
        setDefaultSelected()
    }
}
