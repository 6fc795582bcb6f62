/*
 * Wraps one nullable TaskReportResponse that callers may replace after construction.
 */
package com.hs.calendar.event2

import com.hs.calendar.http.entity.task.TaskReportResponse

class TaskReportHolder(var response: TaskReportResponse?)
