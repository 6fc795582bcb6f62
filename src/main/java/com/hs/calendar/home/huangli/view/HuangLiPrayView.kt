/*
 * A ConstraintLayout card that shows a prayer promotion from an AdPray and behaves differently in
 * each page mode. Callers pick the mode with setFrom before bindData, because bindData reads it to
 * choose the dividers, the statistic tag and whether to add a layout listener. In the HuangLi tab
 * mode, if the shine has not played and prefs allow the animation, the first layout after binding
 * sends the image's screen centre to mOnPrayViewChangeListener. showShining then sweeps the shine
 * image across the card at most once, and mHasData tells callers whether the last bind left the
 * card shown.
 */
package com.hs.calendar.home.huangli.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.hs.calendar.R
import com.hs.calendar.http.entity.ad.AdPray
import com.hs.calendar.statistics.ActionStatistics
import com.hs.calendar.statistics.Analytics
import com.hs.calendar.statistics.AnalyzeEventName
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.prefs.HuangLiTabPrefs
import com.rj.util.log.StatisticReporter

// 黄历祈福（包含推广广告）
class HuangLiPrayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mIvPrayImage: ImageView
    private val mTvYiTitle: TextView
    private val mTvPrayDesc: TextView
    private val mTvPrayAction: TextView
    private val mIvShining: ImageView
    private val mTopDivider: View
    private val mBottomDivider: View

    /**
     * True only after a bind with non-null data that the tab switch did not hide; every path that
     * hides the card sets it back to false.
     */
    var mHasData = false
        private set

    /**
     * Set by the first showShining call even when the card is hidden, so the sweep and the
     * tab-mode layout notice each happen at most once per view instance.
     */
    private var mHasShiningPlayed: Boolean = false
    var mOnPrayViewChangeListener: OnPrayViewChangeListener? = null

    /**
     * Defaults to calendar mode; bindData reads it while binding and the click listener reads it
     * again at click time.
     */
    private var mFrom = MODE_CALENDAR

    interface OnPrayViewChangeListener {
        /**
         * 布局完成后回调祈福图片的屏幕中心坐标
         */
        fun onPrayViewChanged(adPray: AdPray, location: Point)
    }

    init {
        View.inflate(context, R.layout.view_huangli_pray, this)
        mIvPrayImage = findViewById(R.id.iv_pray_image)
        mTvYiTitle = findViewById(R.id.tv_yi_title)
        mTvPrayDesc = findViewById(R.id.tv_pray_desc)
        mTvPrayAction = findViewById(R.id.tv_pray_action)
        mIvShining = findViewById(R.id.iv_shining)
        mTopDivider = findViewById(R.id.top_divider)
        mBottomDivider = findViewById(R.id.bottom_divider)
    }

    fun bindData(adPray: AdPray?) {

        // Null data hides the whole card and clears mHasData.
        if (adPray == null) {
            visibility = View.GONE
            mHasData = false
            return
        }

        // 黄历tab下，开关关闭的情况，隐藏祈福
        if (mFrom == MODE_HUANGLI_TAB && !HuangLiTabPrefs.isShowAdPrayHeader()) {
            visibility = View.GONE
            mHasData = false
            return
        }

        mHasData = true
        visibility = View.VISIBLE

        when (mFrom) {
            MODE_CALENDAR -> {
                mTopDivider.visibility = View.VISIBLE
                mBottomDivider.visibility = View.GONE
                // The statistic tag depends on the mode; in the tab mode the key gets a placement
                // suffix.
                adPray.statisticEvent = "${adPray.key}"
            }

            MODE_HUANGLI_TAB -> {
                mTopDivider.visibility = View.GONE
                mBottomDivider.visibility = View.GONE
                adPray.statisticEvent = "${adPray.key}-黄历页宜忌下方"
            }

            MODE_DETAIL -> {
                mTopDivider.visibility = View.GONE
                mBottomDivider.visibility = View.GONE
                adPray.statisticEvent = ""
            }

        }
        ImageLoadUtils.loadImage(context, adPray.imgUrl, mIvPrayImage)
        // The title is parsed as legacy HTML; a null title keeps whatever text the view already
        // had.
        adPray.title?.let {
            mTvYiTitle.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        mTvPrayDesc.text = adPray.desc
        mTvPrayAction.text = adPray.button

        // Replaces any earlier click listener, so after a rebind clicks go to the newest AdPray.
        setOnClickListener {
            when (mFrom) {
                MODE_CALENDAR -> {
                    Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_CAL_AD_PRAY_CLICK)
                    adPray.onClick(context, "index_almanac_pray_ad")
                    ActionStatistics.reportAction(20)
                }

                MODE_HUANGLI_TAB -> {
                    Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_AD_PRAY_CLICK)
                    adPray.onClick(context, "")
                }

                MODE_DETAIL -> {
                    adPray.onClick(context, "")
                }
            }
        }

        if (mFrom == MODE_HUANGLI_TAB) {

            // 光效未播放且需要展示动画时，布局完成后通知一次
            if (!mHasShiningPlayed && HuangLiTabPrefs.shouldShowPrayHeaderAnim()) {

                // The listener removes itself after its first call, so each bind reports the image
                // centre once, on the next layout.
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        mOnPrayViewChangeListener?.onPrayViewChanged(adPray, getImageCenterCoordinate())
                        removeOnLayoutChangeListener(this)
                    }
                })
            }

            StatisticReporter.reportEvent("")
        }
    }

    fun showShining() {

        if(mHasShiningPlayed){
            return
        }

        mHasShiningPlayed = true

        // The played flag is already set here, so a call while the card is hidden also blocks any
        // later sweep.
        if (visibility != VISIBLE) return

        mIvShining.visibility = View.VISIBLE
        mIvShining.post {

            // post runs after the pending layout, so the width is usually measured; if it is still
            // zero the code falls back to 40dp.
            var shiningWidth = mIvShining.measuredWidth

            if (shiningWidth <= 0) {
                shiningWidth = DisplayUtils.dp2px(40f)
            }

            // The sweep length is the card width plus the shine width, e.g. 300 + 40 = 340px. It
            // plays once over 3 s because repeatCount is 0.
            val distance = this.measuredWidth + shiningWidth

            val objectAnimator = ObjectAnimator()
            objectAnimator.target = mIvShining
            objectAnimator.duration = 3000
            objectAnimator.repeatMode = ObjectAnimator.RESTART
            objectAnimator.repeatCount = 0
            objectAnimator.propertyName = "translationX"
            objectAnimator.setFloatValues(0f, distance.toFloat())
            objectAnimator.start()
        }

    }

    /**
     * Adds half the image's measured size to this card's screen origin, so the point is the image
     * centre only when the image sits at the card's top-left. For example, a card at (20, 500)
     * with an 80×80 image gives (60, 540).
     */
    fun getImageCenterCoordinate(): Point {
        val point = Point()
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        point.x = location[0] + mIvPrayImage.measuredWidth / 2
        point.y = location[1] + mIvPrayImage.measuredHeight / 2
        return point
    }


    /**
     * Reports an exposure each time the card is attached while visible, with the event chosen by
     * mode.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == View.VISIBLE) {
            when (mFrom) {
                MODE_CALENDAR -> {
                    StatisticReporter.reportEvent("")
                }

                MODE_HUANGLI_TAB -> {
                    StatisticReporter.reportEvent("")
                }

                MODE_DETAIL -> {
                    StatisticReporter.reportEvent("")
                }

            }
        }

    }


    fun setFrom(from: Int) {
        mFrom = from
    }

    companion object {
        /**
         * 日历主页面
         */
        const val MODE_CALENDAR = 1

        /**
         * 黄历tab页面
         */
        const val MODE_HUANGLI_TAB = 2

        /**
         * 黄历详情页
         */
        const val MODE_DETAIL = 3
    }

}
