/*
 * The merit alert shown after an order: a jump flag plus nested MeritInfo texts and a link.
 */
package com.hs.calendar.http.entity.wish

/**
 * 订单完成后的功德提示
 */
class WishAlertResponse(var isCloudJumpFirst: Boolean = false, var meritInfo: MeritInfo? = null) {

    /**
     * Unlike the Int merit elsewhere, merit here is a string.
     */
    class MeritInfo(
        var merit: String? = null,
        var msgTitle: String? = null,
        var msgContent: String? = null,
        var actionText: String? = null,
        var incenseTime: String? = null,
        var urlType: Int = 0,
        var url: String? = null,
    )
}
