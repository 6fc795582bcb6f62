package com.hs.calendar.http.entity.base

/**
 * 旧版带版本号的数据，版本号为字符串
 */
class OldVerData<T>(var ver: String? = null, var data: T? = null)
