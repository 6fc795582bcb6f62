/*
 * Wraps one mutable, non-null Long timestamp given at construction.
 */
package com.hs.calendar.event2

class TimestampHolder(var timestamp: Long)
