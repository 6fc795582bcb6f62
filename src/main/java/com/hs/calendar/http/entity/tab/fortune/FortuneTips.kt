/*
 * Lucky tips for one page: four FortuneTipsItem slots, an optional ad block and the suggestion
 * texts.
 */
package com.hs.calendar.http.entity.tab.fortune

/**
 * 幸运提示
 */
class FortuneTips(
    var title: String? = null,
    var color: FortuneTipsItem? = null,
    var number: FortuneTipsItem? = null,
    var food: FortuneTipsItem? = null,
    var position: FortuneTipsItem? = null,
    var adver: FortuneAdTeletext? = null,
    var suggest: String? = null,
    var notSuggest: String? = null,
) {
    /**
     * iconResId and shadowType live in the body, outside the constructor, and start at 0 and 4.
     */
    class FortuneTipsItem(var title: String? = null, var value: String? = null, var desc: String? = null) {
        var iconResId: Int = 0
        var shadowType: Int = 4
    }
}
