/*
 * Displays a self-rendered big-image native ad and can turn its close button into a membership
 * prompt. Construction builds a TopOnNativeAdLoader and calls reinitialize, which inflates the ad
 * layout and fills the lateinit view fields that the ITopOnAdView getters return. If the
 * configured close-guide text is non-empty, tapping the close icon shows a guide mask for 5000 ms.
 * The mask's confirm button then becomes the view returned by getCloseView. loadMobAdBySelf hides
 * everything when the user skips ads and otherwise hands this view to the loader.
 */
package com.bellerio.platformTopon.advertise.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.anythink.nativead.api.ATNativeAdView
import com.bellerio.R
import com.bellerio.advertise.MobAdCallback
import com.bellerio.data.UserInfoStore
import com.bellerio.topon.TopOnNativeAdLoader
import com.hs.calendar.activity.MemberCenterActivity
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.preferences.AppSwitchStore
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.process.ThreadUtils
import com.rj.util.statistic.StatisticHelper

class BigImgAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ATNativeAdView(context, attrs), ITopOnAdView {

    // 自渲染View
    private lateinit var selfRenderView: View

    private lateinit var closeGuideMaskView: View

    private lateinit var closeAdView: View

    private lateinit var adLoader: TopOnNativeAdLoader

    /**
     * Bound to the close icon only when a guide text is configured, so that tap shows the guide
     * instead of closing the ad.
     */
    private val closeGuideBtnClickListener = DebouncedClickListener { view ->
        showCloseGuide(this@BigImgAdView, view)
    }

    private fun showCloseGuide(bigImgAdView: BigImgAdView, view: View) {
        bigImgAdView.closeGuideMaskView.visibility = View.VISIBLE
        // 拦截遮罩层上的点击
        bigImgAdView.closeGuideMaskView.setOnClickListener { }
        // The timer hides the mask even if the member entry already hid it; hiding twice only sets
        // GONE again.
        ThreadUtils.runOnMainThreadDelayed({
            hideCloseGuide(
                bigImgAdView
            )
        }, 5000)
        // 会员引导-曝光
        StatisticHelper.reportEvent("大图广告-会员引导-曝光")
    }

    /**
     * Hides the mask at once on leaving for the member center rather than waiting for the 5000 ms
     * timer.
     */
    private val memberEntryClickListener = DebouncedClickListener { view ->
        // 会员引导-下一步-点击
        StatisticHelper.reportEvent("大图广告-会员引导-下一步-点击")
        MemberCenterActivity.start(this@BigImgAdView.context)
        this@BigImgAdView.closeGuideMaskView.visibility = View.GONE
    }

    private fun hideCloseGuide(bigImgAdView: BigImgAdView) {
        bigImgAdView.closeGuideMaskView.visibility = View.GONE
    }

    init {

        // The loader is created before reinitialize, and reinitialize sets every lateinit view, so
        // the getters work as soon as construction ends.
        adLoader = TopOnNativeAdLoader(context, "YOUR_TOPON_PLACEMENT_ID")

        reinitialize()
    }

    override fun getAdType(): Int {
        return 1
    }

    override fun setAdVisibility(visibility: Int) {
        this.visibility = visibility
    }

    override fun getCloseView(): View {
        return closeAdView
    }

    override fun setMaskViewVisible(visibility: Int) {
        closeGuideMaskView.visibility = visibility
    }

    override fun getSelfRenderView(): View {
        return selfRenderView
    }

    override fun loadMobAdBySelf(
        sceneId: String?,
        eventPrefix: String?,
        holder: BaseViewHolder?,
        callback: MobAdCallback?
    ) {
        // When isAdPass is true, the holder and this view are hidden and the callback gets
        // onMobAdFailed; no load is started.
        val isAdEnable = !UserInfoStore.isAdPass()
        if (!isAdEnable) {
            holder?.setVisible(false)
            visibility = GONE
            callback?.onMobAdFailed()
            return
        } else {
            holder?.setVisible(true)
            visibility = VISIBLE
        }
        adLoader.loadAd(sceneId, eventPrefix, this, callback)
    }

    override fun resetState() {

    }

    override fun reinitialize() {
        var layoutInflater = LayoutInflater.from(context)
        // Each call inflates a new layout with no parent and rebinds all view fields, replacing
        // those from any earlier call.
        selfRenderView = layoutInflater.inflate(R.layout.view_ad_big_img, null, false)
        closeAdView = selfRenderView.findViewById(R.id.iv_ad_bigimg_close)
        closeGuideMaskView = selfRenderView.findViewById(R.id.ll_ad_bigimg_close_guide)
        val tvCloseGuideDesc: TextView = selfRenderView.findViewById(R.id.tv_ad_close_guide_desc)
        val tvCloseGuideEntry: View = selfRenderView.findViewById(R.id.tv_ad_close_guide_entry)
        val ivCloseGuideBtn: View = selfRenderView.findViewById(R.id.tv_ad_close_guide_confirm)
        // 点击引导
        tvCloseGuideEntry.setOnClickListener(memberEntryClickListener)
        var closeAdGuideDesc = AppSwitchStore.getAdCloseGuideDesc()
        if (!TextUtils.isEmpty(closeAdGuideDesc)) {
            tvCloseGuideDesc.text = closeAdGuideDesc
            closeAdView.setOnClickListener(closeGuideBtnClickListener)
            // After this swap, getCloseView returns the guide's confirm button, while the visible
            // close icon opens the guide. With empty text, closeAdView stays the close icon and
            // gets no listener here.
            closeAdView = ivCloseGuideBtn
        }
    }
}
