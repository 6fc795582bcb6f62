package com.hs.calendar.event2

/**
 * 标题计数持有者
 */
class TitleCountHolder(var title: String? = null, var count: Int = 0)
