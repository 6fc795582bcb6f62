/*
 * Turns a notice card model into a list row. The binder drops NoticeItem entries flagged deleted
 * and hands the rest to a BaseAdapter that backs a MeasureListView inside the card. Each holder
 * creates its adapter once and attaches it at construction, so binding only replaces the adapter's
 * data. When the row is really attached to the window, an analytics event is logged and the
 * adapter redraws its rows. The adapter reuses CalendarNoticeItemView rows and hides any position
 * whose item is null.
 */
package com.hs.calendar.home.calendar.view.binder

import common.analytics.event.tracker.EventTracker
import common.base.util.collection.CollectionUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.calendar.model.NoticeCardModel
import com.hs.calendar.home.calendar.view.notice.CalendarNoticeItemView
import com.hs.calendar.http.entity.notice.NoticeItem
import com.hs.calendar.view.MeasureListView
import com.bellerio.widget.multitype.BaseViewHolder

class NoticeCardBinder : BaseTabBinder<NoticeCardModel, NoticeCardBinder.NoticeCardViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.calendar_tab_notice_card_layout, parent, false)
        return NoticeCardViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: NoticeCardViewHolder, position: Int, item: NoticeCardModel) {
        // Deleted notices are left out of the card
        val list = item.items.filter {
            if (it is NoticeItem) {
                return@filter !it.mHasDeleted
            }
            return@filter true
        }
        // On an empty result the adapter keeps its earlier data; only show(false) is called.
        if (list.count() > 0) {
            holder.show(true)
            holder.mNoticeContentAdapter.setDatas(list)
        } else {
            holder.show(false)
        }
    }

    override fun onViewRealAttachedToWindow(holder: NoticeCardViewHolder) {
        EventTracker.logEvent("事件通知卡片-曝光")
        // Redraws from the data already set by the last bind, without filtering again.
        holder.mNoticeContentAdapter.notifyDataSetChanged()
    }


    class NoticeCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var mLvNoticeContent: MeasureListView = itemView.findViewById(R.id.lv_notice_content)
        var mNoticeContentAdapter: NoticeAdapter = NoticeAdapter(itemView.context)

        init {
            mLvNoticeContent.setAdapter(mNoticeContentAdapter)
        }

    }

    class NoticeAdapter(var mContext: Context) : BaseAdapter() {
        private val mDatas: MutableList<Any?> = mutableListOf()

        /**
         * The elements are copied into the adapter's own list, so later changes to the caller's
         * list do not reach the rows until the next call.
         */
        fun setDatas(datas: List<Any?>) {
            mDatas.clear()
            mDatas.addAll(datas)
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return CollectionUtils.size(mDatas)
        }

        override fun getItem(position: Int): Any? {
            return CollectionUtils.getOrNull(mDatas, position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A convertView of any other type is not reused; a new item view is built instead.
            val view = if (convertView is CalendarNoticeItemView) convertView else CalendarNoticeItemView(mContext)
            val item = getItem(position)
            // Null entries pass the filter and still count in getCount, so they become GONE rows
            // rather than being dropped.
            if (item != null) {
                view.setNoticeData(item)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
            return view
        }

    }
}
