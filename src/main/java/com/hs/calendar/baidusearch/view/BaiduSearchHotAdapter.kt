/*
 * Backs a list widget with hot search words, showing each word in a TextView row that is recycled
 * through a holder kept in the view's tag. setWords only swaps the list reference, and a null list
 * reads as empty.
 */
package com.hs.calendar.baidusearch.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.http.entity.BaiduSearchEntity

// 百度搜索的adapter
class BaiduSearchHotAdapter(context: Context?) : BaseAdapter() {

    private var words: MutableList<BaiduSearchEntity.BaiduWord>? = null

    private var mContext: Context? = context

    override fun getItem(position: Int): BaiduSearchEntity.BaiduWord? {
        // A null list or a position at or past the end yields null, which getView shows as empty
        // text.
        if (words != null && position < words!!.size) {
            return words!![position]
        }
        return null
    }

    fun setWords(words: MutableList<BaiduSearchEntity.BaiduWord>?) {
        this.words = words
    }

    override fun getCount(): Int {
        return words?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: ViewHolder
        if (view == null) {
            // The row layout's root must be a TextView for the cast below; recycled rows reuse the
            // holder from their tag.
            view = View.inflate(mContext, R.layout.view_baidu_search_hot, null)
            holder = ViewHolder()
            holder.textView = view as TextView
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        holder.textView?.text = getItem(position)?.word
        return view!!
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ViewHolder {
        var textView: TextView? = null
    }
}
