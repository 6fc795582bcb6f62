/*
 * Shows an ad entry icon whose image comes from an AdBase. Callers either store the ad with
 * prepare and later call show, or pass it straight to refreshView. refreshView hides the view for
 * a null or invalid ad. Otherwise it loads the ad's image URL with Glide into this view, shows the
 * view only once the image is ready, and hides it if loading fails. It also wires clicks to the
 * ad. setAdVisible changes visibility without reloading anything.
 */
package com.hs.calendar.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.utils.LimitClickWrapper

/**
 * 广告入口角标
 */
class AdCornerIconView : MaskableImageView {
    /**
     * Ad kept between prepare and show; if it is still null when show runs, the view is hidden.
     */
    private var mAdBase: AdBase? = null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

    }

    /**
     * The clicked view argument is ignored; the ad is opened with the icon's context, and a null
     * ad makes the click do nothing.
     */
    private fun onAdClicked(adBase: AdBase?, iconView: AdCornerIconView, view: View){
        adBase?.onClick(iconView.context)
    }

    /**
     * 广告入口点数据
     */
    fun prepare(adBase: AdBase?) {
        // Only stores the ad; nothing loads or appears until show is called.
        this.mAdBase = adBase
    }

    /**
     * 设置广告入口点
     */
    fun refreshView(adBase: AdBase?, shouldReportExposed: Boolean = false) {
        // Returning here also skips the click wiring below, so any listener from an earlier valid
        // ad stays attached.
        if (adBase == null || !adBase.isValid()) {
            visibility = GONE
            return
        }

        try {
            Glide.with(this)
                .load(adBase.imgUrl)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide still put the drawable into this view; visibility
                    // only changes here, so during loading the view keeps its previous state.
                    override fun onResourceReady(
                        d: Drawable?,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        visibility = VISIBLE
                        // Exposure is reported only after a successful load, and only when the
                        // caller asks; show always passes false.
                        if (shouldReportExposed) {
                            adBase?.onAdExposed()
                        }
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any, target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        visibility = GONE
                        return false
                    }
                }).into(this)
        } catch (e: Exception) {
        }

        // Set after every load attempt on a valid ad, including one that later fails, so a hidden
        // icon still carries the listener.
        setOnClickListener(LimitClickWrapper {onAdClicked(adBase, this, it)})
    }

    fun show() {
        refreshView(this.mAdBase, false)
    }

    /*
    显示或隐藏角标
     */
    fun setAdVisible(visible:Boolean){
        // Only switches when the current state differs, and hiding always uses GONE.
        if(!visible && this.visibility == View.VISIBLE){
            this.visibility = View.GONE
        }
        else if(visible && this.visibility != View.VISIBLE){
            this.visibility = View.VISIBLE
        }
    }
}
