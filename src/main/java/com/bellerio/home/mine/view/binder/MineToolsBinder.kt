/*
 * Binds a row of up to four tool shortcuts from a MineToolsModel into one RecyclerView item. The
 * holder finds the four layouts, titles and icons once and collects them into three parallel lists
 * in slot order. onBindViewHolder walks the slots by index and pairs each one with the data entry
 * at the same index. A slot with an entry shows its title and an icon loaded from its image URL,
 * and a click hands off to the entry's own onClick. A slot without an entry is hidden.
 */
package com.bellerio.home.mine.view.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.mine.model.MineToolsModel
import com.bellerio.http.entity.card.CardCommon.CardItem
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.bellerio.utils.ListUtils
import com.bellerio.view.MaskableImageView
import com.bellerio.widget.multitype.BaseViewHolder

class MineToolsBinder : BaseMineBinder<MineToolsModel, MineToolsBinder.MineToolsHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.view_minetab_tools_layout, parent, false)
        return MineToolsHolder(view)
    }

    override fun onBindViewHolder(holder: MineToolsHolder, position: Int, item: MineToolsModel) {
        super.onBindViewHolder(holder, position, item)
        // For example, with two entries in item.data, slots 0 and 1 are bound. Slots 2 and 3 get
        // whatever ListUtils.getItem returns for those indices, and a null result hides the slot.
        repeat(MineToolsHolder.TOOL_COUNT) {
            val layout: LinearLayout = holder.mLayoutList[it]
            val tvTitle: TextView = holder.mTvTitleList[it]
            val ivIcon: MaskableImageView = holder.mIvIconList[it]

            bindToolsItem(
                layout,
                tvTitle,
                ivIcon,
                ListUtils.getItem(item.data, it) as CardItem?,
                item.type
            )
        }
    }

    private fun bindToolsItem(
        layout: LinearLayout,
        tvTitle: TextView,
        ivIcon: MaskableImageView,
        toolsItem: CardItem?,
        shadowType: Int
    ) {
        if (toolsItem != null) {
            layout.visibility = View.VISIBLE
            tvTitle.text = toolsItem.title
            // The icon mask is switched on and given a state list built from transparent and a
            // translucent black.
            ivIcon.isColorMaskEnable = true
            ivIcon.colorStateList = DensityUtils.createColorStateList(
                Color.TRANSPARENT,
                Color.parseColor("#2A000000")
            )
            // The same default drawable is passed twice, so the icon has a fallback image for both
            // arguments.
            ImageLoader2.loadImage(ivIcon.context, toolsItem.imgUrl, ivIcon, R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default)
            // The listener is replaced on every bind because holders are recycled, so a click
            // always reaches the entry bound to the slot now.
            layout.setOnClickListener(DebouncedClickListener {
                onToolClick(toolsItem, it)
            })
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the remaining tools stay
            // in their positions. The listener is cleared so a recycled holder cannot fire the
            // click of a previous binding.
            layout.visibility = View.INVISIBLE
            layout.setOnClickListener(null)
        }
    }

    /**
     * Only the clicked view's context is passed on, with null as the second argument.
     */
    private fun onToolClick(cardItem: CardItem, view: View) {
        cardItem.onClick(view.context, null)
    }

    class MineToolsHolder(itemView: View) : BaseViewHolder(itemView) {

        companion object {
            /**
             * This must not exceed the number of views added in init, or the index lookups in
             * onBindViewHolder go past the end of the lists.
             */
            const val TOOL_COUNT = 4
        }

        val mLayoutList = arrayListOf<LinearLayout>()
        val mTvTitleList = arrayListOf<TextView>()
        val mIvIconList = arrayListOf<MaskableImageView>()

        private val mLlMineTools1: LinearLayout = itemView.findViewById(R.id.ll_minetab_tools1)
        private val mLlMineTools2: LinearLayout = itemView.findViewById(R.id.ll_minetab_tools2)
        private val mLlMineTools3: LinearLayout = itemView.findViewById(R.id.ll_minetab_tools3)
        private val mLlMineTools4: LinearLayout = itemView.findViewById(R.id.ll_minetab_tools4)

        private val mTvMineTools1: TextView = itemView.findViewById(R.id.tv_minetab_tools_title1)
        private val mTvMineTools2: TextView = itemView.findViewById(R.id.tv_minetab_tools_title2)
        private val mTvMineTools3: TextView = itemView.findViewById(R.id.tv_minetab_tools_title3)
        private val mTvMineTools4: TextView = itemView.findViewById(R.id.tv_minetab_tools_title4)

        private val mIvMineToolsIcon1: MaskableImageView =
            itemView.findViewById(R.id.iv_minetab_tools_icon1)
        private val mIvMineToolsIcon2: MaskableImageView =
            itemView.findViewById(R.id.iv_minetab_tools_icon2)
        private val mIvMineToolsIcon3: MaskableImageView =
            itemView.findViewById(R.id.iv_minetab_tools_icon3)
        private val mIvMineToolsIcon4: MaskableImageView =
            itemView.findViewById(R.id.iv_minetab_tools_icon4)


        /**
         * Kotlin runs this after the view properties above are assigned. The order of the adds
         * defines which view serves which data index.
         */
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
    }
}
