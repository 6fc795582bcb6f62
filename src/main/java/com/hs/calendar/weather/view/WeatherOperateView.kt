/*
 * Hosts a RecyclerView whose MultiTypeAdapter renders weather summary, card and placeholder rows,
 * and shifts the whole view vertically after each layout according to a stored drag state.
 * refreshView replaces the list, then refreshWidget patches its first item in place. The view is
 * subscribed to the default EventBus only while attached to a window.
 */
package com.hs.calendar.weather.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.databinding.ViewOperationLayoutBinding
import com.hs.calendar.eventbus.ReFreshPositionEvent
import com.hs.calendar.home.fortune.holder.Placeholder
import com.hs.calendar.home.huangli.view.binder.HuangLiCardToolBinder
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.weather.WeatherRecyclerView
import com.hs.calendar.weather.model.WeatherVideoData
import com.hs.calendar.weather.view.binder.SpacerBinder
import com.hs.calendar.weather.view.binder.WeatherSummaryBinder
import com.bellerio.widget.multitype.MultiTypeAdapter
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherOperateView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var mViewBinding: ViewOperationLayoutBinding
    /**
     * The constructor context must be an Activity or construction fails with a ClassCastException;
     * it is handed to the card binder.
     */
    private var activity = context as Activity
    private var adapter: MultiTypeAdapter
    /**
     * Until setDragState is called, onLayout treats the view as being in the OooO0O0() state and
     * applies the OooO0Oo() offset.
     */
    private var dragState = WeatherLoftLayout.OooO0oo.OooO0O0()
    private var layoutManager: LinearLayoutManager = LinearLayoutManager(getContext())
    private var summaryBinder: WeatherSummaryBinder

    private fun scrollToSpecifiedPosition(yPosition: Int) {
        val recyclerView: RecyclerView = mViewBinding.recyclerView
        // Negative positions are ignored. Position 0 scrolls smoothly, and any other position
        // jumps there with offset 0, so that item's top meets the list's top.
        if (yPosition < 0) {
            return
        }

        if (yPosition != 0) {
            layoutManager.scrollToPositionWithOffset(yPosition, 0)
        } else {
            recyclerView.smoothScrollToPosition(yPosition)
        }
    }

    fun refreshView(list: List<Any?>) {
        // Replaces the whole list and rebinds every row, with no diffing.
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    fun getRecyclerView(): WeatherRecyclerView {
        return mViewBinding.recyclerView
    }

    // The summary model is always the first item of the list
    fun refreshWidget(data: WeatherVideoData) {
        // An empty list makes this a no-op. Otherwise the first item must be a WeatherVideoData or
        // the cast throws; it is changed in place and rebound with the UPDATE_WIDGET payload.
        if (adapter.items.size > 0) {
            val summaryModel = adapter.items[0] as WeatherVideoData
            summaryModel.currentWeather = data.currentWeather
            summaryModel.forecastWeather = data.forecastWeather
            adapter.notifyItemChanged(0, "UPDATE_WIDGET")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister on detach, so the bus keeps no reference to a detached view.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The frame the parent just set carries no offset, so it is reapplied on every layout.
        // Both the first and the last branch use OooO0Oo(); only the OooO00o() state uses
        // OooO0OO().
        if (dragState == WeatherLoftLayout.OooO0oo.OooO0O0()) {
            ViewCompat.offsetTopAndBottom(this, WeatherLoftLayout.OooO0oo.OooO0Oo())
        } else if (dragState == WeatherLoftLayout.OooO0oo.OooO00o()) {
            ViewCompat.offsetTopAndBottom(this, WeatherLoftLayout.OooO0oo.OooO0OO())
        } else {
            ViewCompat.offsetTopAndBottom(this, WeatherLoftLayout.OooO0oo.OooO0Oo())
        }
    }

    fun setDragState(state: Int) {
        this.dragState = state
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCalculatePosition(event: ReFreshPositionEvent?) {
    }

    init {
        // Inflating with this view as root attaches the layout's children to it. The block runs
        // after the field initializers above, so layoutManager already exists here.
        mViewBinding = ViewOperationLayoutBinding.bind(inflate(getContext(), R.layout.view_operation_layout, this))
        
        adapter = MultiTypeAdapter()
        mViewBinding.apply {
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
        }

        summaryBinder = WeatherSummaryBinder()
        adapter.register(WeatherVideoData::class.java, summaryBinder)
        adapter.register(CardCommon::class.java, HuangLiCardToolBinder(activity, pageName = "天气-热门测算-曝光", pageNameClick = "天气-天气预报播放-点击"))
        adapter.register(Placeholder::class.java, SpacerBinder())
    }
}
