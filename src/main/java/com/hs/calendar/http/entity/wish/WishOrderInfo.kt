package com.hs.calendar.http.entity.wish

/**
 * 供奉下单结果
 */
class WishOrderInfo(var orderNo: String? = null)
