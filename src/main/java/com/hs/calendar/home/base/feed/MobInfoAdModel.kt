package com.hs.calendar.home.base.feed

/**
 * display and page together choose the event and ad id in BaseMobAdBinder.configureAd.
 */
open class MobInfoAdModel(var display: Int, var page: Int) {

    // 1 圆角背景，2 中间，3 顶部，4 底部，5 白色背景
    var position = 1
}
