package com.hs.calendar.http.entity.membercenter

/**
 * 会员价格档位
 */
class MonthlyPriceList(
    var id: Int = 0,
    var memberName: String? = null,
    var memberPrice: String? = null,
    var realPrice: String? = null,
    var dailyPrice: String? = null,
    var discountMark: String? = null,
    var discountType: Int = 0,
    var notAllowPayType: String? = null,
)
