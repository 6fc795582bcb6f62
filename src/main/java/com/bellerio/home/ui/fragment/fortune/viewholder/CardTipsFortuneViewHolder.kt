/*
 * Fills a tips card with the title, suggested text and not-suggested text from a FortuneTips item.
 * Null or other data leaves the recycled views showing their previous text.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bellerio.R
import com.hs.calendar.http.entity.tab.fortune.FortuneTips

class CardTipsFortuneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mTitleView: TextView = itemView.findViewById(R.id.tv_title)
    private val mTvSuggest:TextView = itemView.findViewById(R.id.tv_suggest)
    private val mTvNotSuggest:TextView = itemView.findViewById(R.id.tv_not_suggest)

    fun onBindViewHolder(data: Any?) {
        val fortuneTips = data as? FortuneTips
        fortuneTips?.apply{
            mTitleView.text = fortuneTips.title
            mTvSuggest.text = fortuneTips.suggest;
            mTvNotSuggest.text = fortuneTips.notSuggest
        }

    }
}
