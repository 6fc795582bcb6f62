/*
 * Turns a duration in seconds into strings with Chinese unit suffixes, using integer division so
 * each unit is truncated, never rounded. Three selectors pick a formatter by the largest threshold
 * the value strictly exceeds. A year is fixed at 365 days with no leap days. The file also pads an
 * Int to two digits and computes an end-of-day timestamp through LunarCalendar.
 */
package com.hs.calendar.utils

import com.hs.calendar.lunar.LunarCalendar
import java.util.Calendar

/**
 * Every formatter below treats its Long receiver as seconds; MILLIS_PER_SECOND is used only by
 * getEndOfDayTimestamp.
 */
const val MILLIS_PER_SECOND = 1000L
const val SECONDS_PER_MINUTE = 60L
const val SECONDS_PER_HOUR = 3600L
const val SECONDS_PER_DAY = 86400L

fun Long.formatSeconds(): String {
    return "${this}秒"
}

fun Long.formatDaysHours(): String {
    // For example, 90000 gives 1天1小时, while exactly 86400 gives 1天 because a zero hour part is
    // dropped.
    val days = this / SECONDS_PER_DAY
    val hours = (this % SECONDS_PER_DAY) / SECONDS_PER_HOUR
    return if (hours > 0) "${days}天${hours}小时" else "${days}天"
}

fun Long.formatDaysHoursMinutes(): String {
    // For example, 90061 gives days 1 and a remainder of 3661, which yields 1天1小时1分钟; zero parts
    // are still printed.
    val days = this / SECONDS_PER_DAY
    val remainingSeconds = this % SECONDS_PER_DAY
    val hours = remainingSeconds / SECONDS_PER_HOUR
    val minutes = (remainingSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
    return "${days}天${hours}小时${minutes}分钟"
}

fun Long.formatDays(): String {
    val days = this / SECONDS_PER_DAY
    return "${days}天"
}

fun Long.formatHoursMinutes(): String {
    // For example, 5400 gives 1小时30分钟 and 3600 gives 1小时.
    val hours = this / SECONDS_PER_HOUR
    val remainingSeconds = this % SECONDS_PER_HOUR
    val minutes = remainingSeconds / SECONDS_PER_MINUTE
    return if (minutes > 0) "${hours}小时${minutes}分钟" else "${hours}小时"
}

fun Long.formatHours(): String {
    return "${this / SECONDS_PER_HOUR}小时"
}

/**
 * Hours are not capped at 24, so 90061 gives 25小时1分钟1秒.
 */
fun Long.formatHoursMinutesSeconds(): String {
    val hours = this / SECONDS_PER_HOUR
    val remainingSeconds = this % SECONDS_PER_HOUR
    val minutes = remainingSeconds / SECONDS_PER_MINUTE
    val seconds = remainingSeconds % SECONDS_PER_MINUTE
    return "${hours}小时${minutes}分钟${seconds}秒"
}

fun Long.formatMinutesSeconds(): String {
    val minutes = this / SECONDS_PER_MINUTE
    val seconds = this % SECONDS_PER_MINUTE
    return "${minutes}分钟${seconds}秒"
}

fun Long.formatMinutes(): String {
    return "${this / SECONDS_PER_MINUTE}分钟"
}

private const val SECONDS_PER_YEAR = SECONDS_PER_DAY * 365L

fun Long.formatDurationPrecise(): String {
    // The comparisons are strict, so exactly 86400 falls through to the hours branch and gives
    // 24小时0分钟0秒.
    return when {
        this > SECONDS_PER_YEAR -> formatYearsDaysHours()
        this > SECONDS_PER_DAY -> formatDaysHoursMinutes()
        else -> formatHoursMinutesSeconds()
    }
}

fun Long.formatDurationLargestUnit(): String {
    // Boundaries stay in the smaller unit; for example, 60 gives 60秒 and 3600 gives 60分钟.
    return when {
        this > SECONDS_PER_YEAR -> formatYears()
        this > SECONDS_PER_DAY -> formatDays()
        this > SECONDS_PER_HOUR -> formatHours()
        this > SECONDS_PER_MINUTE -> formatMinutes()
        else -> formatSeconds()
    }
}

fun Long.formatDurationTwoUnits(): String {
    // For example, 90 gives 1分钟30秒 and 90000 gives 1天1小时.
    return when {
        this > SECONDS_PER_YEAR -> formatYearsDays()
        this > SECONDS_PER_DAY -> formatDaysHours()
        this > SECONDS_PER_HOUR -> formatHoursMinutes()
        this > SECONDS_PER_MINUTE -> formatMinutesSeconds()
        else -> formatSeconds()
    }
}

// 年、日、时
fun Long.formatYearsDaysHours(): String {
    // For example, 31626000 is one 31536000-second year plus 90000 seconds, giving 1年1天1小时.
    val years = this / SECONDS_PER_YEAR
    val remainingSeconds = this % SECONDS_PER_YEAR
    val days = remainingSeconds / SECONDS_PER_DAY
    val hours = (remainingSeconds % SECONDS_PER_DAY) / SECONDS_PER_HOUR
    return "${years}年${days}天${hours}小时"
}

// 年、日（去除时）
fun Long.formatYearsDays(): String {
    val years = this / SECONDS_PER_YEAR
    val remainingSeconds = this % SECONDS_PER_YEAR
    val days = remainingSeconds / SECONDS_PER_DAY
    return if (days > 0) "${years}年${days}天" else "${years}年"
}

// 仅年
fun Long.formatYears(): String {
    return "${this / SECONDS_PER_YEAR}年"
}

// 格式化为两位数
fun Int.formatTwoDigits(): String {
    // For example, 7 gives 07 and 12 stays 12.
    return if (this < 10) "0$this" else "$this"
}

/**
 * 获取同一天的结束时间戳
 */
fun Long.getEndOfDayTimestamp(
): Long {
    // The year, the zero-based month as Calendar returns it and the day are read in the device's
    // default time zone. They are passed with hour 24, minute 0 and second 0 to
    // LunarCalendar.getShanghaiMillisWithTime, whose result is returned unchanged.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this * MILLIS_PER_SECOND
    return LunarCalendar.getShanghaiMillisWithTime(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH),
        24,
        0,
        0
    )
}

/**
 * The JvmName gives Java callers a static method that takes seconds as an argument, distinct from
 * the extension of the same name.
 */
@JvmName("formatDurationTwoUnitsOf")
fun formatDurationTwoUnits(seconds: Long): String = seconds.formatDurationTwoUnits()
