/*
 * Renders the weather list's ad row with BaseMobAdBinder's holder, applying the constructor's dp
 * margins and optional background when the holder is created. Each bind sets the holder's event
 * from the item's ad type, sets its mobAdId, then requests an ad. The last created holder is kept
 * so refreshAd can request one again from outside the list.
 */
package com.hs.calendar.weather.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.home.base.binder.BaseMobAdBinder
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.weather.model.WeatherAdModel

/**
 * Ad row of the weather list: one MobAdView with margins in dp and an optional background.
 * adType 1 loads a big-image ad, any other type a left-image ad.
 */
open class WeatherAdBinder(
    private val leftMargin: Float = 0f,
    private val topMargin: Float = 0f,
    private val rightMargin: Float = 0f,
    private val bottomMargin: Float = 0f,
    private val backgroundResId: Int = 0
) : BaseTabBinder<WeatherAdModel, BaseMobAdBinder.MobInfoAdHolder>() {

    /**
     * Only the most recently created holder; with several ad rows, refreshAd reaches just that
     * one.
     */
    private var holder: BaseMobAdBinder.MobInfoAdHolder? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // The margin cast that follows needs createHolder's item view to already carry
        // MarginLayoutParams.
        val adHolder = BaseMobAdBinder.createHolder(parent)
        (adHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            DisplayUtils.dp2px(leftMargin), DisplayUtils.dp2px(topMargin),
            DisplayUtils.dp2px(rightMargin), DisplayUtils.dp2px(bottomMargin)
        )
        // 0 means no background, leaving whatever createHolder set.
        if (backgroundResId != 0) {
            adHolder.itemView.setBackgroundResource(backgroundResId)
        }
        holder = adHolder
        return adHolder
    }

    override fun onBindViewHolder(holder: BaseMobAdBinder.MobInfoAdHolder, position: Int, item: WeatherAdModel) {
        // Any adType other than 1 takes the second event value.
        holder.event = if (item.adType == 1) "10060001" else "10059901"
        holder.mobAdId = "天气-信息流模板广告-商业化"
        // An ad is requested on every bind, so rebinding the row reloads it.
        holder.refreshAd(null)
    }

    fun refreshAd() {
        // Does nothing until a holder has been created.
        holder?.refreshAd(null)
    }
}
