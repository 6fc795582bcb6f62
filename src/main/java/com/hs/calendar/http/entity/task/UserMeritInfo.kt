package com.hs.calendar.http.entity.task

/**
 * 用户功德账户，hide 为 1 时隐藏兑换入口
 */
class UserMeritInfo(
    var totalMerit: Int = -1,
    var todayMerit: Int = -1,
    var meritSort: Int = 0,
    var exchangeAmount: String? = null,
    var meritExchangeIconUrl: String? = null,
    var meritExchangeTitle: String? = null,
    var meritExchangeUrl: String? = null,
    var hide: Int = 0,
)
