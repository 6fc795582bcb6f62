package com.bellerio.http.entity.questionandanswer

/**
 * 黄历页问答卡片
 */
class CardQuestion
