package com.bellerio.home.calendar.view.binder.wish

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.statistics.ActionStatistics
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.bellerio.utils.UrlOpener
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

/**
 * 许愿卡片 Binder 基类
 *
 * 提供了绑定单个卡片的通用能力（设置卡片数据、点击统计上报等）
 */
abstract class BaseWishBinder<AVH : BaseViewHolder> : BaseViewBinder<CalendarTabEntity.CardBless, AVH>() {

    /**
     * 整个卡片的祝福视图
     */
    var containerView: View? = null
        /**
         * Only subclasses can assign this view; other callers can read it but not replace it.
         */
        protected set

    /**
     * 祝福Tag栏视图
     */
    var tagView: View? = null
        protected set

    /**
     * 当前位置
     */
    protected var position: Int = 0

    /**
     * 当前绑定的卡片数据
     */
    protected var cardItem: CardCommon.CardItem? = null

    /**
     * Each call reports the same fixed exposure event, whatever the holder or the bound data.
     */
    override fun onExpose(holder: AVH) {
        StatisticHelper.reportEvent("首页-祈福转运卡片-曝光")
    }

    /**
     * 根据 [CardCommon.CardItem] 数据绑定 卡片布局视图
     */
    protected fun bindCard(item: CardCommon.CardItem?, vCard: View?, vImage: ImageView?, vTitle: TextView?) {
        // A null item hides the card with isInvisible, so it keeps its layout space. Its old
        // image, title and click listener stay as they were.
        if (item == null) {
            vCard?.isInvisible = true
            return
        }

        // Reused views may have been hidden by an earlier null bind, so visibility is restored
        // before anything else.
        vCard?.isVisible = true

        try {
            // Loading is skipped when imgUrl is null or empty. Any exception from the loader is
            // swallowed, so the title and click listener still get bound.
            item.imgUrl?.takeIf { it.isNotEmpty() }?.let {
                vImage?.let { image ->
                    ImageLoader2.loadImage(context, item.imgUrl, image, R.drawable.main_icon_tools_default)
                }
            }
        } catch (e : Exception) {
            // 图片加载失败时忽略
        }


        vTitle?.text = item.title

        // The listener captures this item, so each rebind replaces the previous click target.
        vCard?.setOnClickListener(DebouncedClickListener { _ -> onCardClick(item, this) })
    }

    @CallSuper
    override fun onBindData(holder: AVH, position: Int, item: CalendarTabEntity.CardBless) {
    }

    /**
     * 处理卡片的点击事件
     *
     * 点击后会打开地址，并进行统计上报
     */
    private fun onCardClick(item: CardCommon.CardItem, binder: BaseWishBinder<AVH>) {
        // The item's own onClick does the navigation, using the wish type and a fixed event
        // prefix. The click is then counted through trackClick.
        item.onClick(context, WISH_TYPE, false, binder.mSource, "首页-祈福转运卡片-")
        binder.trackClick()
    }

    /**
     * 打开祝福卡片的跳转地址
     */
    fun openCardUrl(context: Context?) {
        // A null context or a null cardItem ends the call without doing anything.
        context ?: return
        with(cardItem ?: return) {
            // The URL is opened directly only when it is not blank and urlType is 1, with guide=1
            // appended; for example, p?a=b becomes p?a=b&guide=1. In any other case the item's
            // onClick runs, without an event prefix.
            url?.takeUnless { it.isBlank() || urlType != 1 }?.let {
                UrlOpener.openUrl(context, "", it.toUri().buildUpon().appendQueryParameter("guide", "1").toString(), false, "", "", "", false, mSource)
            } ?: onClick(context, WISH_TYPE, false, mSource)
        }
    }

    /**
     * Card clicks call this, but openCardUrl does not.
     */
    fun trackClick() {
        ActionStatistics.reportAction(14)
    }

    companion object {
        /**
         * 祝福入口类型
         */
        private const val WISH_TYPE = "wish"

    }
}
