/*
 * Binds a RecyclerView card that shows up to eight paid tools in a grid and up to four free tools
 * in fixed text slots, with an optional "more" entry. onBindViewHolder hides the holder when there
 * are no paid items; otherwise it fills the free section through bindFreeTools, wires the grid,
 * sets the title and sets the more-link behaviour. Paid clicks pass "charge" and mChargeSource to
 * the item, while free clicks go through onItemClick with "free" and mFreeSource. Each holder
 * keeps its views and one CardToolAdapter, so rebinding reuses them.
 */
package com.hs.calendar.home.calendar.view.binder

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hs.calendar.R
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.calendar.model.ToolsCardModel
import com.hs.calendar.home.huangli.view.adapter.CardToolAdapter
import com.hs.calendar.home.ui.cards.CardTitleView
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.card.CardCommon.CardItem
import com.hs.calendar.http.entity.tab.CalendarTabEntity.CardTools
import com.hs.calendar.statistics.AnalyzeEventName
import com.bellerio.widget.multitype.BaseViewHolder
import com.hs.calendar.utils.AntiShakeUtils
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.SafeClickListener
import com.hs.calendar.utils.UrlJumper
import com.hs.calendar.report.Analytics
import com.hs.calendar.report.EventReporter
import com.statistic.sdk.core.EventTracker

//常用查询卡片，即 我的测算 卡片
class ToolsCardBinder : BaseTabBinder<ToolsCardModel, ToolsCardBinder.ToolsCardViewHolder>() {

