package com.hs.calendar.http.entity.base

/**
 * 带版本号的数据，版本号未变时服务端不下发data
 */
class VerData<T>(var ver: Int = 0, var data: T? = null)
