/*
 * Binds a MobAdInfo list item to an ad row in a RecyclerView. onCreateViewHolder wraps one ad
 * view, picked by adType, in a vertical LinearLayout, and the holder finds that view again as
 * child 0. On bind, the holder stores position, event and sceneId, then either hides the ad when
 * the matching preference switch is off or asks the ad view to load itself. refreshAd goes through
 * the most recently created holder, so it must follow onCreateViewHolder.
 */
package com.bellerio.weather.view.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.advertise.IMobAdView
import com.bellerio.home.base.model.MobAdInfo
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.platformTopon.advertise.view.BigImgAdView
import com.bellerio.platformTopon.advertise.view.ImgTextAdView
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.preferences.WeatherPrefs
import com.bellerio.widget.multitype.BaseViewHolder

open class WeatherAdBinder(
        private val topMargin: Int = 0,
        private val paddingVertical: Int = DensityUtils.dpToPx(9f)
) : BaseViewBinder<MobAdInfo, WeatherAdBinder.WeatherAdHolder>() {
    /**
     * Chooses the ad view class at creation and which preference switch bind checks.
     */
    protected var adType: Int = 0
    /**
     * Only the latest created holder is kept; reading it before any onCreateViewHolder throws,
     * since it is lateinit.
     */
    private lateinit var holder :WeatherAdHolder

    @RequiresApi(23)
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val weatherAdLayout = LinearLayout(parent.context)
        weatherAdLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        weatherAdLayout.orientation = LinearLayout.VERTICAL
        // type 1 shows a big image ad, any other type an image-text ad
        val mobAdView: FrameLayout = if (adType == 1) BigImgAdView(parent.context) else ImgTextAdView(parent.context, null, adType)
        val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = topMargin
        mobAdView.layoutParams = layoutParams
        val paddingHorizontal = DensityUtils.dpToPx(15f)
        mobAdView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        // The ad view must be the first child, because the holder's init reads getChildAt(0).
        weatherAdLayout.addView(mobAdView)
        holder = WeatherAdHolder(weatherAdLayout)
        return holder
    }

    override fun onBindViewHolder(holder: WeatherAdHolder, position: Int, item: MobAdInfo) {
        holder.pos = position
        holder.event = item.event
        holder.sceneId = item.sceneId
        // Only type 3 checks the image-text switch; every other type checks the big-image switch.
        if (adType == 3) {
            if (!WeatherPrefs.isAdImgtextSwitchOn()) {
                hideAd(holder)
                return
            }
        } else {
            if (!WeatherPrefs.isAdBigImgSwitchOn()) {
                hideAd(holder)
                return
            }
        }
        val mobAdView = holder.mobAdView
        mobAdView?.loadMobAdBySelf(item.event, item.sceneId, holder, AdLoadCallback(holder, this))
    }

    private fun hideAd(holder: WeatherAdHolder) {
        // GONE collapses the ad view so the row takes no space.
        holder.isVisible = false
        holder.mobAdView?.setAdVisibility(View.GONE)
    }

    class WeatherAdHolder(itemView: View) : BaseViewHolder(itemView) {
        var mobAdView: IMobAdView? = null
        var pos: Int = 0
        var event:String? = null
        var sceneId:String? = null
        init {
            // If child 0 is not an IMobAdView, this stays null and later load and hide calls do
            // nothing.
            mobAdView = if (itemView is LinearLayout) itemView.getChildAt(0) as? IMobAdView else null
        }

        override fun onBindData() {
            (mobAdView as? View)?.setBackgroundResource(R.drawable.calendar_main_rect_bg)
            itemView.setBackgroundColor(Color.parseColor("#ffffff"))
        }

        fun refreshAd(){
            // Reloads with the stored event and sceneId but passes no callback, unlike bind.
            mobAdView?.loadMobAdBySelf(event,sceneId,this,null)
        }
    }

    /**
     * 刷新广告
     */
    fun refreshAd(){
        // Refreshes only the last created holder, not every bound row.
        holder.refreshAd()
    }


}
