/*
 * Groups four member benefit descriptions with the links to the transaction record and member
 * service pages. Each part may be null.
 */
package com.hs.calendar.http.entity.membercenter

/**
 * 会员权益说明
 */
class MemberEntity(
    var freeAdd: MemberInfo? = null,
    var exclusiveLogo: MemberInfo? = null,
    var exclusiveCustomer: MemberInfo? = null,
    var dataRecovery: MemberInfo? = null,
    var extraInfo: ExtraInfo? = null,
) {
    class ExtraInfo(var transactionRecordUrl: String? = null, var memberServerUrl: String? = null)
}
