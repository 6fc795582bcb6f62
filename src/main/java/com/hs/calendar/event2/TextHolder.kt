package com.hs.calendar.event2

/**
 * 文本数据持有者
 */
class TextHolder(var text: String? = null)
