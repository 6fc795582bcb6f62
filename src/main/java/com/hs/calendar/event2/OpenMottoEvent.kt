/*
 * Has no properties, so creating one needs no arguments.
 */
package com.hs.calendar.event2

class OpenMottoEvent
