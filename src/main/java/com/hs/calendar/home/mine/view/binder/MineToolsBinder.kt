/*
 * Binds a tools row on the mine tab into a RecyclerView item with four fixed slots, each made of a
 * layout, a title and a masked icon. The holder finds the twelve slot views once and gathers them
 * into three parallel lists, so the binder can reach them by slot index. On each bind, slot i is
 * filled from the model's data at index i, and slots with no entry are hidden. Filled slots get a
 * title, a press colour mask, an icon loaded from a URL with a default drawable, a click wrapped
 * in LimitClickWrapper, and padding chosen by the model's type.
 */
package com.hs.calendar.home.mine.view.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.home.mine.model.MineToolsModel
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.view.MaskableImageView
import com.bellerio.widget.multitype.BaseViewHolder

class MineToolsBinder : BaseMineBinder<MineToolsModel, MineToolsBinder.MineToolsHolder>() {

    class MineToolsHolder(itemView: View) : BaseViewHolder(itemView) {

        private val mLlMineTools1 : LinearLayout = itemView.findViewById(R.id.ll_minetab_tools1)
        private val mLlMineTools2 : LinearLayout  = itemView.findViewById(R.id.ll_minetab_tools2)
        private val mLlMineTools3 : LinearLayout  = itemView.findViewById(R.id.ll_minetab_tools3)
        private val mLlMineTools4 : LinearLayout  = itemView.findViewById(R.id.ll_minetab_tools4)

        private val mTvMineTools1 : TextView = itemView.findViewById(R.id.tv_minetab_tools_title1)
        private val mTvMineTools2 : TextView = itemView.findViewById(R.id.tv_minetab_tools_title2)
        private val mTvMineTools3 : TextView = itemView.findViewById(R.id.tv_minetab_tools_title3)
        private val mTvMineTools4 : TextView = itemView.findViewById(R.id.tv_minetab_tools_title4)

        private val mIvMineToolsIcon1 : MaskableImageView = itemView.findViewById(R.id.iv_minetab_tools_icon1)
        private val mIvMineToolsIcon2 : MaskableImageView = itemView.findViewById(R.id.iv_minetab_tools_icon2)
        private val mIvMineToolsIcon3 : MaskableImageView = itemView.findViewById(R.id.iv_minetab_tools_icon3)
        private val mIvMineToolsIcon4 : MaskableImageView = itemView.findViewById(R.id.iv_minetab_tools_icon4)

        /**
         * The same index in all three lists refers to the same slot, so the order of the adds in
         * init must match across the lists.
         */
        val mLayoutList = ArrayList<LinearLayout>()
        val mTvTitleList = ArrayList<TextView>()
        val mIvIconList = ArrayList<MaskableImageView>()

        init {
            mLayoutList.add(mLlMineTools1)
            mLayoutList.add(mLlMineTools2)
            mLayoutList.add(mLlMineTools3)
            mLayoutList.add(mLlMineTools4)
            mTvTitleList.add(mTvMineTools1)
            mTvTitleList.add(mTvMineTools2)
            mTvTitleList.add(mTvMineTools3)
            mTvTitleList.add(mTvMineTools4)
            mIvIconList.add(mIvMineToolsIcon1)
            mIvIconList.add(mIvMineToolsIcon2)
            mIvIconList.add(mIvMineToolsIcon3)
            mIvIconList.add(mIvMineToolsIcon4)
        }

        companion object {
            /**
             * The bind loop reads this many entries from each list, so it must not be larger than
             * the four views added in init.
             */
            const val TOOL_COUNT = 4 // 最多展示4个
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.view_minetab_tools_layout, parent, false)
        return MineToolsHolder(itemView)
    }

    override fun onBindViewHolder(holder: MineToolsHolder, position: Int, item: MineToolsModel) {
        super.onBindViewHolder(holder, position, item)
        // Every slot is rebound, empty ones included, because holders are recycled. A slot filled
        // for a longer list must be cleared when a shorter list is bound.
        for (i in 0 until MineToolsHolder.TOOL_COUNT) {
            val layout = holder.mLayoutList[i]
            val title = holder.mTvTitleList[i]
            val iv = holder.mIvIconList[i]
            // A null item here makes bindToolsItem hide the slot.
            val toolsItem: CardCommon.CardItem? = ListUtils.getItem(item.data, i) as CardCommon.CardItem?
            bindToolsItem(layout, title, iv, toolsItem, item.type)
        }
    }

    private fun bindToolsItem(layout: LinearLayout, tvTitle: TextView, ivIcon: MaskableImageView, toolsItem: CardCommon.CardItem?, shadowType: Int) {
        // The item@ label is needed because inside layout.run a plain this means the layout, not
        // the card item.
        toolsItem?.run item@{
            layout.run {
                visibility = View.VISIBLE
                tvTitle.text = title
                ivIcon.run {
                    isColorMaskEnable = true
                    colorStateList = DisplayUtils.createColorStateList(0, Color.parseColor("#2A000000"))
                    // The same default drawable is used both as the placeholder while loading and
                    // as the image on error.
                    ImageLoadUtils.loadImageWithPlaceholderAndError(context, imgUrl, this,
                            R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default)
                }
                // this@item hands the card item, not the layout, to the click handler.
                setOnClickListener(LimitClickWrapper(View.OnClickListener { onToolsItemClick(this@item, it) })
                )
                // padding follows the card's shadow type
                var topPadding = 0
                var bottomPadding = 0
                // Type 0 gives 8dp top and 5dp bottom, type 1 gives 8dp top and 0 bottom, and type
                // 3 gives 0 top and 5dp bottom. Any other value, such as 2, leaves both paddings
                // at 0.
                when (shadowType) {
                    0 -> {
                        topPadding = DisplayUtils.dp2px(8f)
                        bottomPadding = DisplayUtils.dp2px(5f)
                    }
                    1 -> {
                        topPadding = DisplayUtils.dp2px(8f)
                        bottomPadding = 0
                    }
                    3 -> {
                        topPadding = 0
                        bottomPadding = DisplayUtils.dp2px(5f)
                    }
                }
                // Padding is set on every bind, so a recycled layout never keeps the padding from
                // a previous type.
                setPadding(0, topPadding, 0, bottomPadding)
            }
        }
        // INVISIBLE keeps the empty slot's space in the row. The listener is cleared so a recycled
        // slot can't fire a click for an earlier item.
        if (toolsItem == null) {
            layout.run {
                visibility = View.INVISIBLE
                setOnClickListener(null)
            }
        }
    }

    private fun onToolsItemClick(toolsItem: CardCommon.CardItem, view: View) {
        // The clicked view's context and null are passed on, and what happens next is up to the
        // card item's own onClick.
        toolsItem.onClick(view.context, null)
    }
}
