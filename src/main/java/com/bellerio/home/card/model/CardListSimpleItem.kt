/*
 * Card item list with default round background; adds no members.
 */
package com.bellerio.home.card.model

import com.hs.calendar.http.entity.card.CardCommon

class CardListSimpleItem(list: List<CardCommon.CardItem>) : ListItemBase<List<CardCommon.CardItem>>(list) {

}
