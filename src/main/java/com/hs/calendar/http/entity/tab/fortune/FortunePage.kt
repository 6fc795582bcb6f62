package com.hs.calendar.http.entity.tab.fortune

/**
 * 一页运势（某天、本周或本月）
 */
class FortunePage(
    var whole: FortuneWhole? = null,
    var index: FortuneIndex? = null,
    var tips: FortuneTips? = null,
) {
    @Transient
    var isToday: Boolean = false

    fun getFortuneTotalEvaluation(): String? = whole?.evaluation
}
