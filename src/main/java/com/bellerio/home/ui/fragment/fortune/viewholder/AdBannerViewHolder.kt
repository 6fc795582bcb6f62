/*
 * Shows an advertisement banner image in a RecyclerView row. The ImageView is built in code and
 * added to the row view, which must therefore be a ViewGroup. onBindViewHolder hands its data to
 * bindData. bindData hides the whole row when the ad is missing or invalid; otherwise it loads the
 * image with Glide and hides the row again if the load fails. The click handler opens the ad and
 * reports a statistics event, and it is attached only after the load request was issued without
 * throwing.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder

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
import com.bellerio.R
import com.bellerio.http.entity.ad.AdBase
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.rj.util.statistic.StatisticHelper

class AdBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val bannerView = ImageView(itemView.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Horizontal padding of 8dp on each side insets the banner from the row edges.
        setPadding(DensityUtils.dpToPx(8f), 0, DensityUtils.dpToPx(8f), 0)
        // With a WRAP_CONTENT height, adjustViewBounds lets the height follow the image's aspect
        // ratio, while FIT_XY stretches the image over the padded width.
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_XY
        // The banner stays hidden until bindData shows it.
        visibility = View.GONE
    }

    init {
        // Replaces the row's layout params with match-width, wrap-height FrameLayout params, and
        // adds 3dp of space below the banner.
        itemView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        itemView.setPadding(0, 0, 0, DensityUtils.dpToPx(3f))
        (itemView as ViewGroup).addView(bannerView)
    }

    /**
     * Row and banner are toggled together, so a failed or invalid ad takes up no space.
     */
    private fun setBannerVisible(visible: Boolean) {
        itemView.visibility = if (visible) View.VISIBLE else View.GONE
        bannerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bindData(adBanner: AdBase?, source: String?) {
        // Shows the row first because a recycled holder may still be hidden from an earlier failed
        // or invalid bind.
        setBannerVisible(true)

        // Comparing with true covers both a null ad and an ad whose isValid returns false.
        if (adBanner?.isValid() != true) {
            setBannerVisible(false)
            return
        }

        try {
            Glide.with(bannerView.context)
                .load(adBanner.imgUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.calendar_img_ad_1))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        setBannerVisible(false)
                        // Returning false lets Glide go on with its usual failure handling of the
                        // target after the row is hidden.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(bannerView)
        } catch (e: Exception) {
            // Leaving here skips attaching the click listener, so the banner has no click action.
            return
        }

        // Clicks pass through DebouncedClickListener; each click calls the ad's onClick with the
        // caller's source and reports a fixed statistics event.
        bannerView.setOnClickListener(DebouncedClickListener {
            adBanner.onClick(it.context, source)

            StatisticHelper.reportEvent("运势-运势详情页-运营位-点击")
        })
    }

    fun onBindViewHolder(data: Any?, sourceFrom: String?) {
        bindData(data as? AdBase, sourceFrom)
    }
}
