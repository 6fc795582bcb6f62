package com.bellerio.luckyday

import com.hs.calendar.bean.LuckyDayInquiry

/**
 * One collected lucky day: its row id, the yi matter it was collected for and its date ("yyyy-M-d").
 */
class LuckyDayDBBean(val id: Int, val yiName: String, val dateKey: String) {
    var inquiry: LuckyDayInquiry? = null
}
