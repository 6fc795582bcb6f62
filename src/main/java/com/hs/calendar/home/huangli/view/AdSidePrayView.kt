/*
 * Shows an almanac-page side ad image picked from a list of AdPray entries, and can play a Lottie
 * animation behind the image. Callers supply data through setData and setYiStrArray and then call
 * refreshView. refreshView picks the entry whose key appears in mYiList, loads its image, and
 * chooses animation assets from the entry's tag. Every click from the side image, the animation
 * and both close buttons goes to one onClick, which tells them apart by view id. That handler
 * reports events, counts closes and passes the remaining clicks to the entry on show.
 */
package com.hs.calendar.home.huangli.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.hs.calendar.R
import com.hs.calendar.http.entity.ad.AdPray
import com.hs.calendar.statistics.AnalyzeEventName
import com.hs.calendar.statistics.Analytics
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.prefs.AdSideCloseCounter
import com.hs.calendar.utils.prefs.HuangLiTabPrefs
import com.rj.util.EventTracker

class AdSidePrayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), OnLimitClickListener {

    /**
     * Only the side close button sets this, and once it is true, refreshView returns without
     * changing anything.
     */
    private var mHasClosed: Boolean = false
    private var mAdPrayList: List<AdPray>? = null
    private var mStatisticEvent: String? = null
    private var mYiList: List<String>? = null
    private var mSourceFrom: String? = null
    /**
     * This holds the entry last displayed by refreshView, and clicks on the image or animation
     * made before any successful refresh do nothing.
     */
    private var mAdPrayShown: AdPray? = null
    private val mLottieView: LottieAnimationView
    private val mIvAnimClose: ImageView
    private val mIvSide: ImageView

