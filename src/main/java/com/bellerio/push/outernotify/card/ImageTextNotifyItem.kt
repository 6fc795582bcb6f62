/*
 * Shows a notification card with an icon, an HTML title, a description and an action label; any
 * missing text field hides its view. The card's size comes from a stored pixel height with 10dp
 * side margins. createView inflates the layout, applies that height, binds the message fields and
 * keeps the root view. A click sets the clicked flag, runs the message's own click handling and
 * reports action 21. reportNotClicked later reports action 22 and a statistic only if no click
 * came first, so the order of those two calls decides which report is sent.
 */
package com.bellerio.push.outernotify.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.hs.calendar.R
import com.hs.calendar.http.entity.OuterNotifyConfig
import com.hs.calendar.statistics.ActionStatistics
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils

/**
 * desc : 图文样式
 */
class ImageTextNotifyItem(
    context: Context?,
    message: OuterNotifyConfig.NotifyMessage?
) : OuterNotifyItem(context, message) {
    /**
     * Starts at 76dp converted to pixels. createView reads it only once, so setHeightPx must be
     * called before createView to change the inflated card's height.
     */
    private var currentHeightPx: Int = DisplayUtils.dp2px(76f)

    /**
     * Never reset once set, so for each item reportNotClicked reports nothing after the first
     * click.
     */
    private var clicked = false
    private var view: View? = null

    /**
     * item点击事件处理
     */
    private fun onItemClick(message: OuterNotifyConfig.NotifyMessage, view: View?) {
        // Set before the message's click handling runs, so a later reportNotClicked skips this
        // item even if onClick throws.
        clicked = true
        message.onClick(getContext())
        reportEvent(message, true)
    }

    /**
     * 绑定控件和事件
     */
    private fun bindViews(view: View) {
        val icon = view.findViewById<ImageView>(R.id.iv_outer_notify)
        val title = view.findViewById<TextView>(R.id.tv_outer_notify_title)
        val desc = view.findViewById<TextView>(R.id.tv_outer_notify_desc)
        val btn = view.findViewById<TextView>(R.id.tv_outer_notify_action)
        val message = getMessage()
        // With a null message nothing is bound and no click listener is attached, so the views
        // keep their layout defaults.
        message?.apply {
            ImageLoadUtils.loadImage(getContext(), imgUrl, icon)
            // Only the title is parsed as legacy HTML; the description and button text are set as
            // plain strings.
            this.title?.let {
                title.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } ?: run {
                title.visibility = View.GONE
            }
            this.desc?.let {
                desc.text = this.desc
            } ?: run {
                desc.visibility = View.GONE
            }
            this.btn?.let {
                btn.text = this.btn
            } ?: run {
                btn.visibility = View.GONE
            }
            // The listener captures the message bound here, so a later setMessage does not change
            // what a click reports.
            view.setOnClickListener(LimitClickWrapper {
                onItemClick(this, it)
            })
        }
    }

    /**
     * 上报事件
     * @param message
     * @param click 是否点击事件
     */
    private fun reportEvent(message: OuterNotifyConfig.NotifyMessage, click: Boolean) {
        // The only parameter sent is the message type as a string.
        val params = mapOf("outerNotifyType" to message.type.toString())
        // 点击与未点击对应的行为类型id
        val action = when(click) {
            true -> 21
            false -> 22
        }
        ActionStatistics.reportAction(action, params)
    }

    /**
     * This is a fixed 48 with no unit conversion, while height returns the same pixel value as
     * heightPx.
     */
    override val minHeight: Int
        get() = 48

    override val height: Int
        get() = heightPx

    override val heightPx: Int
        get() = currentHeightPx

    override fun createView(): View? {
        // With no context, no view is built and no fields are bound.
        if (getContext() == null) return null

        // The layout is inflated without a parent, so the margin layout params are set on it
        // explicitly below.
        val rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_outer_notify_img_text, null)
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx).apply {
                leftMargin = DisplayUtils.dp2px(10f)
                rightMargin = leftMargin
            }
        rootView.layoutParams = lp
        bindViews(rootView)
        view = rootView
        return rootView
    }

    override fun onRecycle() {

    }

    override fun reportExposure() {
        getMessage()?.onStatistic("-曝光")
    }

    override fun reportNotClicked() {
        getMessage()?.takeIf {
            !clicked
        }?.apply {
            reportEvent(this, false)
            onStatistic("-未点击")
        }
    }

    /**
     * Only stores the value and does not resize a view that was already created.
     */
    override fun setHeightPx(heightPx: Int) {
        this.currentHeightPx = heightPx
    }
}
