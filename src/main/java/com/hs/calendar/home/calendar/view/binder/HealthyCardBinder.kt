/*
 * Binds a health card into a RecyclerView list: each bind shows either a list of items or a
 * no-data layout, fills the nested ListView's adapter and wires three click handlers. The handlers
 * live in the companion object, and each first returns early when FastClickUtil reports a fast
 * click. Item taps open the item's url in a web page, the more row starts TabShellActivity, and
 * refresh posts a HealthyEvent on the default EventBus.
 */
package com.hs.calendar.home.calendar.view.binder

import com.hs.calendar.event.HealthyEvent
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.utils.FastClickUtil
import com.hs.calendar.utils.ListUtil
import com.hs.calendar.utils.WebPageOpener
import com.stat.core.tracker.EventTracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.hs.calendar.activity.TabShellActivity
import com.hs.calendar.home.huangli.view.adapter.HealthyCardAdapter
import com.hs.calendar.http.entity.healthy.HealthyCardEntity
import com.bellerio.widget.multitype.BaseViewHolder

import org.greenrobot.eventbus.EventBus

class HealthyCardBinder : BaseTabBinder<HealthyCardEntity, HealthyCardBinder.FreeToolsCardViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.card_hearth_preservation, parent, false)
        return FreeToolsCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: FreeToolsCardViewHolder, position: Int, item: HealthyCardEntity) {
        holder.setCardShown(true)

        // Listeners are set again on every bind so the lambdas capture the current item, and a
        // recycled holder opens the new item's url rather than the previous one's.
        holder.mToolsGridView.setOnItemClickListener { parent, view, pos, id -> onToolItemClick(holder, item, this, parent, view, pos, id) }
        holder.mllHearthMoreView.setOnClickListener { view -> onMoreClick(this, view) }
        holder.mTvRefresh.setOnClickListener(::postHealthyEvent)

        // No items hide both the list and the refresh text, leaving only the no-data layout, while
        // any items do the reverse, so a recycled holder never keeps the other state's visibility.
        if (ListUtil.size(item.items) == 0) {
            holder.mNoDateLayout.visibility = View.VISIBLE
            holder.mToolsGridView.visibility = View.GONE
            holder.mTvRefresh.visibility = View.GONE
        } else {
            holder.mNoDateLayout.visibility = View.GONE
            holder.mToolsGridView.visibility = View.VISIBLE
            holder.mTvRefresh.visibility = View.VISIBLE
        }

        holder.mCardTitleView.text = item.cardTitle

        // The adapter is created once per holder, so each bind only swaps its data and redraws the
        // whole list.
        holder.mToolsAdapter.setData(item.items)
        holder.mToolsAdapter.notifyDataSetChanged()
    }

    /**
     * The exposure event is recorded when the card attaches to the window rather than on each
     * bind.
     */
    override fun onViewRealAttachedToWindow(holder: FreeToolsCardViewHolder) {
        EventTracker.track("首页-养生-曝光")
    }

    class FreeToolsCardViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val mToolsGridView: ListView = itemView.findViewById(R.id.card_free_tools_grid_view)
        val mNoDateLayout: View = itemView.findViewById(R.id.ll_no_data)
        val mTvRefresh: TextView = itemView.findViewById(R.id.tv_refresh)
        val mCardTitleView: TextView = itemView.findViewById(R.id.card_title_title_view)

        val mToolsAdapter: HealthyCardAdapter = HealthyCardAdapter(itemView.context)

        /**
         * Kotlin runs property initialisers and init blocks in declaration order, so mToolsAdapter
         * already exists here.
         */
        init {
            mToolsGridView.adapter = mToolsAdapter
        }

        val mllHearthMoreView: LinearLayout = itemView.findViewById(R.id.ll_hearth_more)

    }

    companion object {

        /**
         * The unused view parameter lets this function be passed as a click listener reference.
         */
        private fun postHealthyEvent(view: View){
            if (FastClickUtil.isFastClick()) {
                return
            }
            EventBus.getDefault().post(HealthyEvent())
        }

        private fun onToolItemClick(holder: FreeToolsCardViewHolder, item: HealthyCardEntity, binder: HealthyCardBinder,
                                    parent: AdapterView<*>, view: View, position: Int, id: Long) {
            if (FastClickUtil.isFastClick()) {
                return
            }

            val context = if (holder.itemView == null) null else holder.itemView.context
            // position indexes item.items directly, so the ListView rows must match the list one
            // to one and in the same order; a null list yields a null url.
            val url = if (item.items == null) null else item.items[position]?.url

            WebPageOpener.open(context, "", url, true, "", "", "", false, binder.pages)
            EventTracker.track("首页-养生-热区-点击")
        }

        private fun onMoreClick(binder: HealthyCardBinder, view: View) {
            if (FastClickUtil.isFastClick()) {
                return
            }

            // The binder's pages value is passed on here, the same value an item tap hands to
            // WebPageOpener.
            TabShellActivity.start(binder.context, false, binder.pages)
            EventTracker.track("首页-养生-更多-点击")
        }

    }

}
