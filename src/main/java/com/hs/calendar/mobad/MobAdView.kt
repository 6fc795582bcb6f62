/*
 * Hosts a native express ad in a padded, full-width frame and keeps the frame and an optional list
 * ViewHolder hidden until the ad SDK supplies a view. loadMobAd builds the SDK setting and
 * registers a listener. The listener's callbacks toggle visibility, swap the child view, notify
 * the MobAdCallback and report statistics named from an event prefix. hasLoaded blocks repeat
 * requests. It is set before the request and cleared by an SDK error, a blank id, a VIP user or
 * resetState, so a recycled view must call resetState before it can load again.
 */
package com.hs.calendar.mobad

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zalbevan.protocol.core.CloudError
import com.zalbevan.protocol.sdk.flow.NativeExpressListener
import com.zalbevan.shell.sdk.CloudSdkManager
import com.zalbevan.shell.sdk.setting.NativeExpressSetting
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.utils.DisplayUtils
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.log.StatisticReporter

class MobAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives events from the SDK listener; onMobAdFailed also fires at once, with no request,
     * when loading is skipped.
     */
    interface MobAdCallback {
        /** 广告曝光 */
        fun onMobAdSuccess()

        /** 广告关闭 */
        fun onMobAdClosed()

        /** 广告加载失败 */
        fun onMobAdFailed()
    }

    /**
     * True from the moment a request starts; further loadMobAd calls return early until an error,
     * a skip or resetState clears it.
     */
    private var hasLoaded = false
    private var hasClosed = false

    init {
        // Full width, with height following the ad content.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding10 = DisplayUtils.dp(10f)
        // Keeps any positive padding from attributes and uses 10dp for each side left at zero,
        // e.g. a paddingTop of 4dp stays while the other three sides become 10dp.
        setPadding(
            if (paddingLeft > 0) paddingLeft else padding10,
            if (paddingTop > 0) paddingTop else padding10,
            if (paddingRight > 0) paddingRight else padding10,
            if (paddingBottom > 0) paddingBottom else padding10
        )
    }

    /**
     * 加载移动广告
     *
     * @param mobAdId 广告位 ID（为空时不加载）
     * @param titleColor 标题文字颜色，为 null 时使用默认颜色
     * @param subTitleColor 副标题文字颜色，为 null 时使用默认颜色
     * @param eventPrefix 统计事件前缀，为空时不上报
     * @param holder 所属 ViewHolder（用于控制 visibility），可为 null
     * @param callback 广告回调
     */
    fun loadMobAd(
        mobAdId: String?,
        titleColor: String?,
        subTitleColor: String?,
        eventPrefix: String?,
        holder: BaseViewHolder?,
        callback: MobAdCallback?
    ) {
        // Blank ids and VIP users skip the SDK entirely; clearing hasLoaded lets a later call with
        // a valid id load, and the caller sees the skip as a failure.
        if (mobAdId.isNullOrBlank() || UserInfoManager.isVip()) {
            hasLoaded = false
            holder?.setVisible(false)
            visibility = View.GONE
            callback?.onMobAdFailed()
            return
        }
        // 防止重复加载
        if (hasLoaded) return
        // Set before the asynchronous request, so a second call made while loading is ignored.
        hasLoaded = true

        // Stays hidden until onLoaded supplies a view, so no empty padded frame shows.
        holder?.setVisible(false)
        visibility = View.GONE

        try {
            val setting = NativeExpressSetting.NativeExpressSettingBuilder()
                .setAdSenseId(mobAdId)
                .setAutoRequest(true)
                .setTitleTextColor(titleColor ?: "#222222")
                .setTitleTextSize(18)
                .setSubTitleTextSize(12)
                .setSubTitleTextColor(subTitleColor ?: "#999999")
                .setShowClose(true)
                .build()

            // Yields null instead of throwing when the context is not an Activity, and that null
            // is passed to the SDK as is.
            val activity = context as? Activity
            CloudSdkManager.loadNativeExpress(activity, setting, object : NativeExpressListener {
                // Clearing hasLoaded lets the next loadMobAd call request again, after the frame
                // is hidden and emptied.
                override fun onError(error: CloudError?) {
                    hasLoaded = false
                    hideAd(holder)
                    callback?.onMobAdFailed()
                    if (!eventPrefix.isNullOrBlank()) {
                        StatisticReporter.reportEvent("${eventPrefix}-失败")
                    }
                }

                // A null view leaves the frame hidden and fires no callback; removeAllViews drops
                // any earlier ad so one ad child is attached.
                override fun onLoaded(adView: android.view.View?) {
                    if (adView != null) {
                        visibility = View.VISIBLE
                        removeAllViews()
                        addView(adView)
                        holder?.setVisible(true)
                    }
                }

                // Success is reported on exposure, not on load, so onMobAdSuccess waits until the
                // ad is actually shown.
                override fun onShow() {
                    callback?.onMobAdSuccess()
                    if (!eventPrefix.isNullOrBlank()) {
                        StatisticReporter.reportEvent("${eventPrefix}-曝光")
                    }
                }

                // hasLoaded stays true after closing, so the ad is not requested again until
                // resetState is called.
                override fun onClose() {
                    hasClosed = true
                    hideAd(holder)
                    callback?.onMobAdClosed()
                    if (!eventPrefix.isNullOrBlank()) {
                        StatisticReporter.reportEvent("${eventPrefix}-关闭")
                    }
                }

                // Reports a click event whatever the clicked flag holds.
                override fun onClick(clicked: Boolean) {
                    if (!eventPrefix.isNullOrBlank()) {
                        StatisticReporter.reportEvent("${eventPrefix}-点击")
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * 便捷方法：只传必要参数
     *
     * @param mobAdId 广告位 ID
     * @param eventPrefix 统计事件前缀
     * @param holder ViewHolder
     * @param callback 回调
     */
    fun loadMobAd(
        mobAdId: String?,
        eventPrefix: String?,
        holder: BaseViewHolder?,
        callback: MobAdCallback?
    ) {
        // Passing null colors makes the builder fall back to the default title and subtitle
        // colors.
        loadMobAd(mobAdId, null, null, eventPrefix, holder, callback)
    }

    /**
     * Shared by the error and close paths: hides frame and holder together and detaches the ad
     * view.
     */
    private fun hideAd(holder: BaseViewHolder?) {
        visibility = View.GONE
        holder?.setVisible(false)
        removeAllViews()
    }

    /**
     * 重置状态，允许重新加载
     */
    fun resetState() {
        // Only hasLoaded is cleared; hasClosed and any attached ad view stay as they are.
        hasLoaded = false
    }
}
