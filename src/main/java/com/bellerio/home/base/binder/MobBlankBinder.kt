/*
 * Renders the end-of-list marker item as a bare View created from the parent's context. Nothing is
 * bound to it, and no size or content is set on it here.
 */
package com.bellerio.home.base.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.home.base.MobAdModels
import com.bellerio.widget.multitype.BaseViewHolder

/**
 * The empty row that ends the card list.
 */
class MobBlankBinder : BaseViewBinder<MobAdModels.MobAdMarker, BaseViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BaseViewHolder(View(parent.context))
    }
}
