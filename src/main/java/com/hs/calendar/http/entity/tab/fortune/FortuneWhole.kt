/*
 * The overall fortune section: its score fields, texts and an optional ad block.
 */
package com.hs.calendar.http.entity.tab.fortune

/**
 * 综合运势
 */
class FortuneWhole(
    var title: String? = null,
    var index: Int = 0,
    var level: Int = 0,
    var evaluation: String? = null,
    var analysisTitle: String? = null,
    var analysis: String? = null,
    var adver: FortuneAdTeletext? = null,
) {
    /**
     * These are set after construction. showCover starts false, shadowType starts at 4 and
     * bottomMargin starts at 0.
     */
    var coverDesc: String? = null
    var showCover: Boolean = false
    var shadowType: Int = 4
    var bottomMargin: Int = 0
}
