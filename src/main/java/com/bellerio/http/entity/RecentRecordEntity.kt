package com.bellerio.http.entity

/**
 * 网页上报的最近使用工具记录
 */
class RecentRecordEntity
