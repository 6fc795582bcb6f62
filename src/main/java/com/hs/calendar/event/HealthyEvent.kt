package com.hs.calendar.event

/**
 * Posted when the healthy card asks for new items.
 */
class HealthyEvent
