package com.bellerio.http.entity

/**
 * 桌面图标别名，startTime/endTime 为生效时间段
 */
class LauncherIcon(var aliasName: String? = null, var startTime: Long = 0, var endTime: Long = 0)
