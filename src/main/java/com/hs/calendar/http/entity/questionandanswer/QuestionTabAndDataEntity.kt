package com.hs.calendar.http.entity.questionandanswer

import com.bellerio.http.entity.questionandanswer.QuestionEntity

/**
 * 有问必答的一个标签及其首页问题
 */
class QuestionTabAndDataEntity(
    var tabId: Int = 0,
    var tabName: String? = null,
    var totalCount: Int = 0,
    var questions: List<QuestionEntity>? = null
)
