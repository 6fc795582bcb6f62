/*
 * Overlay that plays a Lottie prayer animation for an AdPray tagged "wish" or "lamp" and then
 * slides itself toward a target point. start checks the close limit, picks the animation file,
 * image folder, timings and offsets by tag, plays the Lottie view, places the close button, and
 * schedules a delayed ObjectAnimator on this view's translation. Tapping the view forwards the
 * click to the stored ad. Closing, or the Lottie animation ending, notifies the AnimListener and
 * then calls cancel, which rewinds, hides the view and drops the listener.
 */
package com.hs.calendar.home.huangli.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.hs.calendar.R
import com.hs.calendar.http.entity.ad.AdPray
import com.hs.calendar.statistics.AnalyzeEventName
import com.hs.calendar.statistics.Analytics
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.prefs.AdSideCloseCounter
import com.hs.calendar.utils.prefs.HuangLiTabPrefs
import com.rj.util.log.StatisticReporter

class PrayLottieView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    interface AnimListener {
        fun onAnimEnd()
    }

    /**
     * Set to true only once start actually begins playing, and never cleared, so every later start
     * call on this instance returns at once.
     */
    var mHasPlayed: Boolean = false
        private set
    private val mLottieView = LottieAnimationView(context)
    private val mIvAnimClose: ImageView = ImageView(context)
    /**
     * Half of the Lottie view height fixed in init; start scales it to compute the vertical
     * distance of the slide.
     */
    private var mHalfHeight: Int
    private var mListener: AnimListener? = null
    private var mAdPray: AdPray? = null

    init {
        mIvAnimClose.setImageResource(R.drawable.huangli_pray_close)
        mIvAnimClose.setOnClickListener(LimitClickWrapper { v: View -> handleCloseClick(v) })

        val lotLp = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lotLp.addRule(ALIGN_PARENT_BOTTOM)
        val h: Int
        if (DisplayUtils.getScreenWidth() > 0) {
            // For example, a screen 1080 px wide gives a height of 1200 px and mHalfHeight 600.
            // The 400 dp fallback applies when the reported width is not positive.
            h = DisplayUtils.getScreenWidth() * 10 / 9
        } else {
            h = DisplayUtils.dpToPx(400f)
        }
        lotLp.height = h
        mHalfHeight = h / 2
        addView(mLottieView, lotLp)

        val tagLp = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tagLp.addRule(ALIGN_PARENT_BOTTOM)
        tagLp.addRule(ALIGN_PARENT_RIGHT)
        addView(mIvAnimClose, tagLp)

        setOnClickListener(LimitClickWrapper { v: View -> handleAdClick(v) })

        // onAnimEnd runs before cancel because cancel sets mListener to null. After that, a new
        // listener must be set before the end is reported again.
        mLottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mListener?.onAnimEnd()
                this@PrayLottieView.cancel()
            }

            override fun onAnimationStart(animation: Animator) {
                visibility = VISIBLE
            }
        })
    }

    private fun handleAdClick(v: View) {
        mAdPray?.let {
            it.onClick(context, "almanactab_yijidown_ad")


            StatisticReporter.reportEvent("黄历tab页-祈福动画-##-点击".replace("##", getTagLabel(it.tag)))
        }

    }

    /**
     * Only "lamp" gets the first label; "wish", null and any other tag get the second. The result
     * replaces the "##" placeholder in each reported event name.
     */
    private fun getTagLabel(tag: String?): String {
        return if ("lamp" == tag) {
            "点灯"
        } else {
            "上香"
        }
    }

    /**
     * The listener is notified before cancel clears it. The counter incremented here is what
     * isHuangCloseLimitReached checks, so enough closes make later start calls log a hide event
     * and do nothing.
     */
    private fun handleCloseClick(v: View) {
        mListener?.onAnimEnd()
        this.cancel()
        StatisticReporter.reportEvent("黄历tab页-祈福动画-##-关闭".replace("##", getTagLabel(mAdPray?.tag)))
        AdSideCloseCounter.incrementHuangCloseTimes()
    }

    /**
     * point is the slide target in screen-sized coordinates, and bottom is the reference used to
     * derive the vertical offset. A null point targets 0 on both axes.
     */
    fun start(adPray: AdPray?, point: Point?, bottom: Int) {
        if (mHasPlayed) return

        if (AdSideCloseCounter.isHuangCloseLimitReached()) {
            Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_AD_SIDE_HIDE_HUANG)
            return
        }

        // An ad with a null or blank tag counts as no ad, and the view is hidden at the end of the
        // method.
        val ad = adPray?.takeIf { !it.tag.isNullOrBlank() }
        if (ad != null) {
            visibility = VISIBLE
            var res: String? = null
            var assets: String? = null
            var duration: Long = 0
            var delay: Long = 0
            var marginBottom = 0
            var btnCloseMarginBottom = 0f
            if ("wish" == ad.tag) {
                res = "wish/pray_lottie_center.json"
                assets = "wish/images"
                duration = 667
                delay = 3166
                // With mHalfHeight 600 and bottom 1500, marginBottom is 1500 - 690 = 810. The
                // "lamp" branch uses 1.05, which gives 870.
                marginBottom = bottom - (mHalfHeight * 1.15f).toInt()
                btnCloseMarginBottom = 350f
            } else if ("lamp" == ad.tag) {
                res = "lamp/pray_lottie_center.json"
                assets = "lamp/images"
                duration = 700
                delay = 3633
                marginBottom = bottom - (mHalfHeight * 1.05f).toInt()
                btnCloseMarginBottom = 240f
            }
            try {
                // A tag other than "wish" or "lamp" leaves res null, so the view is hidden without
                // setting mHasPlayed and start can run again. The same happens while the Lottie
                // view is still animating.
                if (res.isNullOrBlank() || assets.isNullOrBlank() || mLottieView.isAnimating) {
                    visibility = GONE
                    return
                }
                mHasPlayed = true
                mAdPray = ad
                mLottieView.setAnimation(res)
                mLottieView.setImageAssetsFolder(assets)
                mLottieView.playAnimation()

                (mIvAnimClose.layoutParams as? LayoutParams)?.let {
                    it.setMargins(0, 0, DisplayUtils.dpToPx(100f), DisplayUtils.dpToPx(btnCloseMarginBottom))
                    mIvAnimClose.layoutParams = it
                }

                // After the delay, move the whole view towards the target point
                val anim = ObjectAnimator.ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofFloat("translationX", 0f,
                        (point?.x?.toFloat()
                            ?: 0f) - DisplayUtils.getScreenWidth() / 2f),
                        PropertyValuesHolder.ofFloat("translationY",0f,
                        (point?.y?.toFloat() ?: 0f) - marginBottom.toFloat()))

                // The X target is point.x minus half the screen width. For example, 900 on a 1080
                // px screen gives 360. The Y target is point.y minus marginBottom. The slide
                // starts after the per-tag delay, and the close button is hidden when it begins.
                anim.repeatCount = 0
                anim.duration = duration
                anim.startDelay = delay
                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        mIvAnimClose.visibility = GONE
                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                })
                anim.start()


                HuangLiTabPrefs.clearPrayHeaderAnimShowTime()

                StatisticReporter.reportEvent("黄历tab页-祈福动画-##-曝光".replace("##", getTagLabel(ad.tag)))
            } catch (e: Exception) {
            }
        }
        if (ad == null) {
            visibility = GONE
        }
    }

    /**
     * Resetting progress to 0 makes the next play start from the first frame. Clearing the
     * listener means setAnimListener must be called again before the next end is reported.
     */
    fun cancel() {
        mLottieView.cancelAnimation()
        mLottieView.setProgress(0f)
        visibility = GONE
        mListener = null
    }

    fun setAnimListener(listener: AnimListener?) {
        this.mListener = listener
    }
}
