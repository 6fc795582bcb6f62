package com.hs.calendar.event2

/**
 * 计数器持有者模型
 */
class CounterHolder(var value: Int = -1)
