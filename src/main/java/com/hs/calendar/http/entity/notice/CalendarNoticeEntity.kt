package com.hs.calendar.http.entity.notice

/**
 * 日历页祈福动态
 */
class CalendarNoticeEntity(var noticeList: List<NoticeItem?>? = null)
