/*
 * Wraps optional user property info, also kept in the mutable property field.
 */
package com.bellerio.home.card.model

import com.hs.calendar.http.entity.tab.MineTabEntity

class UserPropertyItem(info: MineTabEntity.UserPropertyInfo? = null) : ListItemBase<MineTabEntity.UserPropertyInfo>(info) {
    var property: MineTabEntity.UserPropertyInfo? = null

    init {
        property = info
    }
}
