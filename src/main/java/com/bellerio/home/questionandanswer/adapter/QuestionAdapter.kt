/*
 * Shows question cards in a RecyclerView, inserts an ad entry after every third question counted
 * across appended pages, and can end the list with a no-more footer. Incoming lists pass through
 * fillModAd, which adds entries typed TYPE_AD and carries the leftover count in
 * offsetItemCountForAd so ad spacing continues across appendData calls. getItemViewType reads each
 * entry's type, onCreateViewHolder builds a footer, ad or question holder from it, and
 * onBindViewHolder fills question cards or refreshes ads. mContext is only assigned in
 * onCreateViewHolder, so clicks and image loading rely on a holder having been created first.
 */
package com.bellerio.home.questionandanswer.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import android.content.Intent
import com.bellerio.databinding.ItemQuestionBinding
import com.hs.calendar.home.base.binder.BaseMobAdBinder
import com.bellerio.http.entity.questionandanswer.QuestionEntity
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.bellerio.utils.ListUtils
import com.rj.util.EventTracker

class QuestionAdapter(list: List<QuestionEntity>?, val totalItemCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds questions, inserted ad entries and the footer in one list, so indexes here are adapter
     * positions.
     */
    private val mDatas: MutableList<QuestionEntity> = ArrayList()
    private lateinit var mContext: Context
    private var mEventPrefix: String? = null

    /**
     * 上次追加后未凑满一组的条目数，用于计算广告插入位置
     */
    private var offsetItemCountForAd = 0

    val datas: List<QuestionEntity>
        get() = mDatas

    class QuestionHolder(val binding: ItemQuestionBinding) : RecyclerView.ViewHolder(binding.root)

    class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Counts each new item's 1-based index plus the carried offset and puts an ad after every
     * multiple of MOD_AD_TIME. Example: offset 1 and five items give sums 2 to 6, so ads follow
     * the 2nd and 5th items and the new offset is 6 % 3 = 0.
     */
    private fun fillModAd(list: List<QuestionEntity>?) {
        if (list == null) {
            return
        }
        val fillList = ArrayList<QuestionEntity>()
        /**
         * Below MOD_AD_TIME combined, no sum can reach a multiple, so the list is added unchanged.
         */
        if (list.size + offsetItemCountForAd >= MOD_AD_TIME) {
            for ((index, questionEntity) in list.withIndex()) {
                val elementIndex = index + 1
                if ((elementIndex + offsetItemCountForAd) % MOD_AD_TIME == 0) {
                    fillList.add(questionEntity)
                    val adEntity = QuestionEntity()
                    adEntity.type = TYPE_AD
                    fillList.add(adEntity)
                } else {
                    fillList.add(questionEntity)
                }
            }
            mDatas.addAll(fillList)
        } else {
            mDatas.addAll(list)
        }
        /**
         * Example: offset 2 plus two items leaves 4 % 3 = 1 for the next append.
         */
        offsetItemCountForAd = (list.size + offsetItemCountForAd) % MOD_AD_TIME
    }

    private fun onQuestionClick(questionEntity: QuestionEntity, view: View?) {
        // Opens the detail screen by class name, passing questionId under key_question_id.
        mContext.startActivity(Intent().setClassName(mContext, "com.bellerio.activity.QuestionDetailActivity").putExtra("key_question_id", questionEntity.questionId))
        EventTracker.reportEvent((mEventPrefix ?: "") + "有问必答卡片-点击")
    }

    fun setEventPrefix(eventPrefix: String?) {
        mEventPrefix = eventPrefix
    }

    fun appendData(data: List<QuestionEntity>) {
        fillModAd(data)
        notifyDataSetChanged()
    }

    /**
     * The footer goes at the current end, so any later appendData would add items after it.
     */
    fun noMoreData() {
        val entity = QuestionEntity()
        entity.type = TYPE_FOOTER
        mDatas.add(entity)
        notifyItemInserted(itemCount - 1)
    }

    /**
     * Adds the list directly, skipping fillModAd, so no ads are inserted and offsetItemCountForAd
     * keeps its old value.
     */
    fun setData(list: List<QuestionEntity>?) {
        if (list == null) {
            return
        }
        mDatas.clear()
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return ListUtils.sizeOf(mDatas)
    }

    override fun getItemViewType(position: Int): Int {
        val questionEntity = ListUtils.getItem(mDatas, position)
        // An index with no entry falls back to TYPE_QUESTION.
        return questionEntity?.type ?: TYPE_QUESTION
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val questionEntity = ListUtils.getItem(mDatas, position) ?: return
        when (questionEntity.type) {
            TYPE_QUESTION -> {
                val questionHolder = holder as QuestionHolder
                val binding = questionHolder.binding
                // The listener is set again on every bind, so a recycled card opens the entry now
                // at this position.
                binding.layout.setOnClickListener(DebouncedClickListener { view -> onQuestionClick(questionEntity, view) })
                ImageLoader2.load(mContext, questionEntity.thumbnailUrl, binding.thumbnail)
                binding.title.text = questionEntity.title
                binding.desc.text = questionEntity.desc
                binding.questioners.text = questionEntity.questioners
                binding.goodCommentRate.text = questionEntity.goodCommentRate
            }
            TYPE_AD -> {
                // The cast holds because onCreateViewHolder returns this holder type for TYPE_AD.
                val mobInfoAdHolder = holder as BaseMobAdBinder.MobInfoAdHolder
                mobInfoAdHolder.event = "YOUR_AD_PLACEMENT_ID"
                mobInfoAdHolder.mobAdId = "有问必答页-网盟左图右文广告"
                mobInfoAdHolder.refreshAd(null)
            }
            TYPE_FOOTER -> {}
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return if (viewType == TYPE_FOOTER) {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_question_no_more, parent, false)
            FooterHolder(itemView)
        } else if (viewType == TYPE_AD) {
            val mobInfoAdHolder = BaseMobAdBinder.createHolderWithPadding(parent, 0, 0)
            val holderView = mobInfoAdHolder.itemView as ViewGroup
            // Adds a 0.5dp divider with 12dp side margins as the last child of the ad holder's
            // root view.
            val view = View(holderView.context)
            val margin = DensityUtils.dp2px(0.5f)
            val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin)
            layoutParams.setMargins(
                    DensityUtils.dp2px(12f),
                    0,
                    DensityUtils.dp2px(12f),
                    0)
            view.layoutParams = layoutParams
            view.setBackgroundColor(Color.parseColor("#eeeeee"))
            holderView.addView(view)
            mobInfoAdHolder
        } else {
            val binding = ItemQuestionBinding.inflate(LayoutInflater.from(mContext))
            QuestionHolder(binding)
        }
    }

    companion object {
        const val TYPE_QUESTION = 0
        const val TYPE_FOOTER = -1
        const val TYPE_AD = 1
        private const val MOD_AD_TIME = 3
    }

    /**
     * Runs after the property initializers, so the constructor list gets ads through the same
     * offset logic.
     */
    init {
        mDatas.clear()
        fillModAd(list)
    }
}
