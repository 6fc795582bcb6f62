/*
 * Shows a question-and-answer card in a RecyclerView list. onCreateViewHolder picks an event
 * prefix from the binder tag and inflates the card, and its holder sets up a QuestionAdapter list.
 * onBindViewHolder wires the title and refresh clicks, switches between the list and the empty
 * layout by item count, and hands the item's questions to the adapter. Tapping refresh asks the
 * server for new questions for the user's sid and the tag, and QuestionListCallback either
 * replaces the adapter data or shows the empty layout. Every holder shares the prefix and context
 * stored in onCreateViewHolder, so that call must come before any bind, click or exposure event.
 */
package com.hs.calendar.home.calendar.view.binder

import com.common.net.ResponseUtil
import com.common.stat.event.EventTracker
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.net.client.ApiProvider
import com.hs.calendar.util.ClickUtil
import com.hs.calendar.util.CollectionUtil
import com.hs.calendar.util.LimitClickWrapper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.hs.calendar.activity.QuestionAndAnswerActivity
import com.hs.calendar.home.questionandanswer.adapter.QuestionAdapter
import com.hs.calendar.http.entity.questionandanswer.CardQuestion
import com.hs.calendar.http.entity.questionandanswer.QuestionEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response

import java.util.ArrayList

class QuestionCardBinder : BaseTabBinder<CardQuestion, QuestionCardBinder.QuestionCardViewHolder>() {
    /**
     * Lateinit and assigned only in onCreateViewHolder, so reading it earlier throws.
     */
    private lateinit var mEventPrefix: String
    private var mContext: Context? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        mContext = context
        // For example, the tag "index_huangli_question_card" gives the prefix "黄历-", so the
        // exposure event becomes "黄历-有问必答卡片-曝光"; any other tag gives "首页-".
        mEventPrefix = if (tag == "index_huangli_question_card"){
            "黄历-"
        }else {
            "首页-"
        }
        val view = inflater.inflate(R.layout.card_question_answer, parent, false)
        return QuestionCardViewHolder(view,mEventPrefix)
    }
    override fun onViewRealAttachedToWindow(holder: QuestionCardViewHolder) {
        EventTracker.onEvent(mEventPrefix + "有问必答卡片-曝光")
    }

    override fun onBindViewHolder(holder: QuestionCardViewHolder, position: Int, item: CardQuestion) {
        holder.setExposureEnabled(true)
        // The listeners are assigned again on each bind, so the handlers always belong to the
        // current binder state.
        holder.mCardTitleLayout.setOnClickListener {
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            mContext?.let { QuestionAndAnswerActivity.start(it) }
            EventTracker.onEvent(mEventPrefix + "有问必答卡片-更多-点击")
        }
        holder.mTvRefresh.setOnClickListener(LimitClickWrapper {
            reloadQuestions(holder)
            EventTracker.onEvent(mEventPrefix+"有问必答卡片-换一换-点击")
        })
        // A zero size from CollectionUtil.size hides both the list and the refresh button, so
        // there is nothing to swap.
        if (CollectionUtil.size(item.items) == 0) {
            // 无内容
            holder.mNoDateLayout.visibility = View.VISIBLE
            holder.mQuestionListView.visibility = View.GONE
            holder.mTvRefresh.visibility = View.GONE
        } else {
            holder.mNoDateLayout.visibility = View.GONE
            holder.mQuestionListView.visibility = View.VISIBLE
            holder.mTvRefresh.visibility = View.VISIBLE
        }
        holder.mCardTitleView.text = item.cardTitle
        // The adapter keeps the same instance across binds, and only its data is replaced with the
        // bound item's questions.
        holder.mQuestionAdapter?.setData(item.items)
    }

    class QuestionCardViewHolder(itemView: View, eventPrefix: String) : BaseViewHolder(itemView) {
        var mQuestionAdapter: QuestionAdapter? = null
        val mQuestionListView: RecyclerView = itemView.findViewById(R.id.rv_card_question_list)
        val mNoDateLayout: View = itemView.findViewById(R.id.ll_no_data)
        val mTvRefresh: TextView = itemView.findViewById(R.id.tv_refresh)
        val mCardTitleView: TextView = itemView.findViewById(R.id.card_title_title_view)
        val mCardTitleLayout: LinearLayout = itemView.findViewById(R.id.ll_question_title)
        var mQuestionList: MutableList<QuestionEntity> = ArrayList()

        init {
            mQuestionListView.layoutManager = LinearLayoutManager(itemView.context)
            // The holder's own empty list is the adapter's first backing data, before any bind
            // supplies questions.
            mQuestionAdapter = QuestionAdapter(mQuestionList, 3, true)
            mQuestionAdapter?.setEventPrefix(eventPrefix)
            mQuestionListView.adapter = mQuestionAdapter
        }
    }

    /**
     * The sid comes from the user center for the stored context and is sent with the binder tag.
     * The response updates the holder that was passed in.
     */
    private fun reloadQuestions(holder: QuestionCardViewHolder) {
        val sid: String = CalendarUserCenterHelper.getSid(mContext)
        ApiProvider.apiList.getCardQuestions(sid, tag)
            .enqueue(QuestionListCallback(holder))
    }

    class QuestionListCallback(private val holder: QuestionCardViewHolder) :
        Callback<Response<List<QuestionEntity>>> {
        override fun onResponse(
            call: Call<Response<List<QuestionEntity>>>?,
            response: Response<List<QuestionEntity>>?,
        ) {
            // The response is kept only if ResponseUtil judges it a success; otherwise the chain
            // below ends in null.
            val wrappedResponse = response?.takeIf { ResponseUtil.isSuccess(it) }
            // The elvis branch runs whenever this nested chain evaluates to null, for example when
            // the response is null, ResponseUtil rejects it, or the data is null.
            response?.let {
                wrappedResponse?.let {
                    val bodyData = it.data
                    bodyData?.let {
                        holder.mQuestionAdapter?.setData(it)
                    }
                }
            }?:run {
                // failed request, empty data or missing adapter: show the empty state
                holder.mNoDateLayout.visibility = View.VISIBLE
                holder.mQuestionListView.visibility = View.GONE
                holder.mTvRefresh.visibility = View.GONE
            }
        }


        /**
         * A failed call leaves the same empty layout as a rejected response.
         */
        override fun onFailure(call: Call<Response<List<QuestionEntity>>>, t: Throwable?) {
            holder.mNoDateLayout.visibility = View.VISIBLE
            holder.mQuestionListView.visibility = View.GONE
            holder.mTvRefresh.visibility = View.GONE
        }
    }
}
