/*
 * Base type for server-configured slots. isValid gates display on a non-blank imgUrl. onClick
 * reports a click event and then jumps through UrlRouter, and onAdExposed reports an exposure.
 * Subclasses may override isValid and jump.
 */
package com.hs.calendar.http.entity.ad

import android.content.Context
import com.hs.calendar.utils.UrlRouter
import com.rj.util.EventTracker

/**
 * 运营位广告：有图片即有效，点击按跳转类型打开，统计事件名由服务端下发
 */
open class AdBase(
    var title: String? = null,
    var imgUrl: String? = null,
    var urlType: Int = 0,
    var url: String? = null,
    var tag: String? = null,
    var statisticEvent: String? = null,
) : java.io.Serializable {
    open fun isValid(): Boolean {
        return !imgUrl.isNullOrBlank()
    }

    open fun jump(context: Context?, sourceFrom: String?) {
        UrlRouter.openUrl(context, urlType, url, title, null, null, null, sourceFrom, statisticEvent)
    }

    @JvmOverloads
    fun onClick(context: Context?, sourceFrom: String? = null) {
        onStatistic("-点击")
        jump(context, sourceFrom)
    }

    fun onAdExposed() {
        onStatistic("-曝光")
    }

    fun onStatistic(suffix: String?) {
        // Nothing is reported when statisticEvent is null or blank. Otherwise the suffix is
        // appended, so event "banner" with "-点击" reports "banner-点击", and a null suffix adds
        // nothing.
        statisticEvent?.takeIf { it.isNotBlank() }?.let { EventTracker.reportEvent(it + suffix.orEmpty()) }
    }
}
