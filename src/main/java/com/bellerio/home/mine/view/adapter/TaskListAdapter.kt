/*
 * Turns a list of task entries into adapter-view rows, each with a title, a description, a status
 * badge and a divider. A row is inflated once, its views are kept in a holder stored in the row's
 * tag, and getView refills them for each position. The task's status code decides the badge
 * background and text, and the divider is hidden on the last row. setItems replaces the list only
 * when it gets a non-empty one.
 */
package com.bellerio.home.mine.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bellerio.R
import com.bellerio.http.entity.task.TaskItem
import com.bellerio.utils.ListUtils

class TaskListAdapter(private val context: Context?) : BaseAdapter() {
    /**
     * Starts empty, so no rows are shown until setItems receives a non-empty list.
     */
    private var items: List<TaskItem?> = ArrayList<TaskItem?>()

    override fun getItem(i: Int): TaskItem? {
        return ListUtils.getItem(this.items, i)
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Null or empty input is ignored and the old tasks remain. The caller must call
     * notifyDataSetChanged afterwards for the list to redraw.
     */
    fun setItems(list: List<TaskItem?>?) {
        if (list != null && list.isNotEmpty()) {
            this.items = list
        }
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(this.items)
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        val holder: TaskItemHolder
        var view: View? = view

        if (view == null) {
            view = View.inflate(this.context, R.layout.item_task_list, null)
            holder = TaskItemHolder()

            holder.setDividerView(view.findViewById(R.id.vw_line))
            holder.setTitleView(view.findViewById<TextView?>(R.id.tv_title))
            holder.setDescView(view.findViewById<TextView?>(R.id.tv_title_desc))
            holder.setStatusView(view.findViewById<TextView?>(R.id.tv_status))

            view.tag = holder
        } else {
            holder = view.tag as TaskItemHolder
        }

        val item = this.getItem(i)

        // Both branches are needed because a recycled row may have been the last row before.
        // Example: with 4 items, only i == 3 hides its divider, and rows 0 to 2 show it.
        if (i == ListUtils.sizeOf(items) - 1) {
            val dividerView = holder.getDividerView()
            dividerView?.visibility = View.GONE
        }else{
            val dividerView = holder.getDividerView()
            dividerView?.visibility = View.VISIBLE
        }

        val titleView: TextView? = holder.getTitleView()
        if (titleView != null) {
            // A null item sets null title and description text, which clears text left over from a
            // recycled row.
            titleView.text = item?.name
        }

        val descView: TextView? = holder.getDescView()
        if (descView != null) {
            descView.text = item?.desc
        }

        // When the item is null, the status badge keeps whatever text and background the recycled
        // row last had.
        if (item != null) {
            // Status 1 shows the item's own action text on the waiting background. Status 2 shows
            // a fixed completed label. Any other value, such as 0 or 3, shows a fixed ended label.
            when (item.status) {
                1 -> {
                    val statusView: TextView? = holder.getStatusView()
                    if (statusView != null) {
                        statusView.setBackgroundResource(R.drawable.card_task_wait)
                        statusView.text = item.actionText
                    }
                }
                2 -> {
                    val statusView: TextView? = holder.getStatusView()
                    if (statusView != null) {
                        statusView.setBackgroundResource(R.drawable.card_task_complete)
                        statusView.text = "已完成"
                    }
                }
                else -> {
                    val statusView: TextView? = holder.getStatusView()
                    if (statusView != null) {
                        statusView.setBackgroundResource(R.drawable.card_task_over)
                        statusView.text = "已结束"
                    }
                }
            }
        }


        return view!!
    }

    /**
     * Caches the four row views found at inflation, so later binds skip findViewById. Each getter
     * can return null, which is why every use in getView is null-checked.
     */
    private class TaskItemHolder {
        private var dividerView: View? = null
        private var titleView: TextView? = null
        private var descView: TextView? = null
        private var statusView: TextView? = null

        fun getDividerView(): View? {
            return this.dividerView
        }

        fun setDividerView(view: View?) {
            this.dividerView = view
        }

        fun getTitleView(): TextView? {
            return this.titleView
        }

        fun setTitleView(textView: TextView?) {
            this.titleView = textView
        }

        fun getDescView(): TextView? {
            return this.descView
        }

        fun setDescView(textView: TextView?) {
            this.descView = textView
        }

        fun getStatusView(): TextView? {
            return this.statusView
        }

        fun setStatusView(textView: TextView?) {
            this.statusView = textView
        }
    }
}
