/*
 * Empty class, final by default, whose instances hold no state.
 */
package com.hs.calendar.event

class WishRewardEvent
