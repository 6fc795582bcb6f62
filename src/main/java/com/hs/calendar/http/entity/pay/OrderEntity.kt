package com.hs.calendar.http.entity.pay

/**
 * 下单结果
 */
class OrderEntity(var orderNo: String? = null, var orderInfo: ThirdPayInfo? = null)
