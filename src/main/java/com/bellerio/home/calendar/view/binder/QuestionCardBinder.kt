/*
 * Renders a question-and-answer card in a RecyclerView list: the view holder finds its views and
 * builds a nested QuestionAdapter list, and the binder fills it from a CardQuestion item. The
 * binder reads mSource, not declared here, to pick a statistics event prefix when it creates a
 * holder, then hands that prefix to the holder's adapter. The refresh button fetches fresh
 * questions through ApiProvider and swaps them into the same holder's adapter. An empty list or a
 * failed fetch shows the no-data layout instead.
 */
package com.bellerio.home.calendar.view.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.hs.calendar.activity.QuestionAndAnswerActivity
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.questionandanswer.adapter.QuestionAdapter
import com.hs.calendar.http.api.ApiProvider
import com.bellerio.http.entity.questionandanswer.CardQuestion
import com.bellerio.http.entity.questionandanswer.QuestionEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.ClickThrottle
import com.bellerio.utils.DebouncedClickListener
import com.hs.calendar.utils.ListUtils
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.statistic.StatisticHelper
import java.util.ArrayList

class QuestionCardBinder(
    private val bgResId: Int = 0,
) : BaseViewBinder<CardQuestion, QuestionCardBinder.QuestionCardViewHolder>() {
    /**
     * Taken from the parent of the most recently created holder; it is used to start the activity
     * and to read the pass id on refresh.
     */
    private var mContext: Context? = null
    private lateinit var mEventPrefix: String

    /**
     * Must run before onViewRealAttachedToWindow or the click handlers, because it initialises the
     * lateinit mEventPrefix that they read.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        mContext = parent.context
        // Statistic events are prefixed by the page that hosts the card
        mEventPrefix = if (mSource == "index_huangli_question_card") {
            "黄历-"
        } else {
            "首页-"
        }
        val view = inflater.inflate(R.layout.card_question_answer, parent, false)
        // The default of 0 keeps the layout's own background; only a positive resource id replaces
        // it.
        if (bgResId > 0) {
            view.setBackgroundResource(bgResId)
        }
        return QuestionCardViewHolder(view, mEventPrefix)
    }

    /**
     * Click listeners are set again on every bind because holders are recycled, so each listener
     * captures the holder it currently serves.
     */
    override fun onBindViewHolder(holder: QuestionCardViewHolder, position: Int, item: CardQuestion) {
        holder.isVisible = true
        holder.mTvMore.setOnClickListener {
            // A click flagged as rapid returns before the activity starts or the event is
            // reported.
            if (ClickThrottle.isRapidCall()) {
                return@setOnClickListener
            }
            mContext?.let { QuestionAndAnswerActivity.start(it) }
            StatisticHelper.reportEvent("${mEventPrefix}有问必答卡片-更多-点击")
        }
        holder.mTvRefresh.setOnClickListener(DebouncedClickListener { _ ->
            reloadQuestions(holder)
            StatisticHelper.reportEvent("${mEventPrefix}有问必答卡片-换一换-点击")
        })

        // With zero items the empty layout is shown and the list and refresh button are hidden;
        // with three items the reverse holds.
        if (ListUtils.sizeOf(item.items) == 0) {
            holder.mNoDateLayout.visibility = View.VISIBLE
            holder.mQuestionListView.visibility = View.GONE
            holder.mTvRefresh.visibility = View.GONE
        } else {
            holder.mNoDateLayout.visibility = View.GONE
            holder.mQuestionListView.visibility = View.VISIBLE
            holder.mTvRefresh.visibility = View.VISIBLE
        }
        holder.mCardTitleView.text = item.cardTitle
        // The adapter is reused across binds and only its data is replaced.
        holder.mQuestionAdapter?.setData(item.items)
    }

    override fun onViewRealAttachedToWindow(holder: QuestionCardViewHolder) {
        StatisticHelper.reportEvent("${mEventPrefix}有问必答卡片-曝光")
    }

    /**
     * Requests a new batch for the same pass id and source, then updates this holder in place
     * rather than rebinding it.
     */
    private fun reloadQuestions(holder: QuestionCardViewHolder) {
        val sPassId = CalendarUserCenterHelper.getPassId(mContext)
        val call = ApiProvider.apiList
            .refreshQuestions(sPassId, mSource)
        call.enqueue(object : Callback<Response<List<QuestionEntity?>?>?> {
            override fun onResponse(
                call: Call<Response<List<QuestionEntity?>?>?>?,
                response: Response<List<QuestionEntity?>?>?,
            ) {
                // The data reaches the adapter only if the response exists, HttpUtils reports
                // success, data is non-null and the adapter exists. Null entries are dropped, so
                // [q1, null, q2] shows two questions. If any earlier condition fails, the empty
                // state is shown instead.
                response?.takeIf { HttpUtils.isSuccess(it) }?.data
                    ?.takeIf { holder.mQuestionAdapter != null }
                    ?.let { holder.mQuestionAdapter?.setData(it.filterNotNull()) }
                    ?: holder.run {
                        mNoDateLayout.visibility = View.VISIBLE
                        mQuestionListView.visibility = View.GONE
                        mTvRefresh.visibility = View.GONE
                    }

            }

            // A network failure gives the same empty state as an empty or unsuccessful response.
            override fun onFailure(call: Call<Response<List<QuestionEntity?>?>?>?, t: Throwable?) {
                holder.mNoDateLayout.visibility = View.VISIBLE
                holder.mQuestionListView.visibility = View.GONE
                holder.mTvRefresh.visibility = View.GONE
            }
        })
    }

    class QuestionCardViewHolder(itemView: View, eventPrefix: String) :
        BaseViewHolder(itemView) {
        val mQuestionListView: RecyclerView
        val mNoDateLayout: View
        val mTvRefresh: TextView

        val mCardTitleView: TextView
        val mTvMore: TextView
        var mQuestionAdapter: QuestionAdapter? = null
        /**
         * This starting list is handed to the adapter at construction; later updates go through
         * setData.
         */
        var mQuestionList: MutableList<QuestionEntity> = ArrayList()

        init {
            mQuestionListView = itemView.findViewById(R.id.rv_card_question_list)
            mQuestionListView.layoutManager = LinearLayoutManager(itemView.context)
            mNoDateLayout = itemView.findViewById(R.id.ll_no_data)
            mTvRefresh = itemView.findViewById(R.id.tv_refresh)
            mCardTitleView = itemView.findViewById(R.id.card_title_title_view)
            mTvMore = itemView.findViewById(R.id.card_title_more_view)
            mQuestionAdapter = QuestionAdapter(mQuestionList, 3)
            mQuestionAdapter?.setEventPrefix(eventPrefix)
            mQuestionListView.adapter = mQuestionAdapter
        }
    }
}
