/*
 * Mutable holder for one integer, which callers must supply.
 */
package com.hs.calendar.event2

class IndexHolder(var value: Int)
