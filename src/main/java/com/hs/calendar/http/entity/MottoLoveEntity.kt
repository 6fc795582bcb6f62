package com.hs.calendar.http.entity

/**
 * 每日一句点赞结果
 */
class MottoLoveEntity
