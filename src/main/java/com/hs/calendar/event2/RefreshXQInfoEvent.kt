package com.hs.calendar.event2

/**
 * 空载体（没有任何属性）
 */
class RefreshXQInfoEvent
