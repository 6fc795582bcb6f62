/*
 * List row wrapping Mine tab ad entries, created with the default TYPE_NONE background.
 */
package com.hs.calendar.home.list.item

import com.hs.calendar.http.entity.tab.MineTabEntity

class MineAdsListItem(items: List<MineTabEntity.MineAdsItem>) :
    ListItemBase<List<MineTabEntity.MineAdsItem>>(items)
