package com.bellerio.home.fortune.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.databinding.FortuneCardInfoTitleBinding
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.widget.multitype.BaseViewHolder
import com.hs.calendar.http.entity.tab.FortuneTabEntity

class FortuneInfoFlowTitleBinder : BaseViewBinder<FortuneTabEntity.CardInfoFlow, BaseViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BaseViewHolder(FortuneCardInfoTitleBinding.inflate(inflater, parent, false).root)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: FortuneTabEntity.CardInfoFlow) {
        FortuneCardInfoTitleBinding.bind(holder.itemView).title.text = item.title
    }
}
