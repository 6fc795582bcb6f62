/*
 * List row for optional user growth info; it defaults to null data and TYPE_NONE.
 */
package com.hs.calendar.home.list.item

import com.hs.calendar.http.entity.user.UserGrowthInfo

class UserGrowthItem(info: UserGrowthInfo? = null, type: Int = TYPE_NONE) :
    ListItemBase<UserGrowthInfo?>(info, type)
