/*
 * Shows each CountdownMarker list item as a plain 12 dp strip filled with the tab_bg colour, built
 * in code instead of inflated from a layout. Binding changes nothing, so every marker looks the
 * same.
 */
package com.bellerio.weather.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.userinfo.countdown.CountdownMarker
import com.bellerio.utils.DensityUtils
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.base.BaseApplication

class DividerBinder : BaseViewBinder<CountdownMarker, BaseViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = View(parent.context)
        // Full width, with the height turned from 12 dp into pixels for the screen's density.
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(12f))
        view.setBackgroundColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tab_bg) )
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: CountdownMarker) {

    }

}
