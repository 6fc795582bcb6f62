package com.hs.calendar.http.entity.sign

/**
 * 签到日历
 */
class SignCalendar
