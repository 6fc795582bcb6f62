/*
 * Turns a null String into empty text and returns any other string unchanged.
 */
package com.hs.calendar.utils.taskid

fun String?.nullToEmpty() = this ?: ""
