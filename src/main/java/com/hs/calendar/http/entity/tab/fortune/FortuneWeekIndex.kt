/*
 * Holds four weekly sub-indexes and display state; weekCurveList collects the set ones.
 */
package com.hs.calendar.http.entity.tab.fortune

class FortuneWeekIndex {
    var shadowType: Int = 4//阴影部分的位置
    var moneyWeekIndex: SubIndex? = null
    var workWeekIndex: SubIndex? = null
    var loveWeekIndex: SubIndex? = null
    var healthWeekIndex: SubIndex? = null
    var curTabSelPos: Int = 0
    var tag: Int = 0
    var bottomMargin: Int = 0
    var showCover: Boolean = false
    val weekCurveList: List<SubIndex?>?
        get() {
            // Rebuilt on every read in money, health, work, love order, skipping nulls; with only
            // work set, the list has one entry.
            return mutableListOf<SubIndex>().apply {
                moneyWeekIndex?.run { add(this) }
                healthWeekIndex?.run { add(this) }
                workWeekIndex?.run { add(this) }
                loveWeekIndex?.run { add(this) }
            }
        }
}
