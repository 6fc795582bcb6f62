/*
 * Shows a full-screen image ad and hides itself when there is nothing to show. bindData stores the
 * ad and, only when it is valid and FullScreenAdManager allows it, loads its image into the inner
 * ImageView, becoming visible once the image arrives. A tap anywhere opens the stored ad. That tap
 * and the close button both go through closeAdView, which records the close with
 * FullScreenAdManager before hiding. Both click listeners are wrapped in LimitClickWrapper.
 */
package com.hs.calendar.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hs.calendar.R
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.utils.OnLimitClickListener
import lib.ui.common.util.ImageLoader
import lib.ui.common.util.LimitClickWrapper
import lib.ui.common.util.ad.FullScreenAdManager
import lib.stats.event.report.EventReporter

class FullScreenAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OnLimitClickListener {
    /**
     * Kept for onClick; when null, a tap only closes the view.
     */
    private var mAdData: AdBase? = null
    private var mAdView: ImageView

    init {
        val rootView = inflate(context, R.layout.view_full_screen_ad, this)
        setOnClickListener(LimitClickWrapper(this))
        mAdView = rootView.findViewById(R.id.iv_full_screen_ad)
        rootView.findViewById<View>(R.id.tv_full_screen_ad_close).setOnClickListener(LimitClickWrapper {
            closeAdView()
            EventReporter.report("负一屏广告-关闭-点击")
        })
    }

    fun bindData(ad: AdBase?) {
        mAdData = ad

        // Both checks must pass before any image request starts, so a blocked ad never reports an
        // exposure.
        ad?.takeIf { it.isValid() && FullScreenAdManager.canShow() }
            ?.also { adBean ->
                ImageLoader.loadImage(
                    context, adBean.imgUrl, mAdView, object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            visibility = GONE
                            // Returning true marks the failure as handled, so Glide skips the
                            // target's own failure handling.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            visibility = VISIBLE
                            EventReporter.report("负一屏广告-曝光")
                            // Returning false lets Glide put the drawable into mAdView itself.
                            return false
                        }
                    })
            } ?: kotlin.run {
            // Reached when the ad is null, invalid, or not currently allowed.
            visibility = GONE
        }
    }

    override fun onClick(view: View?) {
        // The ad handles the tap before the view records the close and hides.
        mAdData?.onClick(context)
        closeAdView()
        EventReporter.report("负一屏广告-点击")
    }

    /**
     * 关闭广告窗口
     */
    private fun closeAdView() {
        FullScreenAdManager.recordClose()
        visibility = GONE
    }
}
