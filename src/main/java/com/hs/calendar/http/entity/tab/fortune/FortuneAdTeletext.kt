/*
 * An AdBase placed inside a fortune block, adding its own text, button label and layout fields.
 * shadowType starts at 4, like the other fortune items.
 */
package com.hs.calendar.http.entity.tab.fortune

import com.hs.calendar.http.entity.ad.AdBase

/**
 * 运势页图文运营位，adverType 为所在区块（0 综合，1 指数，2 幸运提示）
 */
class FortuneAdTeletext(var desc: String? = null, var btnText: String? = null) : AdBase() {
    var adverType: Int = 0
    var shadowType: Int = 4
    var topMargin: Int = 0
    var bottomMargin: Int = 0
}
