@file:JvmName("ObjectNullUtils")

package com.hs.calendar.utils

/**
 * 检查多个对象是否都不空
 */
fun allNotNull(vararg args: Any?) = anyNull(*args).not()

/**
 * 检查多个对象是否有空
 */
fun anyNull(vararg args: Any?) = args.any { it == null }
