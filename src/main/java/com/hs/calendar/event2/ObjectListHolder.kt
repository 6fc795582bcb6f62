package com.hs.calendar.event2

/**
 * 列表数据持有者
 */
class ObjectListHolder(var items: List<Any>)
