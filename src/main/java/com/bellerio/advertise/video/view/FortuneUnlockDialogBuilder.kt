/*
 * Opens the fortune-page unlock sheet and turns the user's choice into an action: a rewarded video
 * through RewardAdManager, the caller's pay callback, or only a log entry on close.
 * UnlockClickListener adapts the dialog's listener to the simpler UnlockCallback.
 * VideoUnlockCallback grants the video unlock only when the ad closes after playing to the end. A
 * separate entry point opens the payment platform picker and creates an order for the chosen
 * platform.
 */
package com.bellerio.advertise.video.view

import android.app.Activity
import com.bellerio.advertise.reward.RewardAdLogger
import com.bellerio.advertise.reward.RewardAdManager
import com.hs.calendar.pay.PayManager
import com.hs.calendar.pay.view.PayPlatformDialog
import com.rj.util.statistic.StatisticHelper

object FortuneUnlockDialogBuilder {

    fun show(
        activity: Activity?,
        title: String,
        videoFrom: Int,
        videoUrl: String?,
        supportPay: Boolean,
        callback: UnlockCallback?
    ) {
        // A null activity shows nothing and reports no events.
        if (activity == null) return
        FortuneUnlockDialog(activity)
            .setCanceledOutside(true)
            .setTitleText(title)
            .setSupportPay(supportPay)
            .setOnUnlockListener(UnlockClickListener(activity, videoFrom, videoUrl, "运势页", callback))
            .show()
        // These events are reported right after show, whether or not the dialog appeared, because
        // show skips activities that are not alive and swallows failures.
        if (supportPay) {
            StatisticHelper.reportEvent("运势页-1元立即解锁-曝光")
        }
        StatisticHelper.reportEvent("运势页-看视频解锁弹窗-展示")
    }

    fun showPayPlatformDialog(activity: Activity?, pageDown: Int, payExtra: String?) {
        if (activity == null) return
        // Outside taps do not close the picker, and choosing a platform starts an order with
        // pageDown and payExtra passed through.
        PayPlatformDialog(activity)
            .setCanceledOutside(false)
            .setScene("1")
            .setOnPlatformListener(PayPlatformAdapter(activity, pageDown, payExtra))
            .show()
    }

    interface UnlockCallback {
        fun videoUnlock()
        fun payUnlock()
    }

    private class PayPlatformAdapter(
        private val activity: Activity,
        private val pageDown: Int,
        private val payExtra: String?
    ) : PayPlatformDialog.OnPlatformListener {

        override fun onSelected(platform: Int) {
            PayManager.createOrderWithExtra(activity, platform, pageDown, payExtra)
        }

        override fun onCancel() {
        }
    }

    private class UnlockClickListener(
        private val activity: Activity,
        private val videoFrom: Int,
        private val videoUrl: String?,
        private val pageName: String,
        private val callback: UnlockCallback?
    ) : FortuneUnlockDialog.OnDialogClickListener {

        override fun onVideoUnlock(dialog: FortuneUnlockDialog) {
            // The unlock waits for VideoUnlockCallback, and the click event is reported right
            // after the ad request.
            RewardAdManager.showAd(
                activity,
                "YOUR_PLACEMENT_ID",
                videoFrom,
                videoUrl,
                VideoUnlockCallback(pageName, callback)
            )
            StatisticHelper.reportEvent("$pageName-看视频解锁弹窗-点击")
        }

        override fun onPayUnlock(dialog: FortuneUnlockDialog) {
            // The pay choice goes straight to the caller's payUnlock, and no order is created
            // here.
            callback?.payUnlock()
            StatisticHelper.reportEvent("$pageName-1元立即解锁-点击")
        }

        /**
         * Closing only logs an event, and the caller's callback gets no notice.
         */
        override fun onCancel(dialog: FortuneUnlockDialog) {
            StatisticHelper.reportEvent("$pageName-看视频解锁弹窗-关闭")
        }

        private class VideoUnlockCallback(
            pageName: String,
            private val callback: UnlockCallback?
        ) : RewardAdLogger(pageName) {

            /**
             * The super call runs first, so RewardAdLogger's handling precedes the caller's
             * videoUnlock.
             */
            override fun onPlayEndClose(index: Int) {
                super.onPlayEndClose(index)
                callback?.videoUnlock()
            }
        }
    }
}
