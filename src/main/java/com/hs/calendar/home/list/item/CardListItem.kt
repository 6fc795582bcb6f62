/*
 * List row holding a list of card items with the default TYPE_NONE position.
 */
package com.hs.calendar.home.list.item

import com.hs.calendar.http.entity.card.CardCommon

class CardListItem(items: List<CardCommon.CardItem>) : ListItemBase<List<CardCommon.CardItem>>(items)
