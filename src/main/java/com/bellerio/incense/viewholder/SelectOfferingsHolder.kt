/*
 * Shows the cached offering packages in a grid and reports the default ones to the selector
 * listener. The list is read from the cache once, at construction, and the adapter is set before
 * the default items are checked.
 */
package com.bellerio.incense.viewholder

import android.view.View
import android.widget.GridView
import com.bellerio.R
import com.bellerio.home.CacheStore
import com.bellerio.http.entity.wish.OfferingsPackage
import com.bellerio.incense.OnPraySelectorListener
import com.bellerio.incense.adapter.OfferingsSelectAdapter
import com.bellerio.incense.model.PrayMenu

class SelectOfferingsHolder(itemView: View, listener: OnPraySelectorListener?) : PrayBaseHolder(itemView, listener) {

    private val mOfferingsGridView: GridView = itemView.findViewById(R.id.gv_pray_select_offerings)

    private var offerings = CacheStore.getListCache("cache_key_offering", OfferingsPackage::class.java)
    private val mOfferingAdapter: OfferingsSelectAdapter = OfferingsSelectAdapter(itemView.context, offerings, listener, mOfferingsGridView)

    init {
        mOfferingsGridView.adapter = mOfferingAdapter
        setDefaultSelected();

    }

    /**
     * Does nothing; the grid is filled once, at construction.
     */
    override fun onBindViewHolder(prayMenu: PrayMenu) {

    }

    private fun setDefaultSelected() {
        // The loop does not stop at a match: each item whose isDefaultChecked is 1 is checked and
        // reported, in list order.
        offerings?.forEachIndexed{ index, offer->
            if (offer?.isDefaultChecked == 1) {
                mOfferingsGridView.setItemChecked(index, true)
                getListener()?.onOfferingsSelected(offer, false)
            }
        }
    }

    fun setGridViewHeight(mViewPagerHeight: Int) {
        mOfferingsGridView.layoutParams.height = mViewPagerHeight
    }

}
