package com.hs.calendar.event2

/**
 * 计数+标志持有者模型
 */
class CountFlagHolder(var count: Int = -1, var enabled: Boolean = false)
