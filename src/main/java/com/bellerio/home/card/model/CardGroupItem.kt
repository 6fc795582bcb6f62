/*
 * List entry grouping card items under an explicitly chosen background type.
 */
package com.bellerio.home.card.model

import com.hs.calendar.http.entity.card.CardCommon

class CardGroupItem(list: List<CardCommon.CardItem>, type: Int) : ListItemBase<List<CardCommon.CardItem>>(list, type)
