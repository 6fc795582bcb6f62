package com.hs.calendar.http.entity.fortune

/**
 * 删除关联用户的结果，status 为 1 表示成功
 */
class FortuneDeleteInfo(var status: Int = 0)
