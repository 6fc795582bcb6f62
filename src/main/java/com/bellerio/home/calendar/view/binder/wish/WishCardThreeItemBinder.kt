/*
 * Renders a home-calendar wish card as a row of three tappable entries plus an optional fourth
 * image, built from the CardBless item's valid items. onCreateViewHolder inflates the layout, and
 * the view holder looks up each child view once. onBindViewHolder fills those views on every bind.
 * It first defers to the base binder, then sets up the first item's label, records the "wish" and
 * "lamp" entries in state inherited from the base binder, and wires the fourth image and the
 * "more" link. A list with fewer than three items hides the whole card.
 */
package com.bellerio.home.calendar.view.binder.wish

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.HomeActivity
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.http.entity.wish.CardBlessItem
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.utils.ListUtils
import com.bellerio.widget.multitype.BaseViewHolder

class WishCardThreeItemBinder : BaseWishBinder<WishCardThreeItemBinder.WishThreeItemCardViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val itemView = inflater.inflate(R.layout.card_bless_three_item, parent, false)
        return WishThreeItemCardViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WishThreeItemCardViewHolder, position: Int, item: CalendarTabEntity.CardBless) {
        super.onBindViewHolder(holder, position, item)

        // This is null unless there are at least three valid items, so a two-item list takes the
        // else branch and hides the card.
        val cardItemList = item.cardInfo?.data?.validItems?.takeIf {
            ListUtils.sizeOf(it) >= 3
        }

        if (cardItemList != null) {
            holder.setVisible(true)
            holder.itemView.apply {
                bindCard(cardItemList[0], holder.mThreeItemLayout1, holder.mThreeItemImg1, holder.mThreeItemTitle1)
                bindCard(cardItemList[1], holder.mThreeItemLayout2, holder.mThreeItemImg2, holder.mThreeItemTitle2)
                bindCard(cardItemList[2], holder.mThreeItemLayout3, holder.mThreeItemImg3, holder.mThreeItemTitle3)

                cardItemList.getOrNull(0)?.apply {
                    // Only a switch value of 1 shows the label. The row then widens from 67dp to
                    // 77dp and the first image gets a 10dp start margin, which matches the 10dp of
                    // extra width.
                    val isLabelVisible = firstIncenseLabelSwitch == 1
                    holder.mIvFirstIncenseLabel?.isVisible = isLabelVisible
                    holder.mRlWithLabel?.layoutParams?.width =
                        if (isLabelVisible) DensityUtils.dp2px(77.0f) else DensityUtils.dp2px(67.0f)
                    holder.mThreeItemImg1?.apply {
                        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                        marginLayoutParams.marginStart = DensityUtils.dp2px(if (isLabelVisible) 10.0f else 0.0f)
                    }
                }

                // tagView is reassigned on every bind, either to the first layout or to null, so a
                // recycled holder does not keep a view from an earlier card.
                tagView = (cardItemList[0] as? CardBlessItem)?.takeIf {
                    it.tag == "wish"
                }?.let { holder.mThreeItemLayout1 }

                cardItem = (cardItemList[1] as? CardBlessItem)?.takeIf {
                    it.tag == "lamp"
                }

                // containerView is assigned only when the second item is a "lamp" entry. Otherwise
                // it keeps whatever value it already had.
                cardItem?.let {
                    containerView = holder.mThreeItemLayout2
                }

                // 有第四项时显示 iv4，第四项为空时隐藏
                if (ListUtils.sizeOf(cardItemList) >= 4) {
                    // A null fourth entry hides iv4. With exactly three items, the else branch
                    // hides iv4.
                    cardItemList[3]?.apply {
                        holder.mIv4?.let { imageView ->
                            imageView.visibility = View.VISIBLE
                            // The labelled form selects the binder's context. An unqualified
                            // context here would resolve to the item view's, because the enclosing
                            // apply runs on itemView.
                            ImageLoader2.loadImage(this@WishCardThreeItemBinder.context, imgUrl, imageView,
                                R.drawable.main_icon_tools_default)
                            imageView.setOnClickListener(DebouncedClickListener {
                                // The click always reports the "wish" tag and the fixed source
                                // label, whatever the fourth item holds.
                                onClick(this@WishCardThreeItemBinder.context, "wish", false,
                                    this@WishCardThreeItemBinder.mSource, "首页-祈福转运卡片-")
                                trackClick()
                            })
                        }
                    } ?: run {
                        holder.mIv4?.visibility = View.GONE
                    }
                } else {
                    holder.mIv4?.visibility = View.GONE
                }
            }

            // If the layout has no "more" view, the elvis branch hides the whole card, even though
            // its items were already bound.
            holder.mTvMore?.apply {
                setOnClickListener(DebouncedClickListener {
                    // Here context is the "more" view's own, because the apply receiver is the
                    // TextView.
                    HomeActivity.start(context, 6)
                })
            } ?: holder.setVisible(false)
        } else {
            holder.setVisible(false)
        }
    }

    /**
     * Caches the child views once per holder so that binds avoid repeated lookups. Each field is
     * nullable and stays null when the inflated layout lacks that id.
     */
    class WishThreeItemCardViewHolder(itemView: View) : BaseViewHolder(itemView) {

        var mContentLayout: LinearLayout? = null
        var mThreeItemLayout1: LinearLayout? = null
        var mThreeItemLayout2: LinearLayout? = null
        var mThreeItemLayout3: LinearLayout? = null

        var mThreeItemImg1: ImageView? = null
        var mThreeItemImg2: ImageView? = null
        var mThreeItemImg3: ImageView? = null

        var mThreeItemTitle1: TextView? = null
        var mThreeItemTitle2: TextView? = null
        var mThreeItemTitle3: TextView? = null
        var mRlWithLabel: RelativeLayout? = null
        var mIvFirstIncenseLabel: ImageView? = null
        var mIv4: ImageView? = null
        var mTvMore: TextView? = null

        init {
            mContentLayout = itemView.findViewById(R.id.three_item_layout)
            mThreeItemLayout1 = itemView.findViewById(R.id.three_item_layout1)
            mThreeItemLayout2 = itemView.findViewById(R.id.three_item_layout2)
            mThreeItemLayout3 = itemView.findViewById(R.id.three_item_layout3)

            mThreeItemImg1 = itemView.findViewById(R.id.three_item_img1)
            mThreeItemImg2 = itemView.findViewById(R.id.three_item_img2)
            mThreeItemImg3 = itemView.findViewById(R.id.three_item_img3)

            mThreeItemTitle1 = itemView.findViewById(R.id.three_item_title1)
            mThreeItemTitle2 = itemView.findViewById(R.id.three_item_title2)
            mThreeItemTitle3 = itemView.findViewById(R.id.three_item_title3)
            mRlWithLabel = itemView.findViewById(R.id.rl_with_label)
            mIvFirstIncenseLabel = itemView.findViewById(R.id.iv_first_incense_label)
            mIv4 = itemView.findViewById(R.id.iv_4)
            mTvMore = itemView.findViewById(R.id.card_title_more_view)
        }
    }
}
