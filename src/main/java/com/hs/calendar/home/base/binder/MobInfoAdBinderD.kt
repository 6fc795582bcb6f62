package com.hs.calendar.home.base.binder

import com.hs.calendar.home.base.feed.MobInfoAdModel

/**
 * 信息流广告
 */
class MobInfoAdBinderD : BaseMobAdBinder<MobInfoAdModel, BaseMobAdBinder.MobInfoAdHolder>()
