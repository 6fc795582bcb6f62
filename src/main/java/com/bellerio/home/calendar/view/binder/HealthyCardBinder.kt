/*
 * Shows a health card in a RecyclerView with a title, a list of entries, a "more" link and a
 * refresh control. onCreateViewHolder inflates the layout, and the holder connects its ListView to
 * a HealthyCardAdapter. onBindViewHolder sets the click listeners, switches the empty state and
 * loads the entity's items into the adapter. Each click handler returns early when ClickThrottle
 * reports a rapid call.
 */
package com.bellerio.home.calendar.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bellerio.R
import com.hs.calendar.activity.TabShellActivity
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.huangli.view.adapter.HealthyCardAdapter
import com.hs.calendar.http.entity.healthy.HealthyCardEntity
import com.hs.calendar.event.HealthyEvent
import com.bellerio.utils.ClickThrottle
import com.hs.calendar.utils.ListUtils
import com.bellerio.utils.UrlOpener
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

import org.greenrobot.eventbus.EventBus

class HealthyCardBinder : BaseViewBinder<HealthyCardEntity, HealthyCardBinder.FreeToolsCardViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.card_hearth_preservation, parent, false)
        return FreeToolsCardViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: FreeToolsCardViewHolder,
        position: Int,
        item: HealthyCardEntity
    ) {
        holder.isVisible = true

        // Listeners are set again on every bind so that they capture the current item, because a
        // recycled holder would otherwise act on the entity it showed before.
        holder.mToolsGridView.setOnItemClickListener { parent, view, position, _ ->
            onToolItemClick(holder, item, parent, view, position)
        }

        holder.mTvMore.setOnClickListener { v ->
            onMoreClick(v)
        }

        holder.mTvRefresh.setOnClickListener { v ->
            onRefreshClick(v)
        }

        // An item list with zero entries shows the no-data layout and hides both the list and
        // refresh, and any other count shows the list and refresh.
        if (ListUtils.sizeOf(item.items) == 0) {
            holder.mNoDateLayout.visibility = View.VISIBLE
            holder.mToolsGridView.visibility = View.GONE
            holder.mTvRefresh.visibility = View.GONE
        } else {
            holder.mNoDateLayout.visibility = View.GONE
            holder.mToolsGridView.visibility = View.VISIBLE
            holder.mTvRefresh.visibility = View.VISIBLE
        }

        holder.mCardTitleView.text = item.cardTitle
        holder.mToolsAdapter.setItems(item.items)
        holder.mToolsAdapter.notifyDataSetChanged()
    }

    /**
     * The exposure statistic is sent from the attach callback instead of from bind.
     */
    override fun onViewRealAttachedToWindow(holder: FreeToolsCardViewHolder) {
        StatisticHelper.reportEvent("首页-养生-曝光")
    }

    class FreeToolsCardViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val mToolsAdapter = HealthyCardAdapter(itemView.context)
        val mToolsGridView: ListView = itemView.findViewById(R.id.card_free_tools_grid_view)
        val mCardTitleView: TextView = itemView.findViewById(R.id.card_title_title_view)
        val mTvMore: TextView = itemView.findViewById(R.id.card_title_more_view)
        val mNoDateLayout: View = itemView.findViewById(R.id.ll_no_data)
        val mTvRefresh: TextView = itemView.findViewById(R.id.tv_refresh)


        init {
            // The adapter is attached once per holder, and later binds only replace its items.
            mToolsGridView.adapter = mToolsAdapter
        }
    }

    private fun onToolItemClick(
        holder: FreeToolsCardViewHolder,
        item: HealthyCardEntity,
        parent: AdapterView<*>?,
        view: View?,
        position: Int
    ) {
        if (ClickThrottle.isRapidCall()) return

        // The ListView position indexes item.items directly, so the adapter rows must follow that
        // list's order, and tapping the third row opens the url of items[2].
        UrlOpener.openUrl(holder.itemView?.context, "", item.items?.get(position)?.url,
            true, "", "", "", false, mSource)
        StatisticHelper.reportEvent("首页-养生-热区-点击")
    }

    private fun onMoreClick(view: View) {
        if (ClickThrottle.isRapidCall()) return

        TabShellActivity.startNewsTab(mContext, false, mSource)
        StatisticHelper.reportEvent("首页-养生-更多-点击")
    }

    private fun onRefreshClick(view: View) {
        if (ClickThrottle.isRapidCall()) return
        // The event carries no data from this card.
        EventBus.getDefault().post(HealthyEvent())
    }
}
