package com.hs.calendar.event2

/**
 * Posted as VipLevelChangedEvent; EventBus also delivers it to EmptyMarkerE subscribers.
 */
open class VipLevelUpdateEvent : EmptyMarkerE()
