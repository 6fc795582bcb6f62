/*
 * Shows a dialog that offers a rewarded video or, when supportPay is set, a paid unlock. Each
 * button is routed either to RewardAdManager or to the caller's UnlockCallback, and statistic
 * events are logged under a prefix chosen from pageDown. needUnlock is a separate read-only check
 * against a packed daily counter stored in KvStore. showPayPlatformDialog shares no state with
 * show; it passes the picked platform position and payExtra on to PayManager.
 */
package com.bellerio.advertise.video.view

import android.app.Activity
import android.text.Html
import com.bellerio.R
import com.bellerio.advertise.reward.RewardAdLogger
import com.bellerio.advertise.reward.RewardAdManager
import com.hs.calendar.pay.PayManager
import com.hs.calendar.pay.view.PayPlatformDialog
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.preferences.PackedCounter
import com.hs.calendar.view.VideoUnlockDialog
import com.rj.base.BaseApplication
import com.rj.util.KvStore
import com.rj.util.statistic.StatisticHelper

/**
 * Builds the "watch a video or pay to unlock" dialog and the pay platform picker.
 */
object VideoUnlockDialogBuilder {

    interface UnlockCallback {
        fun videoUnlock()
        fun payUnlock()
    }

    /**
     * Reads the stored count and update time for [key]. The count only carries over
     * when it was last updated today; returns true when the next use reaches [limit].
     */
    fun needUnlock(file: String?, key: String?, limit: Int): Boolean {
        // A blank file or key means no unlock is demanded, so false is returned without touching
        // KvStore.
        if (file.isNullOrBlank() || key.isNullOrBlank()) {
            return false
        }
        val packedValue = KvStore.get(file, key, 0L)
        val unpacked = PackedCounter.unpack(packedValue)
        val days = unpacked.first
        val updateDate = unpacked.second
        // A missing timestamp, or one from an earlier day, restarts the count at 1; for example, a
        // stored count of 2 updated today gives 3, so a limit of 3 returns true.
        val days2 = if (updateDate <= 0L || !CalendarUtils.isSameDay(System.currentTimeMillis(), updateDate)) {
            1
        } else {
            days + 1
        }
        // The check uses equality, so a count already past limit returns false; the incremented
        // count is not written back here.
        return days2 == limit
    }

    fun show(
        activity: Activity?,
        pageDown: Int,
        videoFrom: Int,
        videoUrl: String?,
        supportPay: Boolean,
        callback: UnlockCallback?
    ) {
        if (activity == null) {
            return
        }
        // Computed once so every event logged by this dialog and its ad callback shares the same
        // prefix.
        val prefix = getStatisticPrefix(pageDown)
        val dialog = VideoUnlockDialog(activity)
        dialog.setCanceledOutside(false)
        dialog.setTitleText(BaseApplication.getContext().getString(R.string.video_unlock_dialog_title))
        dialog.setMessageText(Html.fromHtml(BaseApplication.getContext().getString(R.string.video_unlock_dialog_content)))
        dialog.setSupportPay(supportPay)
        dialog.setOnUnlockListener(object : VideoUnlockDialog.OnDialogClickListener {
            override fun onVideoUnlock(dialog: VideoUnlockDialog) {
                RewardAdManager.showAd(activity, pageDown, videoFrom, videoUrl,
                    object : RewardAdLogger(prefix) {
                        // videoUnlock runs only from onPlayEndClose, after RewardAdLogger's own
                        // handling of that event.
                        override fun onPlayEndClose(position: Int) {
                            super.onPlayEndClose(position)
                            callback?.videoUnlock()
                        }
                    })
                StatisticHelper.onEvent("$prefix-看视频解锁弹窗-点击")
            }

            override fun onPayUnlock(dialog: VideoUnlockDialog) {
                callback?.payUnlock()
                StatisticHelper.onEvent("$prefix-1元立即解锁-点击")
            }

            override fun onCancel(dialog: VideoUnlockDialog) {
                StatisticHelper.onEvent("$prefix-看视频解锁弹窗-关闭")
            }
        })
        dialog.show()

        // The pay exposure event is logged only when the pay option was enabled on the dialog.
        if (supportPay) {
            StatisticHelper.onEvent("$prefix-1元立即解锁-曝光")
        }
        StatisticHelper.onEvent("$prefix-看视频解锁弹窗-展示")
    }

    fun showPayPlatformDialog(activity: Activity?, pageDown: Int, payExtra: String?) {
        if (activity == null) {
            return
        }
        // The price label is fixed at "1", and cancelling the picker does nothing.
        PayPlatformDialog(activity)
            .setCanceledOutside(false)
            .setPrice("1")
            .setOnPlatformListener(object : PayPlatformDialog.OnPlatformListener {
                override fun onSelected(position: Int) {
                    // The selected platform index goes to PayManager together with pageDown and
                    // payExtra, unchanged.
                    PayManager.createOrderWithExtra(activity, position, pageDown, payExtra)
                }

                override fun onCancel() {
                    // Nothing to do.
                }
            })
            .show()
    }

    /**
     * Maps pageDown values 5, 6 and 8 to event prefixes; any other value yields an empty prefix.
     */
    private fun getStatisticPrefix(pageDown: Int): String {
        return when (pageDown) {
            5 -> "黄历现代文"
            6 -> "吉日查询"
            8 -> "周公解梦"
            else -> ""
        }
    }
}
