/*
 * Bottom floating banner ad that stays hidden until bindData supplies an entity whose
 * bottom-banner data has an image URL. Showing it loads the image with Glide, binds a debounced
 * click to the item, and posts a runnable that hides the layout after the display duration.
 * enableBannerView later re-shows or hides it using the stored entity, and the close button hides
 * it. Every show cancels any pending hide before posting a new one, so only one auto-hide is
 * queued from these paths.
 */
package com.bellerio.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bellerio.R
import com.bellerio.http.entity.tab.CalendarTabEntity
import com.bellerio.utils.DebouncedClickListener

class FloatingAdLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        View.inflate(context, R.layout.view_floating_ad_bottom_layout, this)
    }

    private val bannerView: ImageView = findViewById(R.id.iv_ad)
    private val closeView: ImageView = findViewById(R.id.iv_close)

    private var entity: CalendarTabEntity? = null
    private val hideRunnable = Runnable { setVisible(false) }
    /**
     * Milliseconds before auto-hide; the default is five seconds, replaced whenever bound data has
     * a positive showTimes and kept afterwards.
     */
    private var displayDuration = 5000L

    init {
        closeView.setOnClickListener(this)
        // Hidden until bound data provides an image URL.
        setVisibility(View.GONE)
    }

    private fun setVisible(visible: Boolean) {
        setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    private fun updateBannerView() {
        // A missing entity, banner or data returns without touching visibility, so an already
        // visible banner stays shown.
        val ad = entity?.adCalendarBottomBanner ?: return
        val item = ad.data ?: return

        if (item.imgUrl.isNullOrEmpty()) {
            setVisible(false)
            return
        }

        setVisible(true)
        if (item.showTimes > 0) {
            // showTimes is in seconds: 3 gives 3000 ms; zero or negative keeps the previous
            // duration.
            displayDuration = item.showTimes * 1000L
        }
        // 展示时长到后自动隐藏
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, displayDuration)

        try {
            Glide.with(bannerView.context).load(item.imgUrl)
                .listener(object : RequestListener<Drawable> {

                    override fun onLoadFailed(
                        e: GlideException?, model: Any, target: Target<Drawable>?, isFirstResource: Boolean
                    ): Boolean {
                        setVisible(false)
                        // Returning false lets Glide still apply its own failure handling after
                        // the banner is hidden.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(bannerView)
        } catch (e: Exception) {
        }

        bannerView.setOnClickListener(DebouncedClickListener { _ -> item.onClick(context) })
    }

    fun bindData(entity: CalendarTabEntity?) {
        this.entity = entity
        updateBannerView()
    }

    fun enableBannerView(isShow: Boolean) {
        if (isShow) {
            // Returning early when already visible keeps the auto-hide timer from restarting.
            if (visibility == View.VISIBLE) {
                return
            }
            val ad = entity?.adCalendarBottomBanner ?: return
            val item = ad.data
            if (item == null || TextUtils.isEmpty(item.imgUrl)) return

            // Reuses the last displayDuration; the image is not reloaded here.
            visibility = View.VISIBLE
            removeCallbacks(hideRunnable)
            postDelayed(hideRunnable, displayDuration)
        } else {
            if (visibility == View.GONE) {
                return
            }
            visibility = View.GONE
            removeCallbacks(hideRunnable)
        }
    }

    override fun onClick(view: View?) {
        if (view != null && view.id == R.id.iv_close) {
            setVisible(false)
            bannerView.removeCallbacks(hideRunnable)
        }
    }
}
