/*
 * Shows a task list through a BaseAdapter: setTasks supplies the data, and getView binds each
 * TaskItem's name, description and status badge into a recycled row. Rows use the holder pattern,
 * with the holder kept in the view tag, so view lookups happen once per inflated row. The last row
 * hides its divider, and the badge's background and label follow the task's status.
 */
package com.hs.calendar.home.mine.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.http.entity.task.TaskItem
import com.hs.calendar.utils.ListUtils

class TaskListAdapter constructor(private val context: Context?) :
    BaseAdapter() {
    private var tasks: List<TaskItem> = ArrayList()
    override fun getItem(position: Int): TaskItem? {
        return ListUtils.getOrNull(tasks, position)
    }

    /**
     * A null or empty list is ignored and the previous tasks stay; otherwise the given list
     * reference is kept as it is.
     */
    fun setTasks(tasks: List<TaskItem>?) {
        if (tasks != null && !tasks.isEmpty()) {
            this.tasks = tasks
        }
    }

    override fun getCount(): Int {
        return ListUtils.sizeOf(tasks)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val reuseView: View
        val holder: TaskItemHolder
        if (convertView == null) {
            reuseView = View.inflate(context, R.layout.item_task_list, null)
            holder = TaskItemHolder()
            holder.divider = reuseView.findViewById(R.id.vw_line)
            holder.titleView = reuseView.findViewById(R.id.tv_title)
            holder.descView = reuseView.findViewById(R.id.tv_title_desc)
            holder.statusView = reuseView.findViewById(R.id.tv_status)
            reuseView.tag = holder
        } else {
            reuseView = convertView
            holder = convertView.tag as TaskItemHolder
        }
        val task: TaskItem? = getItem(position)
        // no divider below the last item
        if (position == ListUtils.sizeOf(tasks) - 1) {
            holder.divider?.setVisibility(View.GONE)
        } else {
            holder.divider?.setVisibility(View.VISIBLE)
        }
        val titleView = holder.titleView
        if (titleView != null) {
            titleView.setText(task?.name)
        }
        val descView = holder.descView
        if (descView != null) {
            descView.setText(task?.desc)
        }
        // When the item is null, the status badge is left untouched and keeps whatever its
        // recycled row showed before.
        if (task != null) {
            // Status 1 shows the task's own actionText on the waiting background; status 2 shows
            // the fixed "completed" label; any other value, unknown codes included, falls to the
            // "ended" badge.
            when (task.status) {
                1 -> {
                    val statusView = holder.statusView
                    if (statusView != null) {
                        statusView.setBackgroundResource(R.drawable.card_task_wait)
                        statusView.setText(task.actionText)
                    }
                }

                2 -> {
                    val statusView = holder.statusView
                    if (statusView != null) {
                        statusView.setBackgroundResource(R.drawable.card_task_complete)
                        statusView.setText("已完成")
                    }
                }

                else -> {
                    val statusView = holder.statusView
                    if (statusView != null) {
                        statusView.setBackgroundResource(R.drawable.card_task_over)
                        statusView.setText("已结束")
                    }
                }
            }
        }
        return reuseView
    }

    /**
     * Positions double as ids, so an id does not stay with a task when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private class TaskItemHolder {
        var divider: View? = null
        var titleView: TextView? = null
        var descView: TextView? = null
        var statusView: TextView? = null
    }
}
