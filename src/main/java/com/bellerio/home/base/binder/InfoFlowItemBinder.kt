/*
 * Binds one feed card item into a recycler row: it hides the row outside the item's display
 * window, fills text and image, and sets a click that reports the click and opens the item. When
 * the item carries the ad tag, an ad view is embedded below it. Background shadows and the divider
 * are chosen by checking whether the next adapter entry is also a card item, so consecutive cards
 * read as one block. Every bind reassigns the listener, ad view, backgrounds and padding because
 * holders are recycled and would otherwise keep the previous item's state.
 */
package com.bellerio.home.base.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bellerio.display.DisplayRules
import com.bellerio.R
import com.bellerio.http.api.ApiClient
import com.bellerio.http.entity.card.CardCommon
import com.bellerio.platformTopon.advertise.view.ImgTextAdView
import com.bellerio.stat.ActionReporter
import com.bellerio.utils.OnLimitClickListener
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoadUtils
import com.bellerio.utils.ListUtils
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response
import com.rj.util.EventStatistics

class InfoFlowItemBinder : BaseViewBinder<CardCommon.CardItem, InfoFlowItemBinder.InfoFlowItemHolder>() {

    /**
     * Looks up each child view once per inflated row; the properties are non-null, so a missing id
     * in the layout fails when the holder is built rather than at bind time.
     */
    class InfoFlowItemHolder(itemView: View) : BaseViewHolder(itemView) {
        val mLlItem: View = itemView.findViewById(R.id.ll_item)
        val mTvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val mTvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val mIvImage: ImageView = itemView.findViewById(R.id.iv_image)
        val mDivider: View = itemView.findViewById(R.id.divider)
        val mTvParticipants: TextView = itemView.findViewById(R.id.tv_participants)
        val mAdViewItem: ViewGroup = itemView.findViewById(R.id.ll_huangli_info_ad_item)
        val mAdViewContainer: ViewGroup = itemView.findViewById(R.id.fl_huangli_info_ad_container)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return InfoFlowItemHolder(inflater.inflate(R.layout.view_info_flow_item, parent, false))
    }

    override fun onBindViewHolder(holder: InfoFlowItemHolder, position: Int, item: CardCommon.CardItem) {
        // 不在展示时间范围内时隐藏该资讯
        if (!DisplayRules.isInDisplayTime(item.startTime, item.endTime)) {
            // The early return leaves the other views holding the previous item's content; they
            // are overwritten on the next visible bind.
            holder.setVisible(false)
            return
        }
        // Needed because a recycled holder may have been hidden by an earlier bind for an
        // out-of-window item.
        holder.setVisible(true)

        holder.mTvTitle.text = item.title
        holder.mTvDesc.text = item.desc
        holder.mTvParticipants.text = item.participants
        ImageLoadUtils.loadImage(holder.mIvImage.context, item.imgUrl, holder.mIvImage, 5)
        // The listener captures this item and holder, so it is set on every bind to replace the
        // one left by the previous item.
        holder.mLlItem.setOnClickListener(DebouncedClickListener(OnLimitClickListener {
            // The report is enqueued and not awaited, so opening the item below runs whatever the
            // report's outcome.
            ApiClient.getApi().reportInfoClick(item.infoId.toString()).enqueue(object : Callback<Response<String>> {
                override fun onResponse(call: Call<Response<String>>?, response: Response<String>?) {
                }

                override fun onFailure(call: Call<Response<String>>?, t: Throwable?) {
                }
            })
            item.onClick(holder.itemView.context, buildClickSource("praytab_graphic_information_flow_card"))
            // 统计：黄历tab页点击上报
            if (mTabId == 3) {
                EventStatistics.onEvent("黄历tab页-信息流卡片-点击")
            }
            // 资讯流点击上报
            ActionReporter.reportActionType(40)
        }))
        // 判断是否加入广告
        if (item.tag == "adver" && !item.hideMobAd) {
            holder.mAdViewItem.visibility = View.VISIBLE
            // A fresh ad view is built on every bind; clearing the container first keeps a reused
            // holder from stacking ad views.
            val contentItem = ImgTextAdView(holder.itemView.context, null, 3)
            holder.mAdViewContainer.apply {
                removeAllViews()
                addView(contentItem)
            }
            contentItem.loadMobAdBySelf(
                "YOUR_TOPON_PLACEMENT_ID",
                "黄历页-信息流-网盟左文右图广告",
                null,
                AdLoadListener(holder, item)
            )
        } else {
            holder.mAdViewItem.visibility = View.GONE
        }
        // 下一项仍是资讯卡片时使用中间阴影并显示分割线
        if (ListUtils.getItem(adapter.items, position + 1) is CardCommon.CardItem) {
            holder.mAdViewItem.setBackgroundResource(R.drawable.calendar_shadow_middle)
            holder.mLlItem.setBackgroundResource(R.drawable.calendar_shadow_middle)
            // Padding is reapplied after each background change because setting a background
            // drawable can replace the view's padding with the drawable's own.
            holder.mLlItem.setPadding(
                DensityUtils.dp2px(18f),
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(18f),
                DensityUtils.dp2px(12f)
            )
            holder.mDivider.visibility = View.VISIBLE
        } else if (item.tag == "adver" && !item.hideMobAd) {
            holder.mLlItem.setBackgroundResource(R.drawable.calendar_shadow_middle)
            holder.mLlItem.setPadding(
                DensityUtils.dp2px(18f),
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(18f),
                DensityUtils.dp2px(12f)
            )
            holder.mAdViewItem.setBackgroundResource(R.drawable.calendar_shadow_bottom)
            holder.mDivider.visibility = View.GONE
        } else {
            // Last card with no ad: the card itself closes the block, and the hidden ad row's
            // background is left untouched.
            holder.mLlItem.setBackgroundResource(R.drawable.calendar_shadow_bottom)
            holder.mLlItem.setPadding(
                DensityUtils.dp2px(18f),
                DensityUtils.dp2px(12f),
                DensityUtils.dp2px(18f),
                DensityUtils.dp2px(12f)
            )
            holder.mDivider.visibility = View.GONE
        }
    }
}
