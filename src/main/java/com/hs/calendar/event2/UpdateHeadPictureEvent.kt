package com.hs.calendar.event2

/**
 * 两个文本持有者（可空，无默认值）
 */
class UpdateHeadPictureEvent(var first: String?, var second: String?)
