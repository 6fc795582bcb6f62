/*
 * Wraps one common list row with a caller-chosen background type.
 */
package com.bellerio.home.card.model

import com.hs.calendar.http.entity.tab.MineTabEntity

class CommonItem(data: MineTabEntity.CommonListItem, type: Int) : ListItemBase<MineTabEntity.CommonListItem>(data, type)
