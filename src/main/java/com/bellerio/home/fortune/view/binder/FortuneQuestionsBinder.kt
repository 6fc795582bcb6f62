/*
 * Binds a question card in a RecyclerView: a title row, up to six question entries and an expert
 * icon, all taken from one CardQuestion. onCreateViewHolder inflates the card, and
 * FortuneQuestionsHolder looks up its views once. onBindViewHolder then fills those views on every
 * bind, resetting any state a recycled holder may still carry. Clicks open either the question
 * list screen or one question's detail screen and report a statistics event, and attaching the
 * card reports an exposure event.
 */
package com.bellerio.home.fortune.view.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.hs.calendar.activity.QuestionAndAnswerActivity
import com.bellerio.activity.QuestionDetailActivity
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.http.entity.questionandanswer.CardQuestion
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

class FortuneQuestionsBinder : BaseViewBinder<CardQuestion, FortuneQuestionsBinder.FortuneQuestionsHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // Passing false inflates with the parent's layout params but leaves attaching to
        // RecyclerView.
        val root = inflater.inflate(R.layout.card_fortune_tab_questions, parent, false)
        return FortuneQuestionsHolder(root)
    }

    /**
     * The holder may be recycled, so every view whose state can change is set again here, not only
     * in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: FortuneQuestionsHolder, position: Int, item: CardQuestion) {
        // Visibility is restored first because an earlier bind with no items may have hidden this
        // holder.
        holder.setVisible(true)
        // A null or blank title writes nothing, so the text view keeps whatever text it already
        // shows.
        item.cardTitle?.takeUnless { it.isBlank() }?.let {
            holder.mTitleTextView.text = it
        }

        // The title row and the expert row open the same screen but report different events.
        holder.mTitleLayout.setOnClickListener(DebouncedClickListener {
            QuestionAndAnswerActivity.start(mActivity)
            StatisticHelper.reportEvent("运势tab页-有问必答卡片-更多-点击")
        })

        holder.mExpertLayout.setOnClickListener(DebouncedClickListener {
            QuestionAndAnswerActivity.start(mActivity)
            StatisticHelper.reportEvent("运势tab页-有问必答卡片-真人问答-点击")
        })

        // An empty list is treated like null: the card is hidden rather than shown with blank
        // slots.
        item.items?.takeUnless { it.isEmpty() }?.let { items ->
            listOf(holder.mItemView0, holder.mItemView1, holder.mItemView2,
                    holder.mItemView3, holder.mItemView4, holder.mItemView5).forEach {
                // Clearing all six slots first stops a recycled holder from showing titles or
                // firing listeners from its last item.
                it.text = ""
                it.setOnClickListener(null)
            }
            // i is the next slot to fill and is separate from the list index, so skipped entries
            // can leave slots unused.
            var i = 0
            for (questionEntity in items) {
                if (questionEntity != null) {
                    // an entry without a title does not take up a slot
                    if (TextUtils.isEmpty(questionEntity.title)) continue
                    // Once i reaches 6 no branch matches, so only the first six counted entries
                    // are shown and the rest are ignored. A list holding only nulls or untitled
                    // entries leaves the card visible with every slot empty.
                    when (i) {
                        0 -> {
                            holder.mItemView0.text = questionEntity.title
                            // The listener captures this loop's questionEntity, so each slot opens
                            // its own question's detail screen.
                            holder.mItemView0.setOnClickListener(DebouncedClickListener {
                                QuestionDetailActivity.start(mActivity, questionEntity.questionId)
                                StatisticHelper.reportEvent("运势tab页-有问必答卡片-选项-点击")
                            })
                        }
                        1 -> {
                            holder.mItemView1.text = questionEntity.title
                            holder.mItemView1.setOnClickListener(DebouncedClickListener {
                                QuestionDetailActivity.start(mActivity, questionEntity.questionId)
                                StatisticHelper.reportEvent("运势tab页-有问必答卡片-选项-点击")
                            })
                        }
                        2 -> {
                            holder.mItemView2.text = questionEntity.title
                            holder.mItemView2.setOnClickListener(DebouncedClickListener {
                                QuestionDetailActivity.start(mActivity, questionEntity.questionId)
                                StatisticHelper.reportEvent("运势tab页-有问必答卡片-选项-点击")
                            })
                        }
                        3 -> {
                            holder.mItemView3.text = questionEntity.title
                            holder.mItemView3.setOnClickListener(DebouncedClickListener {
                                QuestionDetailActivity.start(mActivity, questionEntity.questionId)
                                StatisticHelper.reportEvent("运势tab页-有问必答卡片-选项-点击")
                            })
                        }
                        4 -> {
                            holder.mItemView4.text = questionEntity.title
                            holder.mItemView4.setOnClickListener(DebouncedClickListener {
                                QuestionDetailActivity.start(mActivity, questionEntity.questionId)
                                StatisticHelper.reportEvent("运势tab页-有问必答卡片-选项-点击")
                            })
                        }
                        5 -> {
                            holder.mItemView5.text = questionEntity.title
                            holder.mItemView5.setOnClickListener(DebouncedClickListener {
                                QuestionDetailActivity.start(mActivity, questionEntity.questionId)
                                StatisticHelper.reportEvent("运势tab页-有问必答卡片-选项-点击")
                            })
                        }
                    }
                }
                // Null entries still advance i, so they use up a slot and leave its text and
                // listener cleared. Untitled entries skip this line and use none. Example:
                // [A, null, B] puts A in slot 0 and B in slot 2.
                i++
            }
        } ?: run {
            // Reached only when items is null or empty; the next bind calls setVisible(true)
            // again.
            holder.setVisible(false)
        }

        // A non-null, non-blank URL makes the icon visible before the image is loaded into it.
        item.expertIcon?.takeUnless { it.isBlank() }?.let {
            holder.mExpertIconView.visibility = View.VISIBLE
            ImageLoader2.loadImage(mActivity, it, holder.mExpertIconView)
        } ?: run {
            // GONE, not INVISIBLE, so the missing icon takes up no space in the layout.
            holder.mExpertIconView.visibility = View.GONE
        }

    }

    /**
     * Reports the exposure event each time the base class calls this for an attached holder, not
     * once per item.
     */
    override fun onViewRealAttachedToWindow(holder: FortuneQuestionsHolder) {
        StatisticHelper.reportEvent("运势tab页-有问必答卡片-曝光")
    }

    /**
     * Holds direct references to the card's views so each bind skips repeated findViewById
     * lookups.
     */
    class FortuneQuestionsHolder(itemView: View) : BaseViewHolder(itemView) {

        var mTitleLayout: View
        var mTitleTextView: TextView

        var mItemView0: TextView
        var mItemView1: TextView
        var mItemView2: TextView
        var mItemView3: TextView
        var mItemView4: TextView
        var mItemView5: TextView

        var mExpertIconView: ImageView
        var mExpertLayout: View

        /**
         * Every lookup assumes card_fortune_tab_questions contains these ids with matching view
         * types; the six question slots must be TextViews.
         */
        init {
            mTitleLayout = itemView.findViewById(R.id.fl_fortune_card_title)
            mTitleTextView = itemView.findViewById(R.id.card_title_title_view)
            mItemView0 = itemView.findViewById(R.id.ll_fortune_card_question_item_0)
            mItemView1 = itemView.findViewById(R.id.ll_fortune_card_question_item_1)
            mItemView2 = itemView.findViewById(R.id.ll_fortune_card_question_item_2)
            mItemView3 = itemView.findViewById(R.id.ll_fortune_card_question_item_3)
            mItemView4 = itemView.findViewById(R.id.ll_fortune_card_question_item_4)
            mItemView5 = itemView.findViewById(R.id.ll_fortune_card_question_item_5)

            mExpertIconView = itemView.findViewById(R.id.iv_fortune_card_question_expert)
            mExpertLayout = itemView.findViewById(R.id.ll_fortune_card_question_expert)
        }
    }
}
