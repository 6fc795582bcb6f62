/*
 * Fetches question-and-answer data over HTTP and hands each result to the IQuestionView given at
 * construction. Each fetch sends an asynchronous request tagged with the current user's pass id.
 * Each callback makes one success or failure call on the view. A reply counts as success only when
 * HttpUtils.isSuccess accepts it; otherwise the server's msg is wrapped in an Exception. Nothing
 * is cached or shared between calls.
 */
package com.hs.calendar.home.questionandanswer.http

import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.questionandanswer.MyQuestionEntity
import com.hs.calendar.http.entity.questionandanswer.QuestionPageEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response

/**
 * 有问必答的数据请求，结果交给 IQuestionView
 */
class QuestionPresenter(private val view: IQuestionView) {

    fun fetchTabDataList() {
        ApiProvider.apiList.fetchQuestionTabList(CalendarUserCenterHelper.getPassId(BaseApplication.getContext()))
            .enqueue(object : Callback<Response<QuestionPageEntity?>?> {
                override fun onResponse(call: Call<Response<QuestionPageEntity?>?>?, response: Response<QuestionPageEntity?>?) {
                    if (HttpUtils.isSuccess(response)) {
                        // The tab list may still be null on success, because data and tabDataList
                        // are both nullable, and the view receives it as is.
                        view.onFetchTabDataListSuccess(response?.data?.tabDataList)
                    } else {
                        // When the response itself is null, this Exception carries a null message.
                        view.onFetchTabDataListFailure(Exception(response?.msg))
                    }
                }

                override fun onFailure(call: Call<Response<QuestionPageEntity?>?>?, e: Throwable?) {
                    // A null throwable is replaced by an Exception with no message, so the view
                    // never receives null here.
                    view.onFetchTabDataListFailure(e ?: Exception())
                }
            })
    }

    /**
     * pageNum and pageSize are passed to the request unchecked.
     */
    fun fetchMyQuestions(pageNum: Int, pageSize: Int) {
        ApiProvider.apiList.getMyQuestionsByPage(CalendarUserCenterHelper.getPassId(BaseApplication.getContext()), pageNum, pageSize)
            .enqueue(object : Callback<Response<MyQuestionEntity?>?> {
                override fun onResponse(call: Call<Response<MyQuestionEntity?>?>?, response: Response<MyQuestionEntity?>?) {
                    val data = response?.data
                    // Unlike the tab fetch, a successful reply with null data is handled as a
                    // failure, so onFetchMyQuestionsSuccess always gets a non-null entity.
                    if (HttpUtils.isSuccess(response) && data != null) {
                        view.onFetchMyQuestionsSuccess(data)
                    } else {
                        view.onFetchMyQuestionsFailure(Exception(response?.msg))
                    }
                }

                override fun onFailure(call: Call<Response<MyQuestionEntity?>?>?, e: Throwable?) {
                    view.onFetchMyQuestionsFailure(e ?: Exception())
                }
            })
    }
}
