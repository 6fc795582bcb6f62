/*
 * Open holder exposing a mutable, nullable Calendar to subclasses and callers.
 */
package com.hs.calendar.home.fortune.holder

import java.util.Calendar

open class CalendarHolder(var calendar: Calendar?)
