/*
 * Holds a luck-day list that defaults to null, a type that defaults to -1 and an expanded flag
 * that must be passed in.
 */
package com.bellerio.model

import com.bellerio.http.entity.AdvancedInquiryEntity

class LuckDayList(
    var type: Int = -1,
    var luckDays: List<AdvancedInquiryEntity.AdvancedLuckDay>? = null,
    var expanded: Boolean,
)
