/*
 * Holds a list of ads with the default background type.
 */
package com.bellerio.home.card.model

import com.hs.calendar.http.entity.tab.MineTabEntity

class MineAdsListItem(items: List<MineTabEntity.MineAdsItem>) : ListItemBase<List<MineTabEntity.MineAdsItem>>(items)
