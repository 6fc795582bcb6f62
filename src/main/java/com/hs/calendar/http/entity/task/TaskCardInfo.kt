package com.hs.calendar.http.entity.task

/**
 * 任务中心的一组任务
 */
class TaskCardInfo(var taskType: Int = 0, var title: String? = null, var taskList: List<TaskItem>? = null)
