/*
 * Wraps a nullable TaskReportResponse in one mutable property.
 */
package com.bellerio.model

import com.hs.calendar.http.entity.task.TaskReportResponse

class TaskReportHolder(var response: TaskReportResponse?)
