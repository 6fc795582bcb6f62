package com.bellerio.home.card.model

import com.bellerio.http.entity.task.UserMeritInfo

/**
 * With no info, data is null and the round background applies.
 */
class MeritItem(info: UserMeritInfo? = null) : ListItemBase<UserMeritInfo>(info)
