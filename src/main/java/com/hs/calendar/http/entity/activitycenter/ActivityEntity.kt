package com.hs.calendar.http.entity.activitycenter

import com.hs.calendar.http.entity.tab.CalendarTabEntity

/**
 * 活动中心分页数据，totalSize 为 -1 表示加载失败
 */
class ActivityEntity(
    var serverTime: Long = 0,
    var totalSize: Int = 0,
    var activityList: List<CalendarTabEntity.CardActivityCenter>? = null,
)
