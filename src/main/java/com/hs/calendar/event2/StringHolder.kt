/*
 * Wraps one mutable, nullable String that must be given at construction.
 */
package com.hs.calendar.event2

class StringHolder(var value: String?)
