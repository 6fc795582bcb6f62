/*
 * Holds the monthly price list and the member info, each wrapped in VerData and nullable.
 */
package com.bellerio.http.entity.membercenter

import com.bellerio.http.entity.base.VerData

class MemberCenterEntity(
    var monthlyPriceList: VerData<List<MonthlyPriceList?>?>? = null,
    var memberInfo: VerData<MemberEntity?>? = null
)
