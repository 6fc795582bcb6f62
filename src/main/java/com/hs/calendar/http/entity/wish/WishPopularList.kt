package com.hs.calendar.http.entity.wish

/**
 * 祖师受邀人数
 */
class WishPopularList(var godId: String? = null, var invited: Int = 0)
