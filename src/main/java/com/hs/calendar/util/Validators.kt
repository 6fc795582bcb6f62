/*
 * Small checks for a time window and a code entry.
 */
package com.hs.calendar.util

object Validators {

    @JvmStatic
    fun isWithinRange(start: Long, end: Long): Boolean {
        if (start == 0L && end == 0L) {
            return true
        }
        if (start >= end) {
            return false
        }
        // Bounds are in seconds, 0 and 0 means no window, and the check includes both ends.
        val now = System.currentTimeMillis() / 1000
        return now in start..end
    }

    @JvmStatic
    fun isValidCode(formatId: Int, content: String?): Boolean {
        if (content.isNullOrBlank()) {
            return false
        }
        return formatId in 1..3
    }
}
