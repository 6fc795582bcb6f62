package com.hs.calendar.event2

/**
 * 两个文本持有者（可空）
 */
class StringPairHolder(var first: String? = null, var second: String? = null)
