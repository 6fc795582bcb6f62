/*
 * A generic card made of a header, with title, description and a more-link, and a list of CardItem
 * entries. validItems filters the items on each read using isValid. With AdBase's isValid, that
 * keeps only items with a non-blank image. CardItem extends AdBase with share texts and a click
 * that reports under a caller-given prefix.
 */
package com.hs.calendar.http.entity.card

import android.content.Context
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.utils.UrlRouter
import com.rj.util.EventTracker

/**
 * 通用卡片：标题区与一组条目，validItems 为可展示的条目
 */
class CardCommon(
    var cardType: Int = 0,
    var cardTitle: String? = null,
    var cardDesc: String? = null,
    var moreText: String? = null,
    var moreLink: String? = null,
    var imgUrl: String? = null,
    var urlType: Int = 0,
    var items: List<CardItem>? = null,
) {
    /**
     * Recomputed on every read and null when items is null.
     */
    val validItems: List<CardItem>?
        get() = items?.filter { it.isValid() }

    open class CardItem(
        var id: Int = 0,
        var desc: String? = null,
        var iconUrl: String? = null,
        var category: String? = null,
        var startTime: Long = 0,
        var endTime: Long = 0,
        var shareTitle: String? = null,
        var shareContent: String? = null,
        var shareHead: String? = null,
    ) : AdBase() {
        /**
         * Passes the three share fields to UrlRouter where AdBase.jump passes null.
         */
        override fun jump(context: Context?, sourceFrom: String?) {
            UrlRouter.openUrl(context, urlType, url, title, shareTitle, shareContent, shareHead, sourceFrom, statisticEvent)
        }

        @JvmOverloads
        fun onClick(context: Context?, toolType: String?, needLogin: Boolean, sourceFrom: String?, eventPrefix: String? = null) {
            // The event name is prefix plus title plus the click suffix: prefix "tool-" and title
            // "Dream" give "tool-Dream-点击". Without a prefix nothing is reported, and unlike
            // AdBase.onClick, statisticEvent is not used here.
            if (!eventPrefix.isNullOrEmpty()) {
                EventTracker.reportEvent(eventPrefix + title.orEmpty() + "-点击")
            }
            jump(context, sourceFrom)
        }
    }
}
