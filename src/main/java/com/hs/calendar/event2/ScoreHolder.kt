/*
 * Mutable holder for a single integer value that callers must supply.
 */
package com.hs.calendar.event2

class ScoreHolder(var value: Int)
