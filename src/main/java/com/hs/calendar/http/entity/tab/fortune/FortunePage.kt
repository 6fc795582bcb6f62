/*
 * Groups the three sections of one page and gives null-safe shortcuts into them.
 */
package com.hs.calendar.http.entity.tab.fortune

/**
 * 一页运势（某天、本周或本月）
 */
class FortunePage(
    var whole: FortuneWhole? = null,
    var index: FortuneIndex? = null,
    var tips: FortuneTips? = null,
) {
    /**
     * Marks the backing field transient, so serializers that honour that modifier skip it; it
     * stays false until code sets it.
     */
    @Transient
    var isToday: Boolean = false

    /**
     * This and the shortcuts below return null when whole or index is missing, instead of
     * throwing.
     */
    fun getFortuneTotalEvaluation(): String? = whole?.evaluation
    val fortuneMoney get() = index?.money
    val fortuneHealth get() = index?.health
    val fortuneWork get() = index?.work
    val fortuneLove get() = index?.love
}
