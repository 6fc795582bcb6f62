/*
 * Third-party payment parameters returned by an order: alipayInfo is a single order string, and
 * WechatInfo holds the separate fields needed to start payment. Both classes are Serializable so
 * they can be passed in an Intent.
 */
package com.hs.calendar.http.entity.pay

/**
 * 第三方支付下单参数：支付宝为订单串，微信为调起支付所需字段
 */
class ThirdPayInfo(var alipayInfo: String? = null, var wechatInfo: WechatInfo? = null) : java.io.Serializable {

    class WechatInfo(
        var appId: String? = null,
        var partnerId: String? = null,
        var prepayId: String? = null,
        var packageValue: String? = null,
        var nonceStr: String? = null,
        var timeStamp: String? = null,
        var sign: String? = null,
    ) : java.io.Serializable
}
