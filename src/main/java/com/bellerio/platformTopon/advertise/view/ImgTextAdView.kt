/*
 * Native ad view that inflates one of two self-render layouts based on ad type. When loading, it
 * hides itself and reports failure for ad-free users; otherwise it passes itself to a TopOn
 * loader. If a close-guide text is configured, the close button opens a mask that promotes the
 * member center, and that mask's confirm button becomes the close view. Without a guide text, the
 * close button itself is the close view.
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
import com.bellerio.user.member.view.MemberCenterActivity
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.preferences.AppSwitchStore
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.process.ThreadUtils
import com.rj.util.statistic.StatisticHelper
import kotlin.jvm.JvmOverloads

class ImgTextAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    adType: Int = 3
) : ATNativeAdView(context, attrs), ITopOnAdView {

    private lateinit var selfRenderView: View
    private lateinit var closeGuideMaskView: View
    private lateinit var closeAdView: View
    /**
     * This is declared before the init block, so it already holds the constructor value when
     * reinitialize first runs.
     */
    private var adType = adType

    private val adLoader = TopOnNativeAdLoader(context, "TOPON_IMG_TXT_PLACEMENT_ID")

    /**
     * This runs after the property initializers above, so adType and adLoader are set before
     * reinitialize fills the lateinit views.
     */
    init {
        reinitialize()
    }

    override fun getAdType() = adType

    /**
     * This returns whichever view reinitialize chose: the guide's confirm button when a guide text
     * exists, otherwise the close button.
     */
    override fun getCloseView(): View? {
        return closeAdView
    }

    override fun resetState() {

    }

    override fun setMaskViewVisible(visibility: Int) {
        closeGuideMaskView.visibility = visibility
    }

    /**
     * Setting this only updates adType; the inflated layout keeps its old arrangement until
     * reinitialize runs again.
     */
    var mAdType: Int
        get() = adType
        set(value) {
            adType = value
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
        // Ad-free users get the row and this view hidden and an immediate failure callback, and no
        // request is made.
        if (UserInfoStore.isAdFree()) {
            holder?.setVisible(false)
            visibility = View.GONE
            callback?.onMobAdFailed()
            return
        }
        holder?.setVisible(true)
        visibility = View.VISIBLE
        adLoader.loadAd(sceneId, eventPrefix, this, callback)
    }

    override fun reinitialize() {
        // Only type 3 picks the text-then-image layout; every other value falls back to the
        // image-then-text one.
        selfRenderView = if (3 == adType) {
            // text on the left, image on the right
            LayoutInflater.from(context).inflate(R.layout.view_ad_txt_img, null, false)
        } else {
            // image on the left, text on the right
            LayoutInflater.from(context).inflate(R.layout.view_ad_img_txt, null, false)
        }
        val closeButton = selfRenderView.findViewById<View>(R.id.iv_ad_imgtxt_close)
        closeGuideMaskView = selfRenderView.findViewById(R.id.ll_ad_imgtxt_close_guide)
        val closeGuideDescTextView = selfRenderView.findViewById<TextView>(R.id.tv_ad_close_guide_desc)
        val memberCenterEntryView = selfRenderView.findViewById<View>(R.id.tv_ad_close_guide_entry)
        val closeGuideConfirmView =
            selfRenderView.findViewById<View>(R.id.tv_ad_close_guide_confirm)
        // Opening the member center also hides the guide, so the mask does not stay over the ad.
        memberCenterEntryView.setOnClickListener(DebouncedClickListener { view ->
            StatisticHelper.reportEvent("小图广告-会员引导-下一步-点击")
            MemberCenterActivity.start(context)
            hideCloseGuide()
        })
        // without a guide text the close button itself closes the ad
        closeAdView = closeButton
        // Example: with a null or empty description, closeAdView stays the close button and this
        // method sets no listener on that button.
        val closeGuideDesc = AppSwitchStore.getAdCloseGuideDesc()
        if (!TextUtils.isEmpty(closeGuideDesc)) {
            closeGuideDescTextView.text = closeGuideDesc
            closeButton.setOnClickListener(DebouncedClickListener {
                showCloseGuide()
            })
            closeAdView = closeGuideConfirmView
        }
    }

    override fun setAdVisibility(visibility: Int) {
        setVisibility(visibility)
    }

    private fun showCloseGuide() {
        closeGuideMaskView.visibility = VISIBLE
        closeGuideMaskView.setOnClickListener {
            // consumes clicks so they do not reach the ad below the mask
        }
        // Each call posts its own 5000 ms hide, so opening the guide twice can close it sooner
        // than 5 s after the second opening.
        ThreadUtils.runOnMainThreadDelayed({
                                               hideCloseGuide()
                                           }, 5000L)
        StatisticHelper.reportEvent("小图广告-会员引导-曝光")
    }

    private fun hideCloseGuide() {
        closeGuideMaskView.visibility = GONE
    }
}
