package com.hs.calendar.http.entity.tab.fortune

/**
 * 分项运势指数
 */
class FortuneIndex(
    var title: String? = null,
    var money: SubIndex? = null,
    var health: SubIndex? = null,
    var work: SubIndex? = null,
    var love: SubIndex? = null,
    var adver: FortuneAdTeletext? = null,
)
