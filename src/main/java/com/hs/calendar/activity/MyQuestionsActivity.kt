/*
 * Shows the user's questions in a plain vertical list. onCreate asks the presenter for the first
 * page. The presenter's success callback then installs an adapter over the returned questions and
 * total count.
 */
package com.hs.calendar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.home.questionandanswer.adapter.QuestionAdapter
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.home.questionandanswer.http.IQuestionView
import com.hs.calendar.home.questionandanswer.http.QuestionPresenter
import com.hs.calendar.http.entity.questionandanswer.MyQuestionEntity

/**
 * 我的提问列表
 */
class MyQuestionsActivity : CalendarBaseActivity(), IQuestionView {
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        setContentView(recyclerView)
        // Only page 1, with a page size of 20, is requested; this screen loads no further pages.
        QuestionPresenter(this).fetchMyQuestions(1, 20)
    }

    override fun onFetchMyQuestionsSuccess(data: MyQuestionEntity) {
        // Each success callback replaces any earlier adapter with a new one.
        recyclerView.adapter = QuestionAdapter(data.questions, data.totalCount)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyQuestionsActivity::class.java))
        }
    }
}
