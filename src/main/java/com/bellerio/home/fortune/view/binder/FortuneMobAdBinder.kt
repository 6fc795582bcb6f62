package com.bellerio.home.fortune.view.binder

import com.bellerio.home.base.model.MobAdInfo
import com.hs.calendar.home.base.binder.BaseMobAdBinder

class FortuneMobAdBinder : BaseMobAdBinder<MobAdInfo, BaseMobAdBinder.MobInfoAdHolder>() {
    init {
        // Fixes the ad type for every instance at construction, before any bind.
        setAdType(1)
    }
}
