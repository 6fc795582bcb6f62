/*
 * One fortune information-flow entry: an AdBase plus an id, layout and label fields, with
 * hideMobAd starting false.
 */
package com.hs.calendar.http.entity.tab.fortune

import com.hs.calendar.http.entity.ad.AdBase

/**
 * 运势页信息流条目
 */
class FortuneInfoFlow(var infoId: Long = 0) : AdBase() {
    var topPadding: Int = 0
    var type: Int = 0
    var participants: String? = null
    var buttonText: String? = null
    var hideMobAd: Boolean = false
}
