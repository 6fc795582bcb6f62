/*
 * Base binder for weather cards that paints each item's background and lets a partial refresh
 * redraw only that background. The full bind always repaints it, so subclasses override the
 * three-argument bind, call super first, then fill their own views. A notify that carries
 * PAYLOAD_BACKGROUND repaints the background and skips the full bind.
 */
package com.hs.calendar.weather.view.binder

import android.graphics.Color
import androidx.annotation.CallSuper
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.weather.model.BaseWeatherModel
import com.bellerio.widget.multitype.BaseViewHolder

abstract class BaseWeatherBinder<MODEL : BaseWeatherModel, AVH : BaseViewHolder> : BaseTabBinder<MODEL, AVH>() {
    companion object {
        // Payload that only refreshes the item background
        const val PAYLOAD_BACKGROUND = 1

        fun containsBackgroundPayload(payloads: List<Any>): Boolean {
            return payloads.contains(PAYLOAD_BACKGROUND)
        }
    }

    abstract fun getBackgroundResId(): Int

    /**
     * Rounded items get the subclass drawable; others get plain white, which also replaces a
     * drawable left on a recycled view.
     */
    private fun updateBackground(holder: AVH, item: MODEL) {
        if (item.roundCorner) {
            holder.itemView.setBackgroundResource(getBackgroundResId())
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
    }

    @CallSuper
    override fun onBindViewHolder(holder: AVH, position: Int, item: MODEL) {
        updateBackground(holder, item)
    }

    /**
     * An empty payload list, or one without PAYLOAD_BACKGROUND, falls through to the full bind;
     * other payloads sent together with it are ignored.
     */
    override fun onBindViewHolder(holder: AVH, position: Int, item: MODEL, payloads: MutableList<Any>) {
        if (containsBackgroundPayload(payloads)) {
            updateBackground(holder, item)
        } else {
            onBindViewHolder(holder, position, item)
        }
    }
}
