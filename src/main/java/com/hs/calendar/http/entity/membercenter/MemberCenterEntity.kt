/*
 * Pairs monthly price list and member info, each VerData-wrapped and null by default.
 */
package com.hs.calendar.http.entity.membercenter

import com.hs.calendar.http.entity.base.VerData

class MemberCenterEntity(
    var monthlyPriceList: VerData<List<MonthlyPriceList?>?>? = null,
    var memberInfo: VerData<MemberEntity?>? = null
)
