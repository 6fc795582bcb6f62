package com.hs.calendar.http.entity.membercenter

/**
 * 单项会员权益
 */
class MemberInfo(
    var memberTabTitle: String? = null,
    var memberIcon: String? = null,
    var memberTitle: String? = null,
    var memberSubtitle: String? = null,
    var buttonContent: String? = null,
    var memberContent: String? = null,
    var customerServiceWechat: String? = null,
)
