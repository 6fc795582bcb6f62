/*
 * Mutable holder for a single boolean flag, false by default.
 */
package com.hs.calendar.event2

class FlagHolder(var flag: Boolean = false)
