/*
 * Base type for cards in an outer-notification popup. Subclasses supply view creation, height
 * values, a recycle hook, and exposure and not-clicked reporting. They read and replace the
 * context and message through protected accessors. Factory.create is the only shown way to build
 * an item.
 */
package com.bellerio.push.outernotify.card

import android.content.Context
import android.view.View
import com.hs.calendar.http.entity.OuterNotifyConfig

/**
 * desc : 三方推送弹框item
 */
abstract class OuterNotifyItem(
    private var context: Context?,
    private var message: OuterNotifyConfig.NotifyMessage?
) {
    abstract val minHeight: Int

    abstract val height: Int

    protected abstract val heightPx: Int

    /**
     * 创建View
     */
    abstract fun createView(): View?

    abstract fun onRecycle()

    /**
     * 上报曝光
     */
    abstract fun reportExposure()

    abstract fun reportNotClicked()

    protected fun getContext(): Context? {
        return context
    }

    protected fun setContext(context: Context?) {
        this.context = context
    }

    protected fun getMessage(): OuterNotifyConfig.NotifyMessage? {
        return message
    }

    protected fun setMessage(message: OuterNotifyConfig.NotifyMessage?) {
        this.message = message
    }

    /**
     * 设置item高度
     * @param heightPx
     */
    protected abstract fun setHeightPx(heightPx: Int)

    companion object Factory {
        fun create(
            context: Context?,
            message: OuterNotifyConfig.NotifyMessage?
        ): OuterNotifyItem {
            // Every message, including a null one, yields an image-text card.
            return ImageTextNotifyItem(context, message)
        }
    }
}
