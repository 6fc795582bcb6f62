/*
 * Card item list using the default round background and no divider.
 */
package com.bellerio.home.card.model

import com.hs.calendar.http.entity.card.CardCommon

class CardListItem(list: List<CardCommon.CardItem>) : ListItemBase<List<CardCommon.CardItem>>(list)
