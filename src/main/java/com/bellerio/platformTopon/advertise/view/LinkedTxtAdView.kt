/*
 * Text-link native ad view with one fixed layout that reports type 4 and has no close view or
 * mask. Loading hides the view and calls onMobAdFailed for ad-free users; otherwise it shows
 * itself and passes itself to the TopOn loader under its own placement key.
 */
package com.bellerio.platformTopon.advertise.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.anythink.nativead.api.ATNativeAdView
import com.bellerio.R
import com.bellerio.advertise.MobAdCallback
import com.bellerio.data.UserInfoStore
import com.bellerio.topon.TopOnNativeAdLoader
import com.bellerio.widget.multitype.BaseViewHolder
import kotlin.jvm.JvmOverloads

class LinkedTxtAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ATNativeAdView(context, attrs), ITopOnAdView {

    private val adLoader = TopOnNativeAdLoader(context, "TOPON_LINKED_TXT_PLACEMENT_ID")
    private lateinit var selfRenderView: View

    init {
        reinitialize()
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
        // Unlike the image-text view, this ignores the holder, so only this view is hidden, not
        // the row.
        if (UserInfoStore.isAdFree()) {
            visibility = View.GONE
            callback?.onMobAdFailed()
            return
        }
        visibility = View.VISIBLE
        adLoader.loadAd(sceneId, eventPrefix, this, callback)
    }

    /**
     * Each call replaces the previous self-render view with a freshly inflated one.
     */
    override fun reinitialize() {
        selfRenderView = LayoutInflater.from(context)
            .inflate(R.layout.view_ad_linked_txt, null, false)
    }

    override fun setAdVisibility(visibility: Int) {
        setVisibility(visibility)
    }

    override fun getCloseView(): View? {
        return null
    }

    /**
     * This is fixed at 4, and there is no setter for changing it.
     */
    override fun getAdType() = 4

    override fun resetState() {

    }

    override fun setMaskViewVisible(visibility: Int) {

    }
}
