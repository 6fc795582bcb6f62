/*
 * Mutable holder for one integer, which must be given at construction.
 */
package com.hs.calendar.event2

class LevelHolder(var value: Int)
