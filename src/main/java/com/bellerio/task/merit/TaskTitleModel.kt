/*
 * Pairs a title with an emphasis flag that defaults to false.
 */
package com.bellerio.task.merit

data class TaskTitleModel(var title: String?, var isHigh: Boolean = false)
