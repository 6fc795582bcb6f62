package com.hs.calendar.event2

/**
 * 最近使用工具变化
 */
class RecentToolsChangedEvent
