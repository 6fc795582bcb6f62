/*
 * Open and memberless; VipLevelUpdateEvent, and through it VipLevelChangedEvent, inherit from it.
 */
package com.hs.calendar.event2

open class EmptyMarkerE
