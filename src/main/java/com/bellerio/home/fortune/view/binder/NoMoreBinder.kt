/*
 * Shows a fixed end-of-list footer for a FortuneInfoFlow list. The view holder inflates a layout
 * with set margins, and binding does nothing because the layout shows no item data.
 */
package com.bellerio.home.fortune.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.hs.calendar.http.entity.tab.fortune.FortuneInfoFlow
import com.bellerio.utils.DensityUtils
import com.bellerio.widget.multitype.BaseViewHolder

class NoMoreBinder : BaseViewBinder<FortuneInfoFlow, BaseViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BaseViewHolder(
            inflater.inflate(
                R.layout.item_fortune_infoflow_no_more,
                parent,
                false
            ).also {
                (it.layoutParams as? RecyclerView.LayoutParams)?.let { layoutParams ->
                    layoutParams.setMargins(
                        DensityUtils.dpToPx(78f),
                        DensityUtils.dpToPx(8f),
                        DensityUtils.dpToPx(78f),
                        DensityUtils.dpToPx(20f)
                    )
                    // The edited params are assigned back so the view applies the new margins.
                    it.layoutParams = layoutParams
                }
            }
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: FortuneInfoFlow) {
    }
}
