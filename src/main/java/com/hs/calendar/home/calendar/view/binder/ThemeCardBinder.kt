/*
 * Renders a home-tab card with a title bar and three sub-items laid out left, right-top and
 * right-bottom, and hides the whole card when fewer than three valid items arrive. The binder
 * inflates the layout, and the view holder looks up every child view once. onBindViewHolder fills
 * the title bar and passes each of the first three items to one shared helper, which sets the
 * image, the texts and a click listener wrapped in LimitClickWrapper. Clicks use the binder's
 * activity and pageName, and exposures and item clicks are reported as statistics events.
 */
package com.hs.calendar.home.calendar.view.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hs.calendar.R
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.ui.cards.CardTitleView
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.UrlRouter
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.EventTracker

class ThemeCardBinder : BaseTabBinder<CardCommon, ThemeCardBinder.ThemeCardViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.view_calendar_theme_card_item, parent, false)
        return ThemeCardViewHolder(view)
    }

    /**
     * Only indices 0 to 2 are shown. With 2 items the card is hidden, and with 5 items items 3 and
     * 4 are ignored.
     */
    override fun onBindViewHolder(holder: ThemeCardViewHolder, position: Int, item: CardCommon) {
        val validItems = item.validItems
        if (validItems == null || validItems.size < 3) {
            holder.setVisible(false)
            return
        }
        // Visibility is set explicitly on this path as well, because a recycled holder may have
        // been hidden for an earlier short list.
        holder.setVisible(true)

        holder.mCardTitleView.bindCard(item)
        if (!TextUtils.isEmpty(item.moreLink)) {
            holder.mCardTitleView.setOnMoreClickListener(LimitClickWrapper({ onMoreClick(item) }))
        } else {
            holder.mCardTitleView.setOnMoreClickListener(null)
        }

        bindCardItem(validItems[0], holder.mLeftItemLayout, holder.mLeftItemIv,
            holder.mLeftItemTitleTv,  holder.mLeftItemDescTv)

        bindCardItem(validItems[1],holder.mRightTopLayout,  holder.mRightTopItemIv,
            holder.mRightTopItemTitleTv,  holder.mRightTopItemDescTv)

        bindCardItem(validItems[2],holder.mRightBottomLayout,  holder.mRightBottomItemIv,
            holder.mRightBottomItemTitleTv,  holder.mRightBottomItemDescTv)
    }

    /**
     * Sends the same exposure event on each call, whatever the card's content.
     */
    override fun onViewRealAttachedToWindow(holder: ThemeCardViewHolder) {
        EventTracker.StatisticReporter.reportEvent("首页-主题卡片-曝光")
    }

    private fun onMoreClick(item: CardCommon) {
        UrlRouter.route(activity, item.urlType, item.moreLink, pageName, "")
    }

    /**
     * A null item returns early and leaves the slot's previous image, texts and listener
     * unchanged.
     */
    private fun bindCardItem(item: CardCommon.CardItem?, layout: ViewGroup, itemIv: ImageView,
                             itemTitleTv: TextView, itemDescTv: TextView) {
        if (item == null) {
            return
        }

        if (!TextUtils.isEmpty(item.imgUrl)) {
            // Any exception thrown while starting the Glide load is swallowed, and the image view
            // is left as it was.
            try {
                Glide.with(activity)
                    .load(item.imgUrl)
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.main_icon_tools_default)
                        .error(R.drawable.main_icon_tools_default)
                    )
                    .into(itemIv)
            } catch (ignored: Exception) {

            }
        } else {
            // The default icon is set explicitly so that a recycled view never shows an image from
            // an earlier item.
            itemIv.setImageResource(R.drawable.main_icon_tools_default)
        }
        itemTitleTv.text = item.title
        itemDescTv.text = item.desc

        layout.setOnClickListener(LimitClickWrapper({onCardItemClick(item)}))
    }

    /**
     * The item's own click action runs first, and the click event is reported after it.
     */
    private fun onCardItemClick(item: CardCommon.CardItem) {
        item.onClick(activity, pageName)
        EventTracker.StatisticReporter.reportEvent("首页-主题卡片-点击")
    }

    /**
     * Each of the three slots has the same four views (container, image, title, description), so
     * bindCardItem can treat them alike.
     */
    class ThemeCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mCardTitleView = itemView.findViewById<CardTitleView>(R.id.theme_title_view)

        val mLeftItemLayout = itemView.findViewById<ViewGroup>(R.id.left_item_layout)
        val mLeftItemIv = itemView.findViewById<ImageView>(R.id.left_item_iv)
        val mLeftItemTitleTv = itemView.findViewById<TextView>(R.id.left_item_title_tv)
        val mLeftItemDescTv = itemView.findViewById<TextView>(R.id.left_item_desc_tv)

        val mRightTopLayout = itemView.findViewById<ViewGroup>(R.id.right_top_item_layout)
        val mRightTopItemIv = itemView.findViewById<ImageView>(R.id.right_top_item_iv)
        val mRightTopItemTitleTv = itemView.findViewById<TextView>(R.id.right_top_item_title_tv)
        val mRightTopItemDescTv = itemView.findViewById<TextView>(R.id.right_top_item_desc_tv)

        val mRightBottomLayout = itemView.findViewById<ViewGroup>(R.id.right_bottom_item_layout)
        val mRightBottomItemIv = itemView.findViewById<ImageView>(R.id.right_bottom_item_iv)
        val mRightBottomItemTitleTv = itemView.findViewById<TextView>(R.id.right_bottom_item_title_tv)
        val mRightBottomItemDescTv = itemView.findViewById<TextView>(R.id.right_bottom_item_desc_tv)
    }
}
