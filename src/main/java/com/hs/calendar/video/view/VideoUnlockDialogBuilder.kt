/*
 * Builds and shows the unlock dialogs: one offering to unlock by watching a reward video, and
 * optionally by paying, plus a platform picker that starts a paid order. show wires the dialog to
 * a VideoUnlockClickListener. That listener forwards a pay click to UnlockCallback.payUnlock and a
 * video click to RewardVideoManager.open, whose VideoUnlockAdapter calls videoUnlock from
 * reportClose. showPayPlatformDialog hands the chosen platform, videoFrom and pageType to
 * PayManager.requestOrder. matchesUnlockCount checks a stored per-day count against a target.
 */
package com.hs.calendar.video.view

import android.app.Activity
import android.text.Html
import com.hs.calendar.R
import com.hs.calendar.pay.PayManager
import com.hs.calendar.pay.view.PayPlatformDialog
import com.hs.calendar.reward.RewardVideoCallback
import com.hs.calendar.reward.RewardVideoManager
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.prefs.unpack
import com.hs.calendar.view.VideoUnlockDialog
import com.rj.base.BaseApplication
import com.rj.util.KvStorage
import com.rj.util.log.StatisticReporter

/**
 * 引导广告解锁弹窗，支付解锁弹窗和平台选择弹窗
 */
object VideoUnlockDialogBuilder {
    /**
     * Receives the outcome: payUnlock on a pay click, and videoUnlock when the reward video's
     * close is reported.
     */
    interface UnlockCallback {
        fun payUnlock()

        fun videoUnlock()
    }

    fun show(
        activity: Activity?,
        mobType: Int,
        videoFrom: Int,
        pageType: String?,
        supportPay: Boolean,
        callback: UnlockCallback?
    ) {
        // A null activity shows nothing and reports no event.
        if (activity == null) {
            return
        }
        // Prefix of every event name this dialog and its listener report; for an unmapped mobType
        // it is empty, so event names start with the dash.
        val tag = getVideoTypeLabel(mobType)
        // Outside taps do not dismiss the dialog, and the message string is parsed as HTML before
        // display.
        VideoUnlockDialog(activity)
            .setCanceledOutside(false)
            .setTitleText(BaseApplication.getContext().getString(R.string.video_unlock_dialog_title))
            .setMessageText(
                Html.fromHtml(
                    BaseApplication.getContext().getString(R.string.video_unlock_dialog_content)
                )
            )
            .setSupportPay(supportPay)
            .setOnUnlockListener(
                VideoUnlockClickListener(videoFrom, pageType, tag, callback)
            )
            .show()
        // The pay exposure event is reported only when the pay option is offered.
        if (supportPay) {
            StatisticReporter.reportEvent(tag + "-1元立即解锁-曝光")
        }
        StatisticReporter.reportEvent("$tag-看视频解锁弹窗-展示")
    }

    /**
     * Maps mobType 5, 6 and 8 to their labels; any other value yields an empty string.
     */
    private fun getVideoTypeLabel(mobType: Int): String = when (mobType) {
        5 -> "黄历现代文"
        6 -> "吉日查询"
        8 -> "周公解梦"
        else -> ""
    }

    /**
     * Holds the values from show so that every button handler reports under the same tag and
     * reaches the same callback.
     */
    class VideoUnlockClickListener(
        private val videoFrom: Int,
        private val pageType: String?,
        private val tag: String,
        private val callback: UnlockCallback?
    ) : VideoUnlockDialog.OnDialogClickListener {
        override fun onCancel(dialog: VideoUnlockDialog) {
            StatisticReporter.reportEvent("$tag-看视频解锁弹窗-关闭")
        }

        override fun onPayUnlock(dialog: VideoUnlockDialog) {
            // The callback runs before the click event is reported; a null callback means the
            // click is only reported.
            callback?.payUnlock()
            StatisticReporter.reportEvent("$tag-1元立即解锁-点击")
        }

        override fun onVideoUnlock(dialog: VideoUnlockDialog) {
            // Opens the reward video with videoFrom and pageType; unlocking is left to the adapter
            // rather than granted on click.
            RewardVideoManager.open(
                videoFrom,
                pageType,
                VideoUnlockAdapter(callback, tag)
            )
            StatisticReporter.reportEvent("$tag-看视频解锁弹窗-点击")
        }

        class VideoUnlockAdapter(private val callback: UnlockCallback?, tag: String) :
            RewardVideoCallback(tag) {
            /**
             * Base reporting runs first, then videoUnlock is invoked.
             */
            override fun reportClose(adType: Int) {
                super.reportClose(adType)
                callback?.videoUnlock()
            }
        }
    }

    fun showPayPlatformDialog(activity: Activity?, videoFrom: Int, pageType: String?) {
        if (activity == null) {
            return
        }
        // The price passed is the fixed string "1", and outside taps do not close the picker.
        PayPlatformDialog(activity)
            .setCanceledOutside(false)
            .setPrice("1")
            .setOnPlatformListener(PayPlatformListener(activity, videoFrom, pageType))
            .show()
    }

    class PayPlatformListener(
        private val activity: Activity,
        private val videoFrom: Int,
        private val pageType: String?
    ) : PayPlatformDialog.OnPlatformListener {
        /**
         * Cancelling does nothing, so no order is requested.
         */
        override fun onCancel() {}
        override fun onSelected(platform: Int) {
            PayManager.requestOrder(activity, platform, videoFrom, pageType)
        }
    }

    fun matchesUnlockCount(prefsName: String?, keyName: String?, unlockTimes: Int): Boolean {
        // Returns false for a null or blank store or key name.
        if (prefsName.isNullOrBlank() || keyName.isNullOrBlank()) {
            return false
        }
        // The stored Long defaults to 0 and is split by unpack into a pair that is read as a count
        // and a last time in milliseconds.
        val unlockInfo = unpack(
            KvStorage.getValue(prefsName, keyName, 0L),
        )
        var times = unlockInfo.first
        val lastTime = unlockInfo.second
        val now = System.currentTimeMillis()
        // 今天首次看视频则默认为1
        times = if (lastTime > 0L && CalendarUtils.isSameDay(now, lastTime)) {
            times + 1
        } else {
            1
        }
        return times == unlockTimes
    }
}
