package com.hs.calendar.http.entity.task

/**
 * 任务上报结果
 */
class TaskReportResponse(var taskId: String? = null, var taskName: String? = null, var merit: String? = null)
