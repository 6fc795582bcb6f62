/*
 * Pairs an optional, mutable text with a mutable flag that starts off.
 */
package com.hs.calendar.home.calendar.view.appropriate

class TextToggle(var text: String? = null, var enabled: Boolean = false)
