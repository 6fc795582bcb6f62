/*
 * Wraps optional user merit info with default round background type.
 */
package com.bellerio.home.card.model

import com.hs.calendar.http.entity.task.UserMeritInfo

class MeritItem(info: UserMeritInfo? = null) : ListItemBase<UserMeritInfo>(info)
