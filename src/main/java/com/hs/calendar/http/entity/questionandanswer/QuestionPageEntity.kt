/*
 * The question page's tab list, each tab with its first questions.
 */
package com.hs.calendar.http.entity.questionandanswer

class QuestionPageEntity(var tabDataList: List<QuestionTabAndDataEntity>? = null)
