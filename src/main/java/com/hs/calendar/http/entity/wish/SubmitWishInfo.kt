package com.hs.calendar.http.entity.wish

import com.hs.calendar.http.entity.pay.ThirdPayInfo

/**
 * 提交祈福的结果；收费香返回订单信息
 */
class SubmitWishInfo(
    var type: String? = null,
    var merit: Int = 0,
    var incenseTime: String? = null,
    var msgContent: String? = null,
    var actionText: String? = null,
    var isCloudJumpFirst: Boolean = false,
    var urlType: Int = 0,
    var url: String? = null,
    var givenVip: Int = 0,
    var payMode: Int = 0,
    var orderNo: String? = null,
    var orderInfo: ThirdPayInfo? = null,
) : java.io.Serializable
