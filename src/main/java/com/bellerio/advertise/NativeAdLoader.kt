package com.bellerio.advertise

import android.view.View

/** A network's native ad loader: bind stores the slot, requestAd fetches, renderAd fills the bound view. */
abstract class NativeAdLoader {
    abstract fun bind(cloudKey: String?, logTag: String?, container: View?, callback: MobAdCallback?)

    abstract fun loadAd(cloudKey: String?, logTag: String?, container: View?, callback: MobAdCallback?)

    abstract fun requestAd()

    abstract fun renderAd()
}
