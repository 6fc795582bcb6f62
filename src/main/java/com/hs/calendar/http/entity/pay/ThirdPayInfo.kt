package com.hs.calendar.http.entity.pay

/**
 * 第三方支付下单参数
 */
class ThirdPayInfo(var alipayInfo: String? = null, var wechatInfo: String? = null)
