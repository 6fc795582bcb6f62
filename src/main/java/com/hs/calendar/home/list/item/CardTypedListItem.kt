package com.hs.calendar.home.list.item

import com.hs.calendar.http.entity.card.CardCommon

/**
 * Card item.
 */
class CardTypedListItem(items: List<CardCommon.CardItem>, type: Int) :
    ListItemBase<List<CardCommon.CardItem>>(items, type)
