/*
 * Shows a spring-festival effect on the calendar card: turning the style on swaps in a festive
 * background, adds a fireworks GIF view under a looping snow Lottie view, and plays the fireworks
 * for a fixed number of rounds. One shared animation callback ends each round and either starts
 * the next one or cancels the snow and, after a delay, notifies the listeners. Window attach,
 * detach and focus changes pause and resume the effect through the shared flags mPaused,
 * mIsAttached, mWindowFocused and mHasFinished. Turning the style off removes the views, stops
 * playback and fades the background out, telling the style listener once its alpha falls to a
 * threshold.
 */
package com.hs.calendar.home.calendar.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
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
import com.hs.calendar.R
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.NumberParser

class CalendarCardContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mSnowLottieView: LottieAnimationView? = null
    private var mIvFireworks: ImageView? = null
    private var mFireworksDrawable: GifDrawable? = null

    /**
     * Set by pauseAnimation; it blocks startAnimation and makes a GIF that finishes loading while
     * paused hide itself.
     */
    private var mPaused = false
    private var mIsPlaying = false
    /**
     * Makes onChange(true) fire at most once per fade-out; it is reset each time the style turns
     * on.
     */
    private var mHasNotified = false
    private var mIsAttached = false
    private var mSpringFestivalStyle = false
    /**
     * Counts the fireworks rounds started since the style last turned on and is compared against
     * maxPlayTimes.
     */
    private var mPlayTimes = 0
    /**
     * Created lazily by the first startAnimation, reused for every later round and cleared by
     * stopAnimation.
     */
    private var mLastFireworkCallback: Animatable2Compat.AnimationCallback? = null
    private var mOnFireworkAnimationEndListener: CalendarTabFragment.OnFireworkAnimationEndListener? = null
    var mListener: OnStyleChangeListener? = null
    /**
     * True while the style is off, which turns pauseAnimation, resumeAnimation and stopAnimation
     * into no-ops and makes loadFireworks load the GIF again instead of reusing it.
     */
    private var mHasFinished = true
    private var mWindowFocused = true

    init {
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Resets the snow to its first frame and hides it.
     */
    private fun cancelSnowAnim() {
        mSnowLottieView?.apply {
            cancelAnimation()
            progress = 0f
            visibility = View.GONE
        }
    }

    /**
     * Runs on every switch to the style, creating fresh views; index 0 puts the fireworks at the
     * bottom and the snow directly above them.
     */
    private fun createAndAddViews() {
        val ivFireworks = FireworksImageView(context)
        ivFireworks.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        mIvFireworks = ivFireworks

        val lottieSnowView = LottieAnimationView(context)
        lottieSnowView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DisplayUtils.getScreenWidth(context) * 4
        )
        lottieSnowView.setAnimation("snow/data.json")
        lottieSnowView.imageAssetsFolder = "snow/images"
        lottieSnowView.repeatCount = LottieDrawable.INFINITE
        mSnowLottieView = lottieSnowView
        addView(ivFireworks, 0)
        addView(lottieSnowView, 1)
    }

    /**
     * If the view already holds a GifDrawable and the effect is active, the drawable is restarted
     * in place; otherwise the asset GIF is loaded through Glide, bypassing the memory cache.
     */
    private fun loadFireworks(imageView: ImageView?) {
        imageView ?: return
        try {
            val drawable = imageView.drawable
            if (drawable !is GifDrawable || mHasFinished) {
                Glide.with(context)
                    .asGif()
                    .skipMemoryCache(true)
                    .load("file:///android_asset/spring_festival_fireworks.gif")
                    .addListener(object : RequestListener<GifDrawable> {
                        override fun onResourceReady(
                            resource: GifDrawable?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            mFireworksDrawable = resource
                            resource?.apply {
                                // A single loop makes the drawable end after each round, so the
                                // shared callback can count rounds.
                                setLoopCount(1)
                            }
                            val callback = mLastFireworkCallback
                            // The callback goes only to a GIF loaded into the current fireworks
                            // view, not to a view left over from an earlier style switch.
                            if (imageView == mIvFireworks && callback != null) {
                                resource?.registerAnimationCallback(callback)
                            }
                            if (mPaused) {
                                // If a pause arrived while loading, the new drawable is hidden
                                // once the view is next processed.
                                post { setGifDrawableVisible(false) }
                            }
                            // Returning false lets Glide set the drawable into the view as usual.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                    }).into(imageView)
            } else {
                drawable.apply {
                    setLoopCount(1)
                    setVisible(true /* visible */, false/* restart */)
                    // A running drawable is stopped before start so the call begins a new run
                    // rather than being ignored.
                    if (isRunning) {
                        stop()
                        start()
                    } else {
                        start()
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Starts the snow only if it is idle, so later rounds keep the snow running.
     */
    private fun loadSnowAnimation() {
        mSnowLottieView?.apply {
            if (!isAnimating) {
                playAnimation()
            }
        }
    }

    /**
     * With maxPlayTimes 2, the first call sets mPlayTimes to 1 and shows fireworks after 1100 ms;
     * when that round ends, 1 < 2 leads to startAnimation(true), which raises the count to 2 and
     * shows fireworks at once; when that round ends, 2 >= 2 cancels the snow and notifies 1000 ms
     * later.
     */
    private fun startAnimation(restart: Boolean) {
        if (mPaused) {
            return
        }
        mIsPlaying = true
        mPlayTimes++
        if (mLastFireworkCallback == null) {
            mLastFireworkCallback = object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    mIsPlaying = false
                    if (mPlayTimes >= maxPlayTimes) {
                        cancelSnowAnim()
                        postDelayed({
                            // The end notifications are skipped if the effect is paused when the
                            // delay runs out.
                            if (!mPaused) {
                                mListener?.onChange(false)
                                mOnFireworkAnimationEndListener?.onFireworkAnimationEnd()
                            }
                        }, finishDelay)
                    } else {
                        startAnimation(true)
                    }
                }
            }
        }
        loadSnowAnimation()
        // Only the first round of a run waits loadDelay; rounds started from the callback follow
        // immediately.
        val delayTime = if (restart) 0L else loadDelay
        postDelayed({
            loadFireworks(mIvFireworks)
        }, delayTime)
    }

    /**
     * Shows or hides the current GIF without restarting it.
     */
    private fun setGifDrawableVisible(visible: Boolean) {
        try {
            mFireworksDrawable?.setVisible(visible, false)
        } catch (e: Throwable) {
        }
    }

    /**
     * Holds a single listener; a new one replaces the old.
     */
    fun addOnFireworkAnimationEndListener(listener: CalendarTabFragment.OnFireworkAnimationEndListener) {
        mOnFireworkAnimationEndListener = listener
    }

    /**
     * Acts only while paused, unfinished, attached and focused; a round already in progress is
     * simply shown again, otherwise a new round starts after the load delay.
     */
    fun resumeAnimation() {
        if (mPaused && !mHasFinished && mIsAttached && mWindowFocused) {
            mPaused = false
            try {
                mSnowLottieView?.resumeAnimation()
                if (mIsPlaying) {
                    setGifDrawableVisible(true)
                } else {
                    startAnimation(false)
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Keeps mIsPlaying unchanged, so resumeAnimation can tell whether to show the current round or
     * start another.
     */
    fun pauseAnimation() {
        if (!mPaused && !mHasFinished) {
            mPaused = true
            try {
                mSnowLottieView?.pauseAnimation()
                setGifDrawableVisible(false)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Recycling the drawable and clearing its callbacks keeps a finished GIF from starting further
     * rounds.
     */
    fun stopAnimation() {
        if (mHasFinished) {
            return
        }
        mIsPlaying = false
        try {
            cancelSnowAnim()
            mFireworksDrawable?.apply {
                recycle()
                clearAnimationCallbacks()
            }
            mFireworksDrawable = null
        } catch (e: Throwable) {
        }
        mLastFireworkCallback = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsAttached = true
        // resumeAnimation checks focus as well; this only skips the call early.
        if (mWindowFocused) {
            resumeAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsAttached = false
        pauseAnimation()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Losing focus, or gaining it while detached, pauses the effect.
        mWindowFocused = hasFocus
        if (hasFocus && mIsAttached) {
            resumeAnimation()
        } else {
            pauseAnimation()
        }
    }

    fun setSpringFestivalStyle(springFestivalStyle: Boolean) {
        // Setting the current value again does nothing, so the views are never added twice.
        if (mSpringFestivalStyle == springFestivalStyle) {
            return
        }
        mSpringFestivalStyle = springFestivalStyle
        if (springFestivalStyle) {
            // Resets the per-session state so the fade notice and the round count start over.
            mHasNotified = false
            mHasFinished = false
            mPlayTimes = 0

            setBackgroundResource(R.drawable.calendar_card_spring_festival_bg)
            createAndAddViews()
            startAnimation(false)
        } else {
            removeView(mSnowLottieView)
            removeView(mIvFireworks)
            stopAnimation()
            // Set only after stopAnimation, which returns early while mHasFinished is true.
            mHasFinished = true

            background?.let {
                // Fades the festive drawable's alpha from 255 to 0 over fadeDuration (2000 ms).
                val animator = ObjectAnimator.ofInt(
                    it, "alpha", 255, 0
                )
                animator.duration = fadeDuration
                animator.addUpdateListener { animation ->
                    val alpha = animation.animatedValue.toString()
                    // The value 191 means the drawable has lost 64 of its 255 alpha steps; the
                    // first update at or below it sends onChange(true) once.
                    if (NumberParser.parseNumber(alpha) <= alphaThreshold && !mHasNotified) {
                        mHasNotified = true
                        mListener?.onChange(true)
                    }
                }
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        // The faded drawable is replaced by the default white background.
                        setBackgroundColor(Color.WHITE)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                animator.start()
            } ?: setBackgroundColor(Color.WHITE)
        }
    }

    // Reports itself visible only while the container is attached and its window has focus.
    inner class FireworksImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : ImageView(context, attrs, defStyleAttr) {
        /**
         * ImageView passes the aggregated visibility to its drawable, so the GIF counts as hidden
         * while the window lacks focus or the container is detached.
         */
        override fun onVisibilityAggregated(isVisible: Boolean) {
            super.onVisibilityAggregated(isVisible && mWindowFocused && mIsAttached)
        }
    }

    interface OnStyleChangeListener {
        /**
         * Called with true during the fade-out after the style turns off, and with false after the
         * last fireworks round.
         */
        fun onChange(changeText: Boolean)
    }

    /**
     * maxPlayTimes is the number of fireworks rounds per run; finishDelay, loadDelay and
     * fadeDuration are in milliseconds; alphaThreshold is on the 0–255 alpha scale.
     */
    companion object {
        private const val maxPlayTimes = 2
        private const val finishDelay = 1000L
        private const val loadDelay = 1100L
        const val fadeDuration = 2000L
        const val alphaThreshold = 191
    }
}
