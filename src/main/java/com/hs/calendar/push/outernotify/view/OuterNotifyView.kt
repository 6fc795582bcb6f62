/*
 * Builds the card view for one outer notification message and reports its exposure, click and
 * non-click statistics. The FACTORY companion always returns an ImageTextNotifyView. Its
 * createView inflates an image-and-text layout sized by the recorded height and binds the message
 * fields into it. A click on the card sets a clicked flag before the message's own click handler
 * runs, and reportNotClicked checks that flag, so calling it after a click sends nothing.
 * measureHeight just returns the recorded height.
 */
package com.hs.calendar.push.outernotify.view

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
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper

/**
 * 外部通知栏View
 * 当前仅支持一个视图显示：图片+？标题+？描述+？按钮
 * */
abstract class OuterNotifyView(
    protected var context: Context?,
    protected var message: OuterNotifyConfig.NotifyMessage?
) {

    companion object FACTORY {
        /**
         * Looks at nothing in its arguments: every call yields a new ImageTextNotifyView, even
         * when context or message is null.
         */
        fun create(context: Context?, message: OuterNotifyConfig.NotifyMessage?): OuterNotifyView {
            return ImageTextNotifyView(context, message)
        }
    }

    /**
     * view itemViewType
     * */
    abstract fun getViewType(): Int

    /**
     * 获取视图高度
     * */
    abstract fun measureHeight(): Int

    /**
     * 当前记录的高度，measureHeight直接用此高度即可。
     * */
    protected abstract fun getHeight(): Int

    /**
     * 设置记录的高度
     * */
    protected abstract fun setHeight(height: Int): Unit

    /**
     * 创建视图
     * */
    abstract fun createView(): View?

    /**
     * 曝光上报
     * */
    abstract fun reportExposure(): Unit

    /**
     * 未点击上报
     * */
    abstract fun reportNotClicked(): Unit

    /**
     * 关闭回调
     * */
    abstract fun onClose(): Unit


}

class ImageTextNotifyView(context: Context?, message: OuterNotifyConfig.NotifyMessage?) : OuterNotifyView(context, message) {

    /**
     * 高度，默认76dp
     * */
    private var height: Int = DisplayUtils.dp2px(76f)
    private var contentView: View? = null

    private var clicked: Boolean = false

    override fun reportExposure() {
        message?.onStatistic("-曝光")
    }

    override fun reportNotClicked() {
        // Skips everything when message is null or the card was already clicked; otherwise it
        // sends action type 22 through ActionStatistics and then the message's own non-click
        // statistic.
        message?.takeIf { !clicked }?.let {
            reportAction(it, false)
            it.onStatistic("-未点击")
        }
    }

    private fun reportAction(message: OuterNotifyConfig.NotifyMessage, isClick: Boolean) : Unit {
        val actionType: Int
        if (isClick) {
            actionType = ActionStatistics.ACTION_NOTIFY_CLICKED
        } else {
            actionType = ActionStatistics.ACTION_NOTIFY_NOT_CLICKED
        }

        ActionStatistics.reportAction(
            actionType,
            mapOf(
                "outerNotifyType" to message.type.toString()
            )
        )
    }


    override fun onClose() {

    }

    override fun getViewType(): Int {
        return 48
    }

    override fun measureHeight(): Int {
        return getHeight()
    }

    override fun getHeight(): Int {
        return height
    }

    override fun createView(): View? {
        // Without a context nothing can be inflated, so the caller gets null and contentView keeps
        // its previous value.
        if (context == null) {
            return null
        }

        // Inflated with no parent, so the layout's root params are dropped and set by hand below:
        // full width, the recorded height (76dp unless changed through setHeight) and 10dp side
        // margins.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_outer_notify_img_text, null)
        contentView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeight()).let {
            it.leftMargin = DisplayUtils.dp2px(10f)
            it.rightMargin = DisplayUtils.dp2px(10f)
            return@let it
        }
        bindViews(contentView)
        this.contentView = contentView
        return contentView

    }

    private fun bindViews(view: View): Unit {

        val ivOuterNotify: ImageView = view.findViewById(R.id.iv_outer_notify)
        val tvOuterNotifyTitle: TextView = view.findViewById(R.id.tv_outer_notify_title)
        val tvOuterNotifyDesc: TextView = view.findViewById(R.id.tv_outer_notify_desc)
        val tvOuterNotifyAction: TextView = view.findViewById(R.id.tv_outer_notify_action)
        message?.let {
            ImageLoadUtils.loadImageWithDefaults(context, it.imgUrl, ivOuterNotify)
            // also returns the title itself, so the run branch fires only for a null title; any
            // non-null title is parsed as legacy-mode HTML and stays visible. Description and
            // button follow the same rule but as plain text.
            it.title?.also {
                tvOuterNotifyTitle.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } ?: kotlin.run{
                tvOuterNotifyTitle.visibility = View.GONE
            }
            it.desc?.also {
                tvOuterNotifyDesc.text = it
            } ?: kotlin.run{
                tvOuterNotifyDesc.visibility = View.GONE
            }
            it.btn?.also {
                tvOuterNotifyAction.text = it
            } ?: kotlin.run{
                tvOuterNotifyAction.visibility = View.GONE
            }

            // Here it is the message from the outer let, since the click argument is ignored;
            // clicked is set before onClick so a later reportNotClicked sees it. With a null
            // message no listener is attached at all.
            view.setOnClickListener(LimitClickWrapper { _ ->
                clicked = true
                it.onClick(context)
                reportAction(it, true)
            })
        }
    }

    override fun setHeight(height: Int) {
        this.height = height
    }
}
