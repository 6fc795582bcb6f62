package com.hs.calendar.http.entity

/**
 * 功德捐赠上报结果
 */
class MeritReportEntity
