package com.bellerio.http.entity.questionandanswer

/**
 * 问答条目；type 区分问题、广告与列表尾
 */
class QuestionEntity {
    var type: Int = 0
    var questionId: Int = 0
    var title: String? = null
    var desc: String? = null
    var thumbnailUrl: String? = null
    var questioners: String? = null
    var goodCommentRate: String? = null
    var price: String? = null
    var coinCost: Int = 0
    var detailImageUrl: String? = null
    var answererIntroductionSwitch: Int = 0
    var answererIntroductionTitle: String? = null
    var answererIntroductionImageUrl: String? = null
    private var free: Int = 0

    fun isFree(): Int = free
}
