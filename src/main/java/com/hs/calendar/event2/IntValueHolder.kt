/*
 * Wraps one mutable Int, which starts at 0 when no value is given.
 */
package com.hs.calendar.event2

class IntValueHolder(var value: Int = 0)
