/*
 * Pairs a mutable Int code with a nullable message, both settable after construction.
 */
package com.hs.calendar.event2

class InitFailure(var code: Int, var message: String?)
