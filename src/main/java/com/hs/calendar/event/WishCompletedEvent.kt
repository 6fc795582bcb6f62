/*
 * Carries no data; a receiver can act only on its type.
 */
package com.hs.calendar.event

class WishCompletedEvent
