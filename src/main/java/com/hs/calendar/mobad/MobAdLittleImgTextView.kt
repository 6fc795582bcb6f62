/*
 * Shows a small native ad, an icon plus a title, inside a NativeAdContainer, loaded through
 * CloudSdkManager. loadAd returns early when an ad is already shown, the little image-text switch
 * is off or the user is VIP. Otherwise it requests a native ad and fills the views from the first
 * non-null result. A null or empty list, a missing icon URL or an SDK error hides the view through
 * loadFail. The adLoaded flag stops later loadAd calls from requesting again. The companion
 * helpers forward destroy and resume to AdTaskModel.
 */
package com.hs.calendar.mobad

import com.hs.calendar.utils.sizeOf
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zalbevan.protocol.core.CloudError
import com.zalbevan.protocol.core.ICloudNative
import com.zalbevan.shell.sdk.CloudSdkManager
import com.zalbevan.shell.sdk.flow.NativeLoadListener
import com.zalbevan.shell.sdk.flow.NativeRequestParam
import com.hs.calendar.R
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.isActivityAlive
import com.hs.calendar.utils.prefs.CalendarTabPrefs
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.rj.util.log.StatisticReporter
import com.we.model.AdTaskModel
import kotlin.jvm.JvmOverloads

class MobAdLittleImgTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NativeAdContainer(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val mTvTitle: TextView
    /**
     * Set only after a usable ad has filled the views; nothing in this class resets it.
     */
    private var adLoaded = false

    /**
     * Inflates the layout into this container itself, so both child views can be looked up right
     * after construction.
     */
    init {
        inflate(context, R.layout.view_mobad_little_imgtext, this)
        iconView = findViewById(R.id.iv_icon)
        mTvTitle = findViewById(R.id.tv_title)
    }

    private fun loadFail() {
        visibility = GONE
        StatisticReporter.reportEvent("")
    }

    fun loadAd() {
        // adLoaded wins over the other checks: an ad already loaded stays visible even if the user
        // has since become VIP or the switch is off; otherwise those cases hide the view.
        if (adLoaded || !CalendarTabPrefs.isAdNoticeLittleImgTextSwitchOn || UserInfoManager.isVip()) {
            visibility = if (adLoaded) VISIBLE else GONE
            return
        }

        // Any throwable while setting up the request is swallowed, and the visibility is left as
        // it was.
        try {
            // Needs an Activity context; a non-Activity context gives null, and the method returns
            // without loading when isActivityAlive rejects it.
            val activity = context as? Activity
            if (!isActivityAlive(activity)) return

            val currentContext = activity
            CloudSdkManager.loadNative(
                NativeRequestParam.Builder().setAdSenseId("").build(),
                object : NativeLoadListener {
                    override fun onLoaded(icns: List<ICloudNative?>?) {
                        // A null or empty result list counts as a failed load.
                        if (icns == null || icns.sizeOf() <= 0) {
                            loadFail()
                            return
                        }

                        // Takes the first non-null entry, so a list holding only nulls also fails.
                        val icn = icns.firstOrNull { it != null }
                        if (icn == null) {
                            loadFail()
                            return
                        }

                        val imgUrl = icn.appIcon
                        if (imgUrl.isNullOrBlank()) {
                            loadFail()
                            return
                        }

                        // Marked before the views are filled, so a later loadAd call only keeps
                        // the view visible.
                        adLoaded = true
                        visibility = VISIBLE

                        ImageLoadUtils.loadImage(currentContext, imgUrl, iconView)
                        mTvTitle.text = icn.title
                        // Registers this whole container with the ad, passing zero-size layout
                        // params and a listener that reports show and click events.
                        icn.registerViewForInteraction(
                            this@MobAdLittleImgTextView, null,
                            FrameLayout.LayoutParams(0, 0),
                            object : ICloudNative.CloudNativeInteractionListener {
                                override fun onShow(view: View?) {
                                    StatisticReporter.reportEvent("")
                                }

                                override fun onClick(view: View?) {
                                    StatisticReporter.reportEvent("")
                                }
                            })
                    }

                    override fun onError(cloudError: CloudError?) {
                        loadFail()
                    }
                })
        } catch (ignore: Throwable) {
        }
    }

    companion object {
        /**
         * destroyAd and resumeAd both do nothing when isActivityAlive rejects the activity or the
         * switch is off, and they swallow any Exception thrown by AdTaskModel.
         */
        fun destroyAd(activity: Activity?) {
            if (!isActivityAlive(activity)) return
            if (!CalendarTabPrefs.isAdNoticeLittleImgTextSwitchOn) return
            try {
                AdTaskModel.destroy(activity)
            } catch (ignore: Exception) {
            }
        }

        fun resumeAd(activity: Activity?) {
            if (!isActivityAlive(activity)) return
            if (!CalendarTabPrefs.isAdNoticeLittleImgTextSwitchOn) return
            try {
                AdTaskModel.resume(activity)
            } catch (ignore: Exception) {
            }
        }
    }
}
