/*
 * Holds a title text and a high flag that defaults to false.
 */
package com.hs.calendar.task.model

data class TaskTitleModel(
    var title: String?,
    var isHigh: Boolean = false
)
