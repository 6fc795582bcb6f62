package com.bellerio.http.entity

/**
 * 择吉高级查询结果，jiDate 为毫秒时间戳
 */
class AdvancedInquiryEntity(var advancedLuckDayList: List<AdvancedLuckDay>? = null) {

    class AdvancedLuckDay(var jiDate: Long = 0, var jiLevel: Int = 0)
}