    init {
        // 先初始化动画布局
        mLottieView = LottieAnimationView(context).apply {
            // The Lottie view is added before the layout is inflated, so the inflated controls
            // draw above it.
            this@AdSidePrayView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(ALIGN_PARENT_BOTTOM)
                // The height is 10/9 of the screen width, so a 1080px width gives 1200px; it falls
                // back to 400dp when the width is not positive.
                height = if (DisplayUtils.getScreenWidth() > 0) DisplayUtils.getScreenWidth() * 10 / 9 else DisplayUtils.dp2px(400f)
            })
        }

        // 再添加控件布局，使控件浮于动画之上
        LayoutInflater.from(context).inflate(R.layout.view_wish_lottie, this)
        mIvAnimClose = findViewById(R.id.iv_anim_close)
        // Each clickable view shares this view as its listener through LimitClickWrapper, and
        // onClick then branches on the id.
        mIvAnimClose.setOnClickListener(LimitClickWrapper(this))
        mIvSide = findViewById(R.id.iv_ad)
        mIvSide.setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(LimitClickWrapper(this))

        mLottieView.run {
            // The Lottie view has no id set here, so its clicks reach the else branch of onClick
            // and are reported as animation clicks.
            setOnClickListener(LimitClickWrapper(this@AdSidePrayView))
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // When playback ends, the animation and its close button are reset and hidden,
                    // so each play runs once.
                    cancelLottieAnim()
                }

                override fun onAnimationStart(animation: Animator) {
                    mIvAnimClose.visibility = View.VISIBLE
                    mLottieView.visibility = View.VISIBLE
                }
            })
        }
    }

    private fun getAdPray(): AdPray? {
        // This returns the first entry, in list order, whose key is in mYiList. It returns null if
        // either list is null or empty, or if nothing matches. For example, yi ["A","B"] and keys
        // ["C","B","A"] give the "B" entry.
        return mYiList?.takeIf { it.isNotEmpty() }
            ?.let { yiList ->
                mAdPrayList?.takeIf { it.isNotEmpty() }?.firstOrNull {
                    yiList.contains(it.key)
                }
            }
    }

    fun cancelLottieAnim() {
        mLottieView.cancelAnimation()
        mLottieView.progress = 0f
        mLottieView.visibility = View.GONE
        mIvAnimClose.visibility = View.GONE
    }

    fun refreshView(showAnim: Boolean) {
        // When the view was closed or the pref is off, the current visibility is left untouched.
        if (!mHasClosed && HuangLiTabPrefs.isShowAdPraySide()) {
            // Once the close limit is reached, this logs the hide event and returns without
            // changing visibility.
            if (AdSideCloseCounter.isHuangCloseLimitReached()) {
                Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_AD_SIDE_HIDE_HUANG)
                return
            }

            // An entry with a blank tag counts as no match, so the view is hidden by the run
            // branch below.
            getAdPray()?.takeIf { !it.tag.isNullOrBlank() }?.apply {
                mAdPrayShown = this
                visibility = View.VISIBLE
                ImageLoadUtils.loadImageWithDefaults(context, imgUrl, mIvSide)

                if (showAnim) {
                    var animFile: String? = null
                    var heightPx = 0f
                    var assetsFolder: String? = null
                    // Only "wish" and "lamp" set assets, so any other tag still shows the image
                    // but the blank check below returns before playing.
                    when (tag) {
                        "wish" -> {
                            animFile = "wish/pray_lottie_bottom.json"
                            assetsFolder = "wish/images"
                            heightPx = 330f
                        }

                        "lamp" -> {
                            animFile = "lamp/pray_lottie_bottom.json"
                            assetsFolder = "lamp/images"
                            heightPx = 200f
                        }
                    }

                    // 如果资源异常则不播放，避免崩溃
                    try {
                        // This skips playback while an animation is running, so a repeated refresh
                        // does not restart it. Note that the return exits refreshView itself.
                        if (animFile.isNullOrBlank() || assetsFolder.isNullOrBlank() || mLottieView.isAnimating) {
                            return
                        }
                        mLottieView.setAnimation(animFile)
                        mLottieView.setImageAssetsFolder(assetsFolder)
                        // 播放动画
                        mLottieView.playAnimation()

                        (mIvAnimClose.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                            // This places the close button 100dp from the right and heightPx dp
                            // from the bottom, for example 330dp for "wish".
                            setMargins(0, 0, DisplayUtils.dp2px(100f), DisplayUtils.dp2px(heightPx))
                            mIvAnimClose.layoutParams = this
                        }
                    } catch (e: Exception) {

                    }
                } else {
                    cancelLottieAnim()
                }
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    fun setData(
        adPrayList: List<AdPray>?,
        statisticEvent: String?,
        sourceFrom: String?,
        fromTab: Boolean
    ) {
        // A null or empty list keeps the previous one, and a non-empty list is copied, so later
        // changes by the caller are not seen.
        if (ListUtils.sizeOf(adPrayList) > 0) {
            mAdPrayList = adPrayList?.toList()
        }

        // Blank event names and sources do not overwrite earlier values.
        if (!statisticEvent.isNullOrBlank()) {
            mStatisticEvent = statisticEvent
        }

        if (!sourceFrom.isNullOrBlank()) {
            mSourceFrom = sourceFrom
        }

        // 适配黄历页，设置侧边栏偏移
        if (fromTab) {
            // Passing false later does not undo a 40dp margin that was already applied.
            findViewById<View>(R.id.ll_ad)?.apply {
                layoutParams = (layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    bottomMargin = DisplayUtils.dp2px(40f)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                // Each close counts toward the limit that refreshView checks.
                mHasClosed = true
                cancelLottieAnim()
                visibility = View.GONE
                EventTracker.reportEvent("${mStatisticEvent}-关闭")
                // 侧边栏关闭计次
                AdSideCloseCounter.incrementHuangCloseTimes()
            }

            R.id.iv_anim_close -> {
                // This only stops the animation, so the side image stays and mHasClosed stays
                // false, yet the close still counts toward the same limit.
                cancelLottieAnim()
                EventTracker.reportEvent("${mStatisticEvent}-祈福动画-关闭")
                // 祈福动画关闭计次
                AdSideCloseCounter.incrementHuangCloseTimes()
            }

            else -> {
                mAdPrayShown?.apply {
                    context?.let {
                        onClick(it, mSourceFrom)
                        // The event name tells the side image apart from the animation view.
                        EventTracker.reportEvent(
                            if (v.id == R.id.iv_ad) "${mStatisticEvent}-点击" else "${mStatisticEvent}-祈福动画-点击"
                        )
                    }
                }
            }
        }
    }

    fun setYiStrArray(yiStrArray: Array<String>?) {
        // A null or empty array keeps the previous list.
        if ((yiStrArray?.size ?: 0) > 0) {
            mYiList = yiStrArray?.toList()
        }
    }
}
