/*
 * Shows question entities as cards in a RecyclerView, where tapping a card opens the detail screen
 * for that entity and sends a tracking event named with the optional prefix. Data comes in through
 * the constructor, is replaced by setData or extended by appendData, and both cause a full redraw.
 * The last row hides its divider, and it shows the "no more" footer only after noMoreData() is
 * called and only if hideFooter is false.
 */
package com.hs.calendar.home.questionandanswer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.activity.QuestionDetailActivity
import com.hs.calendar.databinding.ItemQuestionBinding
import com.hs.calendar.http.entity.questionandanswer.QuestionEntity
import lib.common.core.util.ImageLoader
import lib.common.core.util.LimitClickWrapper
import lib.common.core.util.getOrNull
import lib.common.core.util.size
import lib.analytics.tracking.event.EventTracker

/**
 * 问卷调查 适配器
 *
 * @param datas        数据
 * @param totalItemCount    数据的总条数
 * @param hideFooter   是否隐藏"没有更多"
 */
class QuestionAdapter(
    private var datas: MutableList<QuestionEntity?>?,
    val totalItemCount: Int,
    val hideFooter: Boolean = false
) : RecyclerView.Adapter<QuestionAdapter.Holder>() {

    /**
     * When this is null, the event name is sent without a prefix.
     */
    private var eventPrefix:String?=null

    /**
     * Adds to the current list and redraws every row; if datas is null, nothing is added and
     * nothing is redrawn.
     */
    fun appendData(data: List<QuestionEntity?>) {
        datas?.run {
            addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the adapter's own list, so any change made through it is not reported to the
     * RecyclerView.
     */
    fun getDatas(): MutableList<QuestionEntity?>? = datas


    class Holder(val binding: ItemQuestionBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * 上下文
     */
    private lateinit var context: Context

    /**
     * 是否是最后一页
     */
    private var noMoreData: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Saved here because the click handler and the image loader in onBindViewHolder use it, so
        // at least one holder must be created before any bind.
        context = parent.context
        return Holder(ItemQuestionBinding.inflate(LayoutInflater.from(context)))
    }

    /**
     * Example with 5 items: only position 4 hides its divider, and it shows the footer only once
     * noMoreData() has run and hideFooter is false.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // If no entity is found for this position, the holder keeps whatever it showed before.
        datas.getOrNull(position)?.let { data ->
            holder.binding.apply {
                container.setOnClickListener(LimitClickWrapper {

                    QuestionDetailActivity.startWithEntity(context, data)
                    EventTracker.track("${eventPrefix?:""}有问必答卡片-点击")
                })
                // 调查封面
                ImageLoader.load(context, data.thumbnailUrl, thumbnail)
                // 调查标题
                title.text = data.title
                // 描述
                desc.text = data.desc
                // 参与人数
                questioners.text = data.questioners
                // 良性评价比率
                goodCommentRate.text = data.goodCommentRate

                //分割线
                divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE

                // "没有更多"
                footer.visibility =
                    if (hideFooter || position != itemCount - 1 || !noMoreData) View.GONE else View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int = datas.size()

    /**
     * A null list changes nothing, while an empty list clears the rows; the redraw happens even
     * when datas is null.
     */
    fun setData(list: List<QuestionEntity?>?) {
        if (list == null) return
        datas?.run {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * 没有更多数据了
     */
    fun noMoreData() {
        noMoreData = true
        // Only the last row is refreshed, since it is the only row whose footer can change.
        notifyItemChanged(itemCount - 1)
    }

    /**
     * The click handler reads the prefix at tap time, so a new prefix also applies to cards that
     * are already bound.
     */
    fun setEventPrefix(prefix:String?){
        eventPrefix=prefix
    }
}
