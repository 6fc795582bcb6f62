package com.bellerio.platformTopon.advertise.view

import android.view.View
import com.bellerio.advertise.MobAdCallback
import com.bellerio.widget.multitype.BaseViewHolder

interface ITopOnAdView {
    fun getAdType(): Int

    fun setAdVisibility(visibility: Int)

    fun getCloseView(): View

    fun setMaskViewVisible(visibility: Int)

    fun getSelfRenderView(): View

    fun loadMobAdBySelf(sceneId: String?, eventPrefix: String?, holder: BaseViewHolder?, callback: MobAdCallback?)

    fun resetState()

    fun reinitialize()
}
