package com.bellerio.http.entity.questionandanswer

/**
 * 黄历页问答卡片
 */
class CardQuestion(var cardTitle: String? = null, var items: List<QuestionEntity>? = null, var expertIcon: String? = null)
