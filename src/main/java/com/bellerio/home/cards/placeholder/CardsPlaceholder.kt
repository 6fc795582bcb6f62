/*
 * Empty class with no members, fields or behaviour of its own.
 */
package com.bellerio.home.cards.placeholder

class CardsPlaceholder {
}
