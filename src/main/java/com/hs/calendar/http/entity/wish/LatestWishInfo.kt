package com.hs.calendar.http.entity.wish

import com.hs.calendar.wish.entity.Wish

/**
 * 最近一次祝愿
 */
class LatestWishInfo(
    var todayFreeStatus: Int = 0,
    var todayTaskStatus: Int = 0,
    var defaultIncenseId: String? = null,
    var godWishList: List<Wish>? = null,
    var wishList: UserWish? = null,
)
