/*
 * Binds a tools card. The holder looks up its title, image, text and layout views once, and
 * onBindViewHolder fills them from a CardCommon using its first five items. If the list is null or
 * has fewer than five items, the whole holder is hidden. Each slot has a debounced click listener
 * that calls a private handler. The handler forwards the click to that item's onClick with the
 * binder's activity and reports a statistics event.
 */
package com.bellerio.home.fortune.view.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.hs.calendar.http.entity.card.CardCommon
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

class FortuneToolsBinder : BaseViewBinder<CardCommon, FortuneToolsBinder.FortuneToolsHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.card_fortune_tab_tools, parent, false)
        return FortuneToolsHolder(view)
    }

    override fun onBindViewHolder(holder: FortuneToolsHolder, position: Int, item: CardCommon) {
        // Recycled holders may have been hidden by an earlier bind, so visibility is turned back
        // on before anything else.
        holder.setVisible(true)
        // A null or empty cardTitle skips the assignment, so the title view keeps its current
        // text.
        val tab = item.takeIf { !TextUtils.isEmpty(it.cardTitle) }
        tab?.let {
            holder.mCardTitleView.text = it.cardTitle
        }
        val toolsItem = item.items
        // The card is hidden unless at least five tools are present
        toolsItem?.takeIf { it.size >= 5 }?.let {
            // Slot 0 has no title view, and its click goes on the image itself. Slots 1 to 4 put
            // their clicks on the surrounding layout. The listeners capture this bind's list, so a
            // click always uses the items from the most recent bind.
            ImageLoader2.loadImage(activity, it[0]?.imgUrl, holder.mItemView0)
            holder.mItemView0.setOnClickListener(DebouncedClickListener { _ -> onFirstToolClick(it,this@FortuneToolsBinder) })

            ImageLoader2.loadImage(activity, it[1]?.imgUrl, holder.mItemView1)
            holder.mItemTitleView1.text = it[1]?.title
            holder.mItemLayout1.setOnClickListener(DebouncedClickListener { _ -> onSecondToolClick(it,this@FortuneToolsBinder) })

            ImageLoader2.loadImage(activity, it[2]?.imgUrl, holder.mItemView2)
            holder.mItemTitleView2.text = it[2]?.title
            holder.mItemLayout2.setOnClickListener(DebouncedClickListener { _ -> onThirdToolClick(it,this@FortuneToolsBinder) })

            ImageLoader2.loadImage(activity, it[3]?.imgUrl, holder.mItemView3)
            holder.mItemTitleView3.text = it[3]?.title
            holder.mItemLayout3.setOnClickListener(DebouncedClickListener { _ -> onFourthToolClick(it,this@FortuneToolsBinder) })

            ImageLoader2.loadImage(activity, it[4]?.imgUrl, holder.mItemView4)
            holder.mItemTitleView4.text = it[4]?.title
            holder.mItemLayout4.setOnClickListener(DebouncedClickListener { _ -> onFifthToolClick(it,this@FortuneToolsBinder) })
        } ?: holder.setVisible(false)


    }
    /**
     * Slot 0 has only an image, while slots 1 to 4 each have a layout, an image and a title.
     */
    class FortuneToolsHolder(itemView: View) : BaseViewHolder(itemView) {
        var mCardTitleView: TextView = itemView.findViewById<View>(R.id.card_title_title_view) as TextView
        var mItemLayout1: View = itemView.findViewById(R.id.ll_fortune_card_tool_item_1)
        var mItemLayout2: View = itemView.findViewById(R.id.ll_fortune_card_tool_item_2)
        var mItemLayout3: View = itemView.findViewById(R.id.ll_fortune_card_tool_item_3)
        var mItemLayout4: View = itemView.findViewById(R.id.ll_fortune_card_tool_item_4)

        var mItemView0: ImageView = itemView.findViewById(R.id.iv_fortune_card_tools_item_0)
        var mItemView1: ImageView = itemView.findViewById(R.id.iv_fortune_card_tools_item_1)
        var mItemView2: ImageView = itemView.findViewById(R.id.iv_fortune_card_tools_item_2)
        var mItemView3: ImageView = itemView.findViewById(R.id.iv_fortune_card_tools_item_3)
        var mItemView4: ImageView = itemView.findViewById(R.id.iv_fortune_card_tools_item_4)

        var mItemTitleView1: TextView = itemView.findViewById(R.id.tv_fortune_card_tools_item_1)
        var mItemTitleView2: TextView = itemView.findViewById(R.id.tv_fortune_card_tools_item_2)
        var mItemTitleView3: TextView = itemView.findViewById(R.id.tv_fortune_card_tools_item_3)
        var mItemTitleView4: TextView = itemView.findViewById(R.id.tv_fortune_card_tools_item_4)
    }

    /**
     * A null entry at the index skips onClick, but the event is still reported. All five handlers
     * report the same event name, so the statistics do not tell slots apart.
     */
    private fun onFirstToolClick(toolsItem: List<CardCommon.CardItem?>, binder: FortuneToolsBinder){
        toolsItem[0]?.onClick(binder.activity,"");
        StatisticHelper.reportEvent("运势tab页-工具卡片-点击")
    }
    private fun onSecondToolClick(toolsItem: List<CardCommon.CardItem?>, binder: FortuneToolsBinder){
        toolsItem[1]?.onClick(binder.activity,"");
        StatisticHelper.reportEvent("运势tab页-工具卡片-点击")
    }
    private fun onThirdToolClick(toolsItem: List<CardCommon.CardItem?>, binder: FortuneToolsBinder){
        toolsItem[2]?.onClick(binder.activity,"");
        StatisticHelper.reportEvent("运势tab页-工具卡片-点击")
    }
    private fun onFourthToolClick(toolsItem: List<CardCommon.CardItem?>, binder: FortuneToolsBinder){
        toolsItem[3]?.onClick(binder.activity,"");
        StatisticHelper.reportEvent("运势tab页-工具卡片-点击")
    }
    private fun onFifthToolClick(toolsItem: List<CardCommon.CardItem?>, binder: FortuneToolsBinder){
        toolsItem[4]?.onClick(binder.activity,"");
        StatisticHelper.reportEvent("运势tab页-工具卡片-点击")
    }


}
