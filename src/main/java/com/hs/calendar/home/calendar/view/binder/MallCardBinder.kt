/*
 * Shows a mall card: a title bar with an optional "more" link above a grid of the entity's valid
 * items, hidden when there are none. The view holder builds its grid adapter once, when it is
 * created. Each bind then sets visibility and the more-link listener, and passes the item list and
 * page name to that adapter. When the view really attaches to the window, the adapter is refreshed
 * and an event is reported.
 */
package com.hs.calendar.home.calendar.view.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.bellerio.adapter.CardMallAdapter as MallCardAdapter
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.ui.cards.CardTitleView
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.statistics.ActionStatistics
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.UrlRouter
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.EventTracker

class MallCardBinder :
    BaseTabBinder<CalendarTabEntity.CardMall, MallCardBinder.MallCardViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val contentView = inflater.inflate(R.layout.card_home_luck_tools, parent, false)
        return MallCardViewHolder(contentView)
    }


    override fun onBindViewHolder(
        holder: MallCardViewHolder,
        position: Int,
        item: CalendarTabEntity.CardMall
    ) {
        val dataList = item.validItems
        // With no items the card is hidden and binding stops early, so the title and adapter keep
        // whatever this recycled holder showed before.
        if (ListUtils.sizeOf(dataList) <= 0) {
            holder.setVisible(false)
            return
        } else {
            holder.setVisible(true)
        }
        holder.mCardTitleView?.bindTitleWithImage("", "", "", null)
        val moreUrl = item.moreLink
        // An empty link clears the listener instead of leaving it alone, so a reused holder never
        // opens a link from an earlier card.
        if (!TextUtils.isEmpty(moreUrl)) {
            holder.mCardTitleView?.setOnMoreClickListener(
                LimitClickWrapper {
                    UrlRouter.openUrl(
                        holder.itemView?.context,
                        "",
                        moreUrl,
                        true,
                        "",
                        "",
                        "",
                        false,
                        pageName
                    )
                    EventTracker.reportEvent("")
                    ActionStatistics.reportAction(17)
                }
            )
        } else {
            holder.mCardTitleView?.setOnMoreClickListener(null)
        }
        // The same adapter is reused for each bind and only receives new data, rather than being
        // replaced.
        holder.mHomeLuckAdapter?.updateData(dataList, pageName)
    }

    override fun onViewRealAttachedToWindow(holder: MallCardViewHolder) {
        // The grid is refreshed again on attach, in addition to the data update during bind.
        holder.mHomeLuckAdapter?.notifyDataSetChanged()
        EventTracker.reportEvent("")
    }

    class MallCardViewHolder(itemView: View?) : BaseViewHolder(itemView) {

        var mCardTitleView: CardTitleView? = null
        var mHomeLuckGridView: GridView? = null
        var mHomeLuckAdapter: MallCardAdapter? = null

        init {
            // If itemView is null, every field stays null and the null-safe calls in the binder do
            // nothing.
            itemView?.let { v ->
                mCardTitleView = v.findViewById(R.id.card_home_luck_title_view)
                mHomeLuckGridView = v.findViewById(R.id.card_home_luck_grid_view)
                // The adapter starts with null data and gets its items later from updateData in
                // onBindViewHolder.
                mHomeLuckAdapter = MallCardAdapter(v.context, null)
                mHomeLuckGridView?.adapter = mHomeLuckAdapter
            }
        }
    }
}
