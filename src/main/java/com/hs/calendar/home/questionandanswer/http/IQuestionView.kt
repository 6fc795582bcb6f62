/*
 * Callbacks for question-and-answer requests, with success and failure hooks for the tab list and
 * for the user's own questions; each has an empty default body.
 */
package com.hs.calendar.home.questionandanswer.http

import com.hs.calendar.http.entity.questionandanswer.MyQuestionEntity
import com.hs.calendar.http.entity.questionandanswer.QuestionTabAndDataEntity

interface IQuestionView {

    /** 获取标签列表及其子数据成功 */
    fun onFetchTabDataListSuccess(data: List<QuestionTabAndDataEntity>?) {}

    /** 获取标签列表及其子数据失败 */
    fun onFetchTabDataListFailure(throwable: Throwable) {}


    fun onFetchMyQuestionsSuccess(data: MyQuestionEntity) {

    }

    fun onFetchMyQuestionsFailure(throwable: Throwable) {

    }
}
