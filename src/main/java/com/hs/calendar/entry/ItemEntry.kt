/*
 * Holds one entry's time, title, content and url as mutable fields.
 */
package com.hs.calendar.entry

class ItemEntry(var time: Long, var title: String?, var content: String?, var url: String?)
