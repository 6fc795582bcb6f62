package com.hs.calendar.http.entity.wish

/**
 * 祈福祖师列表，时间为秒
 */
class WishGodListEntity(
    var merit: Int = 0,
    var degree: String? = null,
    var serverTime: Long = 0,
    var clientTime: Long = 0,
    var godList: List<ReqGod>? = null,
    var textual: List<String>? = null,
)
