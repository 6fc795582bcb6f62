/*
 * Shows a bottom banner ad from a bound CalendarTabEntity and hides it again after a delay.
 * bindData stores the entity and runs updateBannerView, which shows the view, loads the image with
 * Glide, sets the click action and schedules mRunnable. After that, enableBannerView shows or
 * hides the same banner without reloading it. The shared state is mRunnable, mShowTimes and the
 * layout's visibility: each show restarts the auto-hide, and enableBannerView(false) or the close
 * button removes it.
 */
package com.hs.calendar.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hs.calendar.R
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.utils.LimitClickWrapper

/**
 * desc   : 底部浮动广告布局
 */
class FloatingAdLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {


    private var mEntity: CalendarTabEntity? = null

    private var mBannerView: ImageView
    private var mIvClose: ImageView
    /**
     * Auto-hide delay in milliseconds. It stays 5000 until a positive showTimes replaces it, and
     * that value is kept for later shows.
     */
    private var mShowTimes = 5000L
    /**
     * Posted on each show. When it runs it hides the whole layout, so the banner goes away after
     * mShowTimes unless it is removed first.
     */
    private var mRunnable = Runnable {
        visibility = GONE
    }

    init {
        inflate(context, R.layout.view_floating_ad_bottom_layout, this)
        mBannerView = findViewById(R.id.iv_ad)
        mIvClose = findViewById(R.id.iv_close)
        mIvClose.setOnClickListener(this)
        // Starts hidden so nothing appears before bindData supplies an image URL.
        visibility = GONE
    }


    fun bindData(entity: CalendarTabEntity?) {
        this.mEntity = entity
        updateBannerView()
    }

    /**
     * Showing is skipped if the banner is already visible or no image URL is bound, and it
     * restarts the auto-hide timer. Hiding removes the timer. The image and the click handler come
     * only from updateBannerView.
     */
    fun enableBannerView(isShow: Boolean) {
        if (isShow) {
            if (visibility == VISIBLE) return
            mEntity?.adCalendarBottomBanner?.data?.apply {
                if (this.imgUrl.isNullOrEmpty()) return
                visibility = VISIBLE
                // Remove any earlier post so only one auto-hide is pending.
                removeCallbacks(mRunnable)
                postDelayed(mRunnable, mShowTimes)
            }
        } else {
            if (visibility == GONE) return
            visibility = GONE
            removeCallbacks(mRunnable)
        }
    }


    private fun setVisible(bool: Boolean) {
        visibility = if (bool) View.VISIBLE else View.GONE
    }


    private fun updateBannerView() {
        // A missing entity, banner or data returns and leaves visibility as it was. Only an empty
        // URL hides the view.
        val ad = mEntity?.adCalendarBottomBanner ?: return
        val adData = ad.data ?: return
        if (adData.imgUrl.isNullOrEmpty()) {
            setVisible(false)
            return
        }
        setVisible(true)
        // showTimes is read as seconds, so 3 becomes 3000 ms. Zero or a negative value keeps the
        // previous delay.
        if (adData.showTimes > 0) {
            mShowTimes = adData.showTimes * 1000
        }
        removeCallbacks(mRunnable)
        postDelayed(mRunnable, mShowTimes)

        try {
            Glide.with(mBannerView.context)
                .load(adData.imgUrl)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load hides the banner. Returning false lets Glide still run its
                        // own failure handling on the target.
                        setVisible(false)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                }).into(mBannerView)
        }catch (ignored:Exception){}
        // Taps go through LimitClickWrapper before reaching the ad's onClick. The listener is
        // replaced on every update.
        mBannerView.setOnClickListener(LimitClickWrapper({
            adData.onClick(context)
        }))
    }

    override fun onClick(v: View?) {
        v?.apply {
            // Only the close button is registered with this listener. It hides the banner and asks
            // to remove the pending auto-hide.
            if (this.id == R.id.iv_close) {
                setVisible(false)
                mBannerView.removeCallbacks(mRunnable)
            }
        }
    }
}
