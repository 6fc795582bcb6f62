/*
 * Binds a card's title row: each row is a CardTitleView built in code, and bindCard fills it from
 * the CardCommon item.
 */
package com.hs.calendar.home.base.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.widget.multitype.BaseViewHolder
import com.hs.calendar.home.ui.cards.CardTitleView
import com.hs.calendar.http.entity.card.CardCommon

/**
 * Title row above the items of an information-flow card.
 */
class InfoFlowTitleBinder : BaseTabBinder<CardCommon, InfoFlowTitleBinder.InfoFlowTitleHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val titleView = CardTitleView(parent.context)
        // A view made in code has no layout params; these make the row span the list width with
        // its own height.
        titleView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return InfoFlowTitleHolder(titleView)
    }

    override fun onBindViewHolder(holder: InfoFlowTitleHolder, position: Int, item: CardCommon) {
        holder.titleView.bindCard(item)
    }

    class InfoFlowTitleHolder(val titleView: CardTitleView) : BaseViewHolder(titleView)
}
