/*
 * Groups year, month and day as mutable Int properties, with no range checks on any of them.
 */
package com.bellerio.model

class CalendarDate(
    var year: Int,
    var month: Int,
    var day: Int
)
