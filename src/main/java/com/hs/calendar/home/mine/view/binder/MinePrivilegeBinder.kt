/*
 * Fills the privilege card on the "mine" tab from a MinePrivilegeModel: the level number, the
 * remaining-merit text, a progress bar, and the background and right-side images, with text colors
 * taken from the model. The adapter calls onCreateViewHolder to inflate the layout into a
 * PrivilegeViewHolder, then onBindViewHolder to copy the model's growth data into the holder's
 * cached views. Tapping the level row routes to MinePresenter.privilegeUrl and reports a click
 * event. The two font fields are state shared across the binder and are reassigned on every bind.
 */
package com.hs.calendar.home.mine.view.binder

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.mine.model.MinePrivilegeModel
import com.hs.calendar.home.minetab.MinePresenter
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.view.ProgressBarHorizontal
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.EventTracker

class MinePrivilegeBinder : BaseTabBinder<MinePrivilegeModel, MinePrivilegeBinder.PrivilegeViewHolder>() {
    var mTypeface: Typeface? = null
    var mTypefaceTitle: Typeface? = null

    /**
     * Opens the page at MinePresenter.privilegeUrl through UrlRouter, passing empty strings and
     * false for the other arguments, then reports the level click event.
     */
    private fun openLevelPage(view: View) {
        UrlRouter.route(
            view.context,
            "",
            MinePresenter.privilegeUrl,
            false,
            "",
            "",
            "",
            false,
            ""
        )
        EventTracker.reportEvent("我的-当前等级")
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder = PrivilegeViewHolder(inflater.inflate(R.layout.view_minetab_privilege_layout, parent, false))


    /**
     * When item.data is null, the card's text, colors and images are left unchanged, and only the
     * click listener and fonts are set.
     */
    override fun onBindViewHolder(holder: PrivilegeViewHolder, position: Int, item: MinePrivilegeModel) {
        val growthInfo = item.data
        growthInfo?.let {
            holder.mtvLevel.text = growthInfo.curLevel.toString()
            val color = intArrayOf(Color.parseColor("#83572C"), Color.parseColor("#83572C"))
            // A gradient is built only when both colors are non-empty. If either is empty, both
            // ends use the default color, so the bar is flat. For example, a start_color of
            // "#FFAA00" with an empty end_color falls back to the default pair. A non-empty but
            // malformed string makes Color.parseColor throw.
            val gradientColor =
                if (!TextUtils.isEmpty(growthInfo.start_color) && !TextUtils.isEmpty(growthInfo.end_color)) {
                    intArrayOf(
                        Color.parseColor(growthInfo.start_color), Color.parseColor(
                            growthInfo.end_color
                        )
                    )
                } else {
                    color
                }
            // The needed merit is converted to text and formatted into the remain_merit string
            // resource.
            holder.mtvNextLevel.text = holder.itemView.context.resources.getString(R.string.remain_merit, growthInfo.needMerit.toString())
            holder.mprogressBar.progress = growthInfo.meritProgress
            holder.mprogressBar.setCoverColors(gradientColor)

            ImageLoadUtils.loadImage(
                holder.mivLevelBg.context, growthInfo.background, holder.mivLevelBg
            )
            // The level, title and next-level texts all use levelColor and fall back to the same
            // default color as the progress bar.
            holder.mtvLevel.setTextColor(
                if (TextUtils.isEmpty(growthInfo.levelColor)) Color.parseColor(
                    "#83572C"
                ) else Color.parseColor(growthInfo.levelColor)
            )
            holder.mtvLvTitle.setTextColor(
                if (TextUtils.isEmpty(growthInfo.levelColor)) Color.parseColor(
                    "#83572C"
                ) else Color.parseColor(growthInfo.levelColor)
            )

            holder.mtvNextLevel.setTextColor(
                if (TextUtils.isEmpty(growthInfo.levelColor)) Color.parseColor(
                    "#83572C"
                ) else Color.parseColor(growthInfo.levelColor)
            )

            // Loads rightUrl into the right-side image, using the context of the background image
            // view.
            ImageLoadUtils.loadImage(
                holder.mivLevelBg.context, growthInfo.rightUrl, holder.mivRight
            )
        }

        // This is set outside the null check, so the row opens the level page even when there is
        // no growth data.
        holder.mllLevel.setOnClickListener(LimitClickWrapper { view ->
            openLevelPage(
                view
            )
        })

        mTypeface = Typeface.createFromAsset(activity.assets, "fonts/DIN_Bold.otf")
        mTypefaceTitle = Typeface.createFromAsset(activity.assets, "fonts/DIN_Medium.otf")

        holder.mtvLevel?.typeface = mTypeface
        holder.mtvLvTitle?.typeface = mTypefaceTitle
    }

    /**
     * Reports an exposure event each time this callback runs for the card.
     */
    override fun onViewRealAttachedToWindow(holder: PrivilegeViewHolder) {
        EventTracker.reportEvent("我的-等级卡片-曝光")
    }

    class PrivilegeViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var mtvLevel: TextView = itemView.findViewById(R.id.tv_level)
        var mtvNextLevel: TextView = itemView.findViewById(R.id.tv_next_level)
        var mprogressBar: ProgressBarHorizontal = itemView.findViewById(R.id.progress_bar)
        var mllLevel: LinearLayout = itemView.findViewById(R.id.ll_level)
        var mtvLvTitle: TextView = itemView.findViewById(R.id.tv_lv_title)
        var mivLevelBg: ImageView = itemView.findViewById(R.id.iv_level_bg)
        var mivRight: ImageView = itemView.findViewById(R.id.iv_right)
    }
}
