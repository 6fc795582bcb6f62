/*
 * Fills a row of a multi-type list with a tool card of five entries. onBindViewHolder acts only
 * when the bound data is a CardCommon. It sets the header title, then needs at least five items
 * before it fills the five slots with images, titles and debounced click listeners. Items past the
 * fifth are ignored. Each listener captures the item list and context from its bind and hands them
 * to the matching clickToolsItemN, which runs that item's onClick and reports one shared statistic
 * event.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bellerio.R
import com.hs.calendar.http.entity.card.CardCommon
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

/**
 * Slot 0 has only an image. Slots 1 to 4 each pair an image with a title inside a layout that
 * takes the clicks.
 */
class CardToolsFortuneViewHolder(itemView: View) : BaseViewHolder(itemView) {
    var mCardTitleView: TextView = itemView.findViewById(R.id.card_title_title_view)

    /**
     * Slot 0 has no title view, so its listener goes on the image itself rather than on a layout.
     */
    var mItemView0: ImageView = itemView.findViewById(R.id.iv_fortune_card_tools_item_0)

    /**
     * Tapping either the image or the title inside this layout reaches clickToolsItem1, because
     * the listener is set on the layout.
     */
    var mItemLayout1: View = itemView.findViewById(R.id.ll_fortune_card_tool_item_1)
    var mItemView1: ImageView = itemView.findViewById(R.id.iv_fortune_card_tools_item_1)
    var mItemTitleView1: TextView = itemView.findViewById(R.id.tv_fortune_card_tools_item_1)

    var mItemLayout2: View = itemView.findViewById(R.id.ll_fortune_card_tool_item_2)
    var mItemView2: ImageView = itemView.findViewById(R.id.iv_fortune_card_tools_item_2)
    var mItemTitleView2: TextView = itemView.findViewById(R.id.tv_fortune_card_tools_item_2)

    var mItemLayout3: View = itemView.findViewById(R.id.ll_fortune_card_tool_item_3)
    var mItemView3: ImageView = itemView.findViewById(R.id.iv_fortune_card_tools_item_3)
    var mItemTitleView3: TextView = itemView.findViewById(R.id.tv_fortune_card_tools_item_3)

    var mItemLayout4: View = itemView.findViewById(R.id.ll_fortune_card_tool_item_4)
    var mItemView4: ImageView = itemView.findViewById(R.id.iv_fortune_card_tools_item_4)
    var mItemTitleView4: TextView = itemView.findViewById(R.id.tv_fortune_card_tools_item_4)

    /**
     * A safe cast turns any other type into null. In that case nothing is set, shown or hidden, so
     * the row keeps the state left by its previous bind.
     */
    fun onBindViewHolder(data: Any?) {
        val fortuneCard = data as? CardCommon

        val context = itemView.context
        if (fortuneCard != null) {
            setVisible(true)

            // The !! cannot throw here, since fortuneCard was checked for null. An empty title
            // only nulls this copy, so the header keeps whatever text it had before.
            var cardCommon: CardCommon? = fortuneCard
            if (TextUtils.isEmpty(cardCommon!!.cardTitle)) {
                cardCommon = null
            }

            if (cardCommon != null) {
                mCardTitleView.text = cardCommon.cardTitle
            }

            // The card needs at least five tool items to be shown
            val toolsItem: List<CardCommon.CardItem?>? = fortuneCard.items?.takeIf { it.size >= 5 }

            // Null entries pass this check. A null item loads a null URL and sets a null title,
            // and its click does nothing except report the event.
            if (toolsItem != null) {
                run {
                    // Each bind replaces the listener, so a recycled row always acts on the list
                    // from its latest bind.
                    ImageLoader2.loadImage(context, toolsItem[0]?.imgUrl, mItemView0)
                    mItemView0.setOnClickListener(
                        DebouncedClickListener {
                            clickToolsItem0(
                                toolsItem, context, it
                            )
                        }
                    )
                }

                run {
                    ImageLoader2.loadImage(context, toolsItem[1]?.imgUrl, mItemView1)
                    mItemTitleView1.text = toolsItem[1]?.title
                    mItemLayout1.setOnClickListener(
                        DebouncedClickListener {
                            clickToolsItem1(
                                toolsItem, context, it
                            )
                        }
                    )
                }

                run {
                    ImageLoader2.loadImage(context, toolsItem[2]?.imgUrl, mItemView2)
                    mItemTitleView2.text = toolsItem[2]?.title
                    mItemLayout2.setOnClickListener(
                        DebouncedClickListener {
                            clickToolsItem2(
                                toolsItem, context, it
                            )
                        }
                    )
                }

                run {
                    ImageLoader2.loadImage(context, toolsItem[3]?.imgUrl, mItemView3)
                    mItemTitleView3.text = toolsItem[3]?.title
                    mItemLayout3.setOnClickListener(
                        DebouncedClickListener {
                            clickToolsItem3(
                                toolsItem, context, it
                            )
                        }
                    )
                }

                run {
                    ImageLoader2.loadImage(context, toolsItem[4]?.imgUrl, mItemView4)
                    mItemTitleView4.text = toolsItem[4]?.title
                    mItemLayout4.setOnClickListener(
                        DebouncedClickListener {
                            clickToolsItem4(
                                toolsItem, context, it
                            )
                        }
                    )
                }
            } else {
                // This is reached when items is null or holds fewer than five entries, for example
                // four. The slots keep their old images and listeners.
                setVisible(false)
            }
        }
    }

    /**
     * The index is fixed, so this reads the item captured at bind time. The event is reported even
     * when the item is null.
     */
    private fun clickToolsItem0(toolsItem: List<CardCommon.CardItem?>, context: Context, view: View) {
        val item0 = toolsItem[0]
        item0?.onClick(context, "")
        // All five handlers send the same event string with no index, so the report does not tell
        // which slot was tapped.
        StatisticHelper.reportEvent("运势页-工具卡片-点击")
    }

    private fun clickToolsItem1(toolsItem: List<CardCommon.CardItem?>, context: Context, view: View) {
        val item1 = toolsItem[1]
        item1?.onClick(context, "")
        StatisticHelper.reportEvent("运势页-工具卡片-点击")
    }

    private fun clickToolsItem2(toolsItem: List<CardCommon.CardItem?>, context: Context, view: View) {
        val item2 = toolsItem[2]
        item2?.onClick(context, "")
        StatisticHelper.reportEvent("运势页-工具卡片-点击")
    }

    private fun clickToolsItem3(toolsItem: List<CardCommon.CardItem?>, context: Context, view: View) {
        val item3 = toolsItem[3]
        item3?.onClick(context, "")
        StatisticHelper.reportEvent("运势页-工具卡片-点击")
    }

    private fun clickToolsItem4(toolsItem: List<CardCommon.CardItem?>, context: Context, view: View) {
        val item4 = toolsItem[4]
        item4?.onClick(context, "")
        // Same pattern as slots 0 to 3, for the last of the five positions that the size check
        // guarantees.
        StatisticHelper.reportEvent("运势页-工具卡片-点击")
    }
}
