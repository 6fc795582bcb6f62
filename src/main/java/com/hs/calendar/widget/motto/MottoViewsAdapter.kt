/*
 * Adapter for the motto pager that binds each MottoInfo to a ViewMainMottoBinding page. The last
 * position is today: only that page can show the weather motto view, and only when the user motto
 * mode switch is on. That view is bound only after enablePull has set its flag and redrawn the
 * page. Share taps go through addChildClick, and bindWeather fills the weather view of a share
 * layout.
 */
package com.hs.calendar.widget.motto

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.hs.calendar.app.adapter.BaseRecyclerViewAdapter
import com.hs.calendar.databinding.ViewMainMottoBinding
import com.hs.calendar.databinding.ViewShareMottoBinding
import com.hs.calendar.http.entity.MottoInfo
import com.hs.calendar.http.entity.MottoWidgetEntity
import com.hs.calendar.utils.prefs.CommonSwitchStore

/**
 * The pages of the daily motto pager, one per day; the last page is today.
 */
class MottoViewsAdapter(activity: Activity?, owner: LifecycleOwner) :
    BaseRecyclerViewAdapter<MottoInfo>() {

    /**
     * Off until enablePull; it gates binding the weather view on today's page.
     */
    private var pullEnabled = false

    override fun onCreateViewBinding(viewType: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding =
        ViewMainMottoBinding::inflate

    override fun onItemView(holder: ViewBindHolder, position: Int, info: MottoInfo?) {
        val binding = holder.binding as ViewMainMottoBinding
        // A null item returns early and leaves the page's views as they were, possibly still
        // showing a recycled page.
        info ?: return
        binding.tvDate.text = info.date
        binding.tvWeek.text = info.week
        binding.tvLunarDate.text = info.lunarDate
        binding.tvLunarYear.text = info.lunarYear
        binding.tvLoves.text = info.praiseNum
        bindMottoText(info, binding.tvMotto)
        // Today is the last item, e.g. position 6 when there are 7 items.
        val today = position == itemCount - 1
        // Set on every page so that a recycled today page does not keep the view on other days.
        binding.viewWeatherMotto.visibility =
            if (today && CommonSwitchStore.isUserMottoMode()) View.VISIBLE else View.GONE
        // Until pull is enabled the view can be visible but unbound.
        if (today && pullEnabled && CommonSwitchStore.isUserMottoMode()) {
            binding.viewWeatherMotto.bindView()
        }
        addChildClick(holder, binding.ivShare)
    }

    /**
     * Works on a share layout rather than on the pager's own pages.
     */
    fun bindWeather(binding: ViewShareMottoBinding, openWeather: Boolean) {
        binding.weatherMottoView.visibility = if (openWeather) View.VISIBLE else View.GONE
        if (openWeather) {
            binding.weatherMottoView.bindView()
        }
    }

    fun bindMottoText(info: MottoInfo, textView: TextView) {
        textView.text = info.content
    }

    fun refreshWidgetData(entity: MottoWidgetEntity?) {
        // Rebinds every page, so the motto mode switch is read again.
        notifyDataSetChanged()
    }

    fun enablePull() {
        pullEnabled = true
        // Redraws only today's page, the one the flag affects.
        notifyItemChanged(itemCount - 1)
    }
}
