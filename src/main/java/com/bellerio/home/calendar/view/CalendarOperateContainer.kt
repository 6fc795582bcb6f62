/*
 * Shows a rotating strip of operation entries and text-link ads inside a ViewFlipper, hiding the
 * whole row when there is nothing to show. bindData stores the caller's list, and refreshView
 * (also run on every attach) rebuilds the flipper's children from it through startFlipping.
 * Entries tagged "adver" become MobAdView children for non-VIP users, and every other entry
 * becomes an inflated row with a title and an image whose tap goes through a click throttle to
 * AdBase.onClick. The ad callbacks later change both the flipper and mOperateList, so that list is
 * shared state between the build pass and the ad lifecycle.
 */
package com.bellerio.home.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.bellerio.R
import com.hs.calendar.mobad.MobAdView.MobAdCallback
import com.bellerio.data.UserInfoStore
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.mobad.MobAdView
import com.bellerio.utils.ClickThrottle
import com.bellerio.utils.ImageLoader2
import com.rj.util.statistic.StatisticHelper

class CalendarOperateContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Root row that is hidden when the list is null or empty, or when closing ads has emptied
     * mOperateList.
     */
    private val llOperateRoot: LinearLayout
    private val operateFlipper: ViewFlipper
    /**
     * bindData replaces this reference with the caller's list, so removals made when an ad is
     * closed also change the caller's list.
     */
    var mOperateList: MutableList<AdBase?> = ArrayList()


    init {
        LayoutInflater.from(context).inflate(R.layout.view_operate_container, this)
        // Width fills the parent and height wraps the inflated content.
        layoutParams =  LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        operateFlipper = findViewById(R.id.vf_operate_scroll)
        llOperateRoot = findViewById(R.id.ll_operate_root)
    }


    /**
     * Rebuilds every child from the list in order and then decides whether to rotate, based on how
     * many children were actually added.
     */
    private fun startFlipping(context: Context, flipper: ViewFlipper, list: MutableList<AdBase?>) {

        val size = list.size
        flipper.setInAnimation(context, R.anim.anim_bulletin_in)
        flipper.setOutAnimation(context, R.anim.anim_bulletin_out)
        // Clearing first makes repeated calls from bindData and onAttachedToWindow replace the
        // children instead of appending duplicates.
        flipper.removeAllViews()
        for (i in 0 until size) {
            val info = list[i]
            // Null entries produce no child.
            if (info != null) {
                if (info.tag == "adver") {
                    // VIP users get no child for ad entries, so the child count can be below the
                    // list size. For example, [ad, item] for a VIP yields one child, and flipping
                    // stops.
                    if (!UserInfoStore.isVip()) {
                        val linkedTxtAdView = MobAdView(context)
                        val params = FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        )
                        params.gravity = Gravity.CENTER_VERTICAL
                        // The ad view is added below whatever the load outcome is, and a failed
                        // load removes it again.
                        linkedTxtAdView.loadMobAd(
                            "",
                            "首页-网盟文字链广告",
                            null,
                            object: MobAdCallback {
                                override fun onMobAdSuccess() {

                                }

                                override fun onMobAdFailed() {
                                    flipper.removeView(linkedTxtAdView)
                                }

                                // The list size, not the child count, decides the result here.
                                // With [ad, item], closing the ad leaves size 1 and stops
                                // rotation, and with only [ad], size 0 hides the root.
                                override fun onMobAdClosed() {
                                    flipper.removeView(linkedTxtAdView)
                                    mOperateList.remove(info)
                                    if (mOperateList.size == 1) {
                                        flipper.stopFlipping()
                                    }else if (mOperateList.size == 0){
                                        llOperateRoot.visibility = View.GONE
                                    }
                                }

                                fun onShowStart() {

                                }

                            }
                        )



                        flipper.addView(linkedTxtAdView, params)
                    }
                } else {
                    // Inflated with a null parent, so the flipper supplies default layout params
                    // when the row is added.
                    val itemView = LayoutInflater.from(context).inflate(R.layout.operate_item, null) as LinearLayout
                    val tvContent = itemView.findViewById<TextView>(R.id.tv_link_title)
                    val llView = itemView.findViewById<LinearLayout>(R.id.ll_view)
                    llView.setOnClickListener {
                        onOperateClick(info, context, it)
                    }
                    tvContent.text = info.title
                    val ivImage = itemView.findViewById<ImageView>(R.id.iv_img)
                    ImageLoader2.loadImage(
                        context,
                        info.imgUrl,
                        ivImage,
                        R.drawable.main_icon_tools_default,
                        R.drawable.main_icon_tools_default
                    )
                    flipper.addView(itemView)
                }
            }
        }
        // A single child is shown statically, while zero or two or more children go to
        // startFlipping with the bulletin animations set above.
        if (flipper.childCount == 1) {
            flipper.stopFlipping()
        } else {
            flipper.startFlipping()
        }
    }

    /**
     * Taps arriving too quickly after a previous call, as judged by ClickThrottle, are dropped.
     */
    private fun onOperateClick(info: AdBase, context: Context, it: View) {
        if (ClickThrottle.isRapidCall()) {
            return
        }
        info.onClick(context)
    }




    /**
     * Null or empty input only hides the root and keeps the previous list. Otherwise the root is
     * shown and the flipper is rebuilt from the new list.
     */
    fun bindData(list: MutableList<AdBase?>?) {

        if (list.isNullOrEmpty()){
            llOperateRoot.visibility = View.GONE
        }else{
            llOperateRoot.visibility = View.VISIBLE
            mOperateList = list
            refreshView()
        }
    }

    /**
     * Rebuilds from the current mOperateList, so callers can modify that list and then call this.
     */
    fun refreshView() {
        val context = getContext()
        startFlipping(context, operateFlipper, mOperateList)
    }

    /**
     * Each attach rebuilds the children and reports the exposure event again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshView()
        StatisticHelper.reportEvent("首页-文字链广告-曝光")
    }
}
