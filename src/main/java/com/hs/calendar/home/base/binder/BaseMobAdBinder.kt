/*
 * Builds RecyclerView rows that each wrap a MobAdView, and loads an ad into them based on the
 * item's page, display and position. onCreateViewHolder goes through createHolder to
 * createHolderWithPadding, which wraps a MobAdView in a vertical LinearLayout; the holder then
 * finds that view as the layout's first child. On bind, configureAd sets the row background from
 * position, picks event and mobAdId from page and display, and starts loadMobAd. The holder field
 * keeps only the latest created row, for refreshAd. The companion's bind offers the same setup to
 * callers that have an untyped item and a callback.
 */
package com.hs.calendar.home.base.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.hs.calendar.home.base.feed.MobInfoAdModel
import com.hs.calendar.mobad.MobAdView
import com.hs.calendar.utils.DisplayUtils
import com.bellerio.widget.multitype.BaseViewHolder

open class BaseMobAdBinder<M : MobInfoAdModel, H : BaseMobAdBinder.MobInfoAdHolder> :
    BaseTabBinder<M, H>() {

    /**
     * Only the most recently created holder is kept here; refreshAd uses it.
     */
    protected lateinit var holder: MobInfoAdHolder

    /**
     * The inflater is not used, because createHolder builds the row view in code.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        holder = createHolder(parent)
        return holder
    }

    /**
     * Passes no callback; the companion's bind is the path that supplies one.
     */
    override fun onBindViewHolder(holder: H, position: Int, item: M) {
        configureAd(holder, item, null)
    }

    /** Reloads the ad of the kept holder; before any row was created there is nothing to reload. */
    open fun refreshAd() {
        if (::holder.isInitialized) holder.refreshAd(null)
    }

    open class MobInfoAdHolder(itemView: View) : BaseViewHolder(itemView) {
        var event: String? = null
        var mobAdId: String? = null
        var adView: MobAdView? = null

        init {
            // Takes the first child only when it is a MobAdView; for rows from
            // createHolderWithPadding that child is the ad view, otherwise adView stays null and
            // every load is skipped.
            adView = (itemView as? ViewGroup)?.getChildAt(0) as? MobAdView
        }

        /**
         * Reuses the event and mobAdId left by the last configureAd, so before any bind both are
         * passed as null.
         */
        fun refreshAd(callback: MobAdView.MobAdCallback?) {
            adView?.loadMobAd(event, mobAdId, this, callback)
        }
    }

    companion object {

        /**
         * Combinations not matched below, such as page 2 with display 2 or a page outside 1 to 4,
         * assign nothing. A recycled holder then keeps its previous event and mobAdId, and a fresh
         * one keeps null.
         */
        private fun configureAd(holder: MobInfoAdHolder, item: MobInfoAdModel, callback: MobAdView.MobAdCallback?) {
            setBackground(holder, item)
            // page: 1 首页, 2 黄历页,3运势页,4我的tab页
            when (item.page) {
                1 -> {
                    when(item.display){
                        1 -> {
                            holder.event = "10060001"
                            holder.mobAdId = "首页-网盟大图广告"
                        }
                        4 -> {
                            holder.event = "10199201"
                            holder.mobAdId = "首页-网盟文字链广告"
                        }
                        // Same mobAdId as display 1, but a different event.
                        3 -> {
                            holder.event = "10199101"
                            holder.mobAdId = "首页-网盟大图广告"
                        }
                        else -> {
                            holder.event = "10059901"
                            holder.mobAdId = "首页-网盟左图右文广告"
                        }
                    }
                }
                2 -> if (item.display == 1) {  // 大图广告
                    holder.event = "10060001"
                    holder.mobAdId = "黄历页-网盟大图广告"
                }
                3 -> {
                    if (item.display == 1) { // 大图广告
                        holder.event = "10060001"
                        holder.mobAdId = "运势页-网盟大图广告"
                    } else { // 左右广告
                        holder.event = "10059901"
                        holder.mobAdId = "运势页-网盟左图右文广告"
                    }
                }
                4 -> if (item.display == 1) {  // 大图广告
                    holder.event = "10060001"
                    holder.mobAdId = "我的tab页-网盟大图广告"
                }
            }

            holder.adView?.loadMobAd(holder.event, holder.mobAdId, holder, callback)
        }

        /**
         * Passing -1 for both paddings keeps the MobAdView's own padding.
         */
        fun createHolder(parent: ViewGroup) = createHolderWithPadding(parent, -1, -1)

        fun createHolderWithPadding(
            parent: ViewGroup,
            horizontalPadding: Int,
            verticalPadding: Int
        ): MobInfoAdHolder {
            val context = parent.context
            // The 4dp side margins sit on the wrapper, while padding applies to the ad view inside
            // it.
            val frameLayout = LinearLayout(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = DisplayUtils.dp2px(4F)
                    rightMargin = leftMargin
                }
            }
            frameLayout.orientation = LinearLayout.VERTICAL
            MobAdView(parent.context).apply {
                // tp holds the right padding and rp the top, matching the argument order of
                // setPadding(left, top, right, bottom) below.
                var lp = paddingLeft
                var tp = paddingRight
                var rp = paddingTop
                var bp = paddingBottom
                // Each total is split across both sides: horizontalPadding 20 gives left 10 and
                // right 10, and 7 gives 3 each, since integer division drops the remainder.
                // Negative values keep the defaults.
                if (horizontalPadding >= 0) {
                    lp = horizontalPadding / 2
                    tp = lp
                }
                if (verticalPadding >= 0) {
                    rp = verticalPadding / 2
                    bp = rp
                }
                // setPadding is called only when at least one side changed.
                if (lp != paddingLeft || rp != paddingTop || tp != paddingRight || bp != paddingBottom) {
                    setPadding(lp, rp, tp, bp)
                }
            }.also { frameLayout.addView(it) }

            return MobInfoAdHolder(frameLayout)
        }

        fun setBackground(holder: MobInfoAdHolder, item: MobInfoAdModel) {
            // Positions outside 1 to 5 leave the background untouched, so a recycled row keeps
            // whatever it had before.
            when (item.position) {
                1 -> {
                    holder.itemView.setBackgroundResource(R.drawable.calendar_main_round_bg)
                }
                2 -> {
                    holder.itemView.setBackgroundResource(R.drawable.calendar_shadow_middle)
                }
                3 -> {
                    holder.itemView.setBackgroundResource(R.drawable.calendar_shadow_top)
                }
                4 -> {
                    holder.itemView.setBackgroundResource(R.drawable.calendar_shadow_bottom)
                }
                5 -> {
                    holder.itemView.setBackgroundColor(Color.WHITE)
                }
            }
        }

        /**
         * Items that are not MobInfoAdModel are ignored, so nothing is configured or loaded for
         * them.
         */
        fun bind(holder: MobInfoAdHolder, item: Any?, callback: MobAdView.MobAdCallback?) {
            if (item is MobInfoAdModel) {
                configureAd(holder, item, callback)
            }
        }
    }
}
