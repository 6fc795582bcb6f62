package com.hs.calendar.http.entity

/**
 * 劫持上报配置
 */
class ReportHijackSwitch(
    var timeout: Long = 3000L,
    var checkList: List<String>? = null,
    var whiteList: List<String>? = null,
    var switch: Int? = null,
)
