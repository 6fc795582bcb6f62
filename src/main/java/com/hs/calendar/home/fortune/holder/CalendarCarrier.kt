/*
 * Holder type built from an optional Calendar passed to its constructor.
 */
package com.hs.calendar.home.fortune.holder

import java.util.Calendar

class CalendarCarrier(calendar: Calendar?)
