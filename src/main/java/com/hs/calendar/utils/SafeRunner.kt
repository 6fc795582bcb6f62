/*
 * Runs a block and catches only Exception, printing its stack trace, so Errors still propagate.
 * runWithFinally runs final afterwards even when an Error escapes.
 */
package com.hs.calendar.utils

object SafeRunner {
    fun runSafely(operation: () -> Unit) {
        try {
            operation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inline fun runWithFinally(operation: () -> Unit, final: () -> Unit) {
        try {
            try {
                operation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            final()
        }
    }
}
