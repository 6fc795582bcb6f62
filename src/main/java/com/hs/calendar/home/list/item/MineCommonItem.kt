/*
 * List row for one Mine tab common entry, with a position type chosen by the caller.
 */
package com.hs.calendar.home.list.item

import com.hs.calendar.http.entity.tab.MineTabEntity

class MineCommonItem(
    item: MineTabEntity.CommonListItem,
    type: Int,
) : ListItemBase<MineTabEntity.CommonListItem>(item, type)
