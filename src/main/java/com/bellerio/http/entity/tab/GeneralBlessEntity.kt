package com.bellerio.http.entity.tab

import com.bellerio.http.entity.wish.CardBlessEntity
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.http.entity.base.VerData

/**
 * 祈福首页：祈福卡片、运营卡片与祈福活动信息流
 */
class GeneralBlessEntity(
    var cardBless: VerData<CardBlessEntity>? = null,
    var cardOperation: VerData<CardBlessEntity>? = null,
    var cardInfoFlow: InfoFlows? = null,
) {
    class InfoFlows(var cardTitle: String? = null, var items: List<InfoFlowItem>? = null) {
        class InfoFlowItem(var desc: String? = null) : AdBase()
    }
}
