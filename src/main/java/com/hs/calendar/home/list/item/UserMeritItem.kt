/*
 * List row for optional user merit info, created with the TYPE_NONE position.
 */
package com.hs.calendar.home.list.item

import com.hs.calendar.http.entity.task.UserMeritInfo

class UserMeritItem(info: UserMeritInfo? = null) : ListItemBase<UserMeritInfo?>(info)