    /**
     * Source value handed to free-tool item clicks; starts as an empty string.
     */
    var mFreeSource: String? = "";
    /**
     * Source value handed to paid-tool item clicks in the grid; starts as an empty string.
     */
    var mChargeSource: String? = "";

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.card_tools, parent, false)
        return ToolsCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: ToolsCardViewHolder, position: Int, item: ToolsCardModel) {
        val cardTools: CardTools? = item.getCardTools()
        val chargeInfo: CardCommon? = cardTools?.chargeTools?.data
        // Caps the paid tools at eight, so with 11 valid items only the first 8 reach the grid.
        val chargeItems: List<CardItem>? = chargeInfo?.validItems?.take(8)
        val chargeItemSize = ListUtils.size(chargeItems)
        // With no paid items the method returns before the free tools are bound, so free tools
        // alone never make the card visible.
        if (chargeItemSize <= 0) {
            holder.setVisible(false)
            return
        } else {
            holder.setVisible(true)
        }
        //FREE工具
        val freeInfo: CardCommon? = item.getCardTools()?.freeTools?.data
        bindFreeTools(holder, freeInfo)

        //付费工具
        holder.mMainToolsGridView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            if (AntiShakeUtils.isFastClick()) {
                // Fast repeated taps are dropped here, so one tap does not open a tool twice.
                return@setOnItemClickListener
            }
            holder.mMainToolsAdapter.getItem(position)?.onClick(holder.itemView?.context, "charge", false, mChargeSource)
            //事件统计-无源
            Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_CAL_CHARGE_TOOLS_CLICK);
            EventReporter.report(15)
        }

        holder.mCardTitleView.setData(chargeInfo)
        val moreLink = chargeInfo?.moreLink
        // The more click is only wired for a non-empty link; the else branch clears it so a
        // recycled holder does not keep another row's link.
        if (chargeInfo != null && moreLink != null && !TextUtils.isEmpty(moreLink)) {
            holder.mCardTitleView.setOnMoreClickListener(SafeClickListener {
                //事件统计-无源
                EventTracker.log("首页-常用查询卡片-我的测算-点击")
                // Opens the link with mSource from the base binder, not with mChargeSource.
                UrlJumper.openUrl(mActivity, chargeInfo.getUrlType(), moreLink, mSource, "")
                EventReporter.report(15)
            })
        } else {
            holder.mCardTitleView.setOnMoreClickListener(null)
        }
        holder.mMainToolsAdapter.setData(chargeItems)
    }

    override fun onViewRealAttachedToWindow(holder: ToolsCardViewHolder) {
        // Refreshes the grid each time the card really attaches, then logs a show event.
        holder.mMainToolsAdapter.notifyDataSetChanged()
        //事件统计-无源
        Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_CAL_CHARGE_TOOLS_SHOW);
    }

    private fun bindFreeTools(holder: ToolsCardViewHolder, freeToolsCardCommon: CardCommon?) {
        // At most four free tools fill the fixed slots in the holder; a later "more" item fills the more entry.
        val freeItems = freeToolsCardCommon?.validItems?.toMutableList()
        // A null or empty list hides only the free section; the card stays visible.
        if (ListUtils.size(freeItems) <= 0) {
            holder.mFreeToolsLayout.setVisibility(View.GONE)
            return
        }
        holder.mFreeToolsLayout.setVisibility(View.VISIBLE)
        // The more entry starts hidden and is shown only when a "more" item appears after the
        // first four.
        holder.mFreeToolsMoreLayout.setVisibility(View.GONE)

        freeItems?.forEachIndexed { index, cardItem ->
            val HARD_FREE_ITEM_CNT = 4
            // A skipped null item still uses up its index, so its slot gets no new text and is
            // hidden by the loop below.
            if (cardItem == null) return@forEachIndexed
            // A "more" tag within the first four is shown as a normal tool; if several "more"
            // items follow, the last one's title and click win.
            if (index < HARD_FREE_ITEM_CNT) {
                val view = ListUtils.get(holder.mFreeToolsItemViews, index)
                if (view != null) {
                    view.setVisibility(View.VISIBLE)
                    view.text = cardItem.title
                    // The icon is drawn as the slot's background, and exceptions thrown while
                    // starting the load are swallowed.
                    try {
                        Glide.with(mActivity).asBitmap().load(cardItem.imgUrl).into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                view.background = BitmapDrawable(mActivity.resources, resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                    } catch (e: Throwable) {
                    }
                    view.setOnClickListener(SafeClickListener {
                        onItemClick(cardItem)
                    })
                }
            } else if (cardItem.tag == "more") {
                holder.mFreeToolsMore.text = cardItem.title
                holder.mFreeToolsMore.setOnClickListener(SafeClickListener {
                    onItemClick(cardItem)
                })
                holder.mFreeToolsMoreLayout.setVisibility(View.VISIBLE)
            }
        }

        // Slots past the list end become INVISIBLE, keeping their space, and lose their clicks;
        // with 2 items, slots 3 and 4 are hidden.
        holder.mFreeToolsItemViews.forEachIndexed { index, view ->
            if (ListUtils.get(freeItems, index) == null) {
                view.visibility = View.INVISIBLE
                view.setOnClickListener(null)
            }
        }
    }

    /**
     * Does nothing unless both mActivity and the item are non-null.
     */
    private fun onItemClick(cardItem: CardItem?) {
        val context = mActivity
        if (context != null && cardItem != null) {
            cardItem.onClick(context, "free", false, mFreeSource)
            EventTracker.log("首页-好运百宝箱-点击")
            EventReporter.report(16)
        }
    }

    class ToolsCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mCardTitleView: CardTitleView = itemView.findViewById(R.id.card_cesuan_title_view)
        val mMainToolsGridView: GridView = itemView.findViewById(R.id.card_cesuan_grid_view)
        val mFreeToolsLayout: LinearLayout = itemView.findViewById(R.id.free_tools_layout)
        val mFreeToolsMoreLayout: View = itemView.findViewById(R.id.ll_free_tool_more)
        val mFreeToolsMore: TextView = itemView.findViewById(R.id.free_tool_more)

        /**
         * The order of the adds sets the slot index that bindFreeTools writes into.
         */
        val mFreeToolsItemViews = ArrayList<TextView>()
        val mMainToolsAdapter: CardToolAdapter = CardToolAdapter(itemView.context)

        init {
            mFreeToolsItemViews.add(itemView.findViewById(R.id.free_tool_item1))
            mFreeToolsItemViews.add(itemView.findViewById(R.id.free_tool_item2))
            mFreeToolsItemViews.add(itemView.findViewById(R.id.free_tool_item3))
            mFreeToolsItemViews.add(itemView.findViewById(R.id.free_tool_item4))

            // The grid adapter is attached once per holder, so later binds only change its data.
            mMainToolsGridView.adapter = mMainToolsAdapter
        }
    }
}
