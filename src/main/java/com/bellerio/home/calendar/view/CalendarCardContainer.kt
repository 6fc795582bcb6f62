/*
 * Shows a calendar card that, in a festive style, layers a looping snow Lottie animation over a
 * fireworks GIF on a festive background, and in the plain style fades that background out to
 * white. setSpringFestivalStyle drives the switch. Turning it on builds the two child views and
 * calls startAnimation, which plays snow and then loads or replays the GIF once per round. The
 * GIF's end callback either starts another round or, once the round limit is reached, stops the
 * snow and notifies the listeners. Attach, detach and focus events call pauseAnimation and
 * resumeAnimation, which share the paused, attached and focused flags with the inner image view.
 * Despite its name, mIsPlaying is false only while the festive style is active.
 */
package com.bellerio.home.calendar.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bellerio.R
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.SafeParser
import kotlin.jvm.JvmOverloads

class CalendarCardContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // snow lottie
    private var mSnowLottieView: LottieAnimationView? = null

    // 背景
    private var mHasNotified = false
    /**
     * False only while the festive style is active. Pause, resume and stop return early while it
     * is true, and loadFireworks replays an existing GIF only while it is false.
     */
    private var mIsPlaying = true
    private var mWindowFocused = true
    private var mSpringFestivalStyle = false
    private var mFadeAnimator: ObjectAnimator? = null

    // 烟花动画
    private var mIvFireworks: ImageView? = null
    /**
     * Rounds started since the festive style was last turned on, compared with PLAY_TIMES_LIMIT
     * when a round ends.
     */
    private var mPlayTimes = 0
    private var mIsAttached = false
    private var mPaused = false
    /**
     * Set when a round starts and cleared when its GIF ends or on stop. resumeAnimation uses it to
     * choose between unhiding the current GIF and starting a new round.
     */
    private var mHasFinished = false
    /**
     * Created once per festive run and reused across rounds. stopAnimation clears it so the next
     * run builds a new one.
     */
    private var mLastFireworkCallback: Animatable2Compat.AnimationCallback? = null
    private var mOnFireworkAnimationEndListener: CalendarTabFragment.OnFireworkAnimationEndListener? = null
    private var mFireworksDrawable: GifDrawable? = null

    init {
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Stops the snow, rewinds it to progress 0 and hides the view.
     */
    private fun cancelSnowAnim() {
        mSnowLottieView?.apply {
            cancelAnimation()
            progress = 0f
            visibility = GONE
        }
    }

    /**
     * Adds the GIF view at index 0 and the snow view at index 1, so the snow draws above the
     * fireworks. Both fill the width (-1), and the GIF wraps its height (-2). The snow is four
     * screen widths tall, for example 4320 px on a 1080 px wide screen. Each call adds a new pair
     * of views.
     */
    private fun createAndAddViews() {
        mIvFireworks = FireworksImageView(context).apply {
            layoutParams = LayoutParams(-1, -2)
        }
        mSnowLottieView = LottieAnimationView(context).apply {
            layoutParams = LayoutParams(-1, 4 * DensityUtils.getScreenWidth(context))
            setAnimation("snow/data.json")
            imageAssetsFolder = "snow/images"
            setRepeatCount(LottieDrawable.INFINITE)
        }
        addView(mIvFireworks, 0)
        addView(mSnowLottieView, 1)
    }

    /**
     * Replays the GIF the view already holds when in the festive style, and otherwise loads it
     * from assets through Glide. Any error is swallowed.
     */
    private fun loadFireworks(imageView: ImageView?) {
        if (imageView == null) {
            return
        }
        try {
            val controllableDrawable = imageView.drawable
            // Replaying keeps the callback registered at load time, so the end of the round is
            // still reported.
            if (controllableDrawable is GifDrawable && !mIsPlaying) {
                controllableDrawable.setLoopCount(1)
                controllableDrawable.setVisible(true, false)
                if (controllableDrawable.isRunning) {
                    controllableDrawable.stop()
                }
                controllableDrawable.start()
            } else {
                // Bypassing the memory cache makes every load decode a new GifDrawable.
                Glide.with(context)
                    .asGif()
                    .skipMemoryCache(true)
                    .load("file:///android_asset/spring_festival_fireworks.gif")
                    .addListener(object : RequestListener<GifDrawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves Glide's default failure handling in place.
                            return false
                        }

                        override fun onResourceReady(
                            resource: GifDrawable?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            mFireworksDrawable = resource
                            // A loop count of 1 makes each round play once, so the end callback
                            // fires once per round.
                            resource?.setLoopCount(1)

                            val currentAnimationCallback = mLastFireworkCallback
                            // The round callback is attached only for the container's own GIF
                            // view.
                            if (imageView === mIvFireworks && currentAnimationCallback != null) {
                                resource?.registerAnimationCallback(currentAnimationCallback)
                            }

                            // If a pause happened during loading, the drawable is hidden in a
                            // posted step, after Glide has set it into the view.
                            if (mPaused) {
                                post {
                                    setGifDrawableVisible(false)
                                }
                            }
                            return false
                        }
                    })
                    .into(imageView)
            }
        } catch (ignore: Throwable) {
        }
    }

    private fun loadSnowAnimation() {
        mSnowLottieView?.run {
            if (!isAnimating) {
                playAnimation()
            }
        }
    }

    /**
     * Begins one round: it counts the round, plays the snow and schedules the GIF, waiting
     * SHOW_DELAY_MS before the first round and not at all before a repeat. It does nothing while
     * paused.
     */
    private fun startAnimation(restart: Boolean) {
        if (mPaused) {
            return
        }

        mHasFinished = true
        mPlayTimes++
        if (mLastFireworkCallback == null) {
            mLastFireworkCallback = object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    mHasFinished = false
                    // With a limit of 2, the first round makes mPlayTimes 1, so its end starts a
                    // second round at once. That round makes it 2, so its end stops the snow and,
                    // RESTART_DELAY_MS later and only if not paused, notifies both listeners.
                    if (mPlayTimes >= PLAY_TIMES_LIMIT) {
                        cancelSnowAnim()
                        postDelayed(Runnable {
                            if (mPaused) {
                                return@Runnable
                            }
                            mListener?.onChange(false)
                            mOnFireworkAnimationEndListener?.onFireworkAnimationEnd()
                        }, RESTART_DELAY_MS)
                    } else {
                        startAnimation(true)
                    }
                }
            }
        }
        loadSnowAnimation()

        val showDelay = if (restart) 0L else SHOW_DELAY_MS
        postDelayed(Runnable { loadFireworks(mIvFireworks) }, showDelay)
    }

    /**
     * GifDrawable halts playback while invisible, so this pauses or continues the fireworks
     * without restarting them.
     */
    private fun setGifDrawableVisible(visible: Boolean) {
        try {
            val fireworksDrawable = this.mFireworksDrawable
            fireworksDrawable?.setVisible(visible, false)
        } catch (ignore: Throwable) {
        }
    }

    fun addOnFireworkAnimationEndListener(
        listener: CalendarTabFragment.OnFireworkAnimationEndListener
    ) {
        mOnFireworkAnimationEndListener = listener
    }

    /**
     * Acts only when paused, in the festive style, attached and focused. It resumes the snow, then
     * either shows the current GIF again if a round was in progress or starts a new round with the
     * show delay.
     */
    fun resumeAnimation() {
        if (mPaused && !mIsPlaying && mIsAttached && mWindowFocused) {
            mPaused = false
        } else {
            return
        }
        try {
            mSnowLottieView?.resumeAnimation()
            if (mHasFinished) {
                setGifDrawableVisible(true)
            } else {
                startAnimation(false)
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Acts once per pause and only in the festive style. It hides the GIF rather than recycling
     * it, so resumeAnimation can continue it.
     */
    fun pauseAnimation() {
        if (mPaused || mIsPlaying) {
            return
        } else {
            mPaused = true
        }
        try {
            mSnowLottieView?.pauseAnimation()
            setGifDrawableVisible(false)
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Tears down a festive run and returns early once mIsPlaying is true. It recycles the GIF and
     * drops the callback, so the next run loads and registers both again.
     */
    fun stopAnimation() {
        if (mIsPlaying) {
            return
        }
        mHasFinished = false
        try {
            cancelSnowAnim()
            mFireworksDrawable?.apply {
                recycle()
                clearAnimationCallbacks()
            }
            mFireworksDrawable = null
        } catch (ignore: Throwable) {
        }
        mLastFireworkCallback = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttached = true
        if (mWindowFocused) {
            resumeAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttached = false
        pauseAnimation()
    }

    /**
     * Losing focus pauses the animation even while attached, and regaining focus resumes it only
     * if attached.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        mWindowFocused = hasWindowFocus
        if (hasWindowFocus && mIsAttached) {
            resumeAnimation()
        } else {
            pauseAnimation()
        }
    }

    /**
     * A repeated call with the current value is ignored.
     */
    fun setSpringFestivalStyle(springFestivalStyle: Boolean) {
        if (mSpringFestivalStyle == springFestivalStyle) {
            return
        } else {
            mSpringFestivalStyle = springFestivalStyle
        }

        if (springFestivalStyle) {
            mHasNotified = false
            mIsPlaying = false
            mPlayTimes = 0
            // Cancelling a running fade also delivers onAnimationEnd, which sees the flag already
            // true and restores full alpha.
            mFadeAnimator?.cancel()
            setBackgroundResource(R.drawable.calendar_card_spring_festival_bg)
            createAndAddViews()
            startAnimation(false)
        } else {
            // stopAnimation still runs here because mIsPlaying is set true only after it.
            removeView(mSnowLottieView)
            removeView(mIvFireworks)
            stopAnimation()
            mIsPlaying = true
            // Without a background drawable the card turns white at once, with no fade and no
            // onChange(true).
            background?.apply {
                // Fades the current background's alpha from 255 to 0 over FADE_DURATION_MS.
                val objectAnimator = ObjectAnimator.ofInt(this, "alpha", 255, 0)
                objectAnimator.duration = FADE_DURATION_MS
                mFadeAnimator = objectAnimator
                objectAnimator.addUpdateListener { valueAnimator ->
                    val value = SafeParser.parseInt(valueAnimator.animatedValue.toString())
                    // onChange(true) fires at the first update with alpha 191 or less, and
                    // mHasNotified stops later updates from repeating it.
                    if (value <= CHANGE_THRESHOLD && !mHasNotified) {
                        mHasNotified = true
                        mListener?.onChange(true)
                    }
                }
                objectAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Once the fade ends in the plain style, the background becomes a plain
                        // white color instead of the faded drawable.
                        if (mSpringFestivalStyle) {
                            background?.alpha = 255
                        } else {
                            setBackgroundColor(Color.WHITE)
                        }
                    }

                    override fun onAnimationCancel(animator: Animator?) {
                    }

                    override fun onAnimationRepeat(animator: Animator?) {
                    }
                })
                objectAnimator.start()
            } ?: setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Receives onChange(false) after the last fireworks round and onChange(true) partway through
     * the fade back to the plain style.
     */
    var mListener: OnStyleChangeListener? = null

    interface OnStyleChangeListener {
        fun onChange(changeText: Boolean)
    }


    /**
     * Reports itself visible only while the container is also focused and attached. ImageView
     * passes this on to its GIF drawable, so the fireworks halt when the window loses focus or the
     * view is detached.
     */
    inner class FireworksImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : ImageView(context, attrs, defStyleAttr) {

        override fun onVisibilityAggregated(isVisible: Boolean) {
            super.onVisibilityAggregated(isVisible && mWindowFocused && mIsAttached)
        }
    }


    companion object {
        private const val SHOW_DELAY_MS = 1100L
        private const val RESTART_DELAY_MS = 1000L
        private const val PLAY_TIMES_LIMIT = 2
        const val FADE_DURATION_MS = 2000L
        /**
         * 0.75 * 255 is 191.25, truncated to 191.
         */
        const val CHANGE_THRESHOLD = (.75 * 255).toInt()
    }
}
