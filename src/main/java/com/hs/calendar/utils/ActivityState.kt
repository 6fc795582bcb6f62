package com.hs.calendar.utils

import android.app.Activity

/**
 * 检查 [activity] 是否不为空且未结束、未销毁
 */
fun isActivityValid(activity: Activity?) = activity != null && !activity.isFinishing && !activity.isDestroyed

/**
 * 检查 [activity] 是否可以安全使用
 */
fun isActivityAlive(activity: Activity?) = isActivityValid(activity)
