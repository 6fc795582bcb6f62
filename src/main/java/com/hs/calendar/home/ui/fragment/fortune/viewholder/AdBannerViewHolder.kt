/*
 * Builds an ImageView in code and adds it to the holder's item view, which must be a ViewGroup
 * because of the cast below. bindData shows the holder, then hides it again if the AdBase is null
 * or invalid, or later if Glide fails to load the image. A click forwards to AdBase.onClick with
 * the given source and logs a tracking event. onBindViewHolder is a generic entry point that
 * passes any value through as an AdBase or null.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder

import common.base.lib.util.DensityUtils
import common.base.lib.util.LimitClickWrapper
import common.service.analytics.event.EventTracker
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.hs.calendar.R
import com.hs.calendar.http.entity.ad.AdBase

class AdBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    val bannerView: ImageView

    init {
        bannerView = ImageView(itemView.context)
        bannerView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // 8dp padding on the left and right and none above or below; with FIT_XY and
        // adjustViewBounds the image fills that width and its height follows the image.
        bannerView.setPadding(
            DensityUtils.dp2px(8f),0
            ,
            DensityUtils.dp2px(8f)
            , 0
        )
        bannerView.setAdjustViewBounds(true)
        bannerView.setScaleType(ImageView.ScaleType.FIT_XY)
        // The banner stays hidden until bindData shows it.
        bannerView.setVisibility(View.GONE)
        (itemView as ViewGroup).setLayoutParams(
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // 5dp bottom padding leaves a gap under the banner.
        itemView.setPadding(
            0, 0, 0, DensityUtils.dp2px(
                5f
            )
        )

        itemView.addView(bannerView)
    }

    /**
     * Both the item and the banner are toggled, so a hidden holder takes no space in the list.
     */
    private fun setVisible(visible: Boolean) {
        itemView.setVisibility(if (visible) View.VISIBLE else View.GONE)
        bannerView.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    fun bindData(base: AdBase?, source: String?) {
        // Showing first lets a recycled holder that an earlier bind hid appear again when it gets
        // valid data.
        setVisible(true)
        if (base == null || !base.isValid()) {
            setVisible(false)
            return
        }
        try {
            // The placeholder drawable stays in place while the image loads.
            Glide.with(bannerView.context)
                .load(base.imgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.calendar_img_ad_1))
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load hides the whole holder; returning false lets Glide still
                        // run its normal failure handling on the target.
                        setVisible(false)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the loaded drawable into the banner as
                        // usual.
                        return false
                    }
                })
                .into(bannerView)
        } catch (ignore: Exception) {
            // If starting the request throws, the method returns before a click listener is
            // attached.
            return
        }
        // The click opens the ad with the given source, then logs a fixed event name.
        bannerView.setOnClickListener(LimitClickWrapper { view: View ->
            base.onClick(view.context, source)
            EventTracker.onEvent("运势-运势详情页-运营位-点击")
        })
    }

    fun onBindViewHolder(data: Any?, sourceFrom: String?) {
        // The as? cast turns any value that is not an AdBase into null, and bindData then hides
        // the holder.
        bindData(data as? AdBase, sourceFrom)
    }
}
