/*
 * Runs a two-step guide that asks the user to turn on notifications. create builds the manager and
 * at once tries to show step one. Any failed guard ends the guide through onDialogForbidden. The
 * go-open buttons open the system notification settings and set click flags. The host must then
 * call onResume, which reads the live permission state and does one of three things: it closes
 * everything with a success toast, it escalates to step two, or it ends the guide. The shared
 * mNotiPermGuideFinished flag makes later onResume calls do nothing, and only FROM_COMMON stores
 * the show time and cancel count that limit future shows.
 */
package com.bellerio.notification

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntRange
import com.bellerio.R
import com.bellerio.utils.ActivityUtils
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.bellerio.utils.preferences.NewUserStore
import com.bellerio.utils.preferences.SwitchPreferences
import com.rj.util.statistic.StatisticHelper
import com.rj.util.ToastUtils

/**
 * 通知权限引导弹窗管理（第一层级、第二层级）
 *
 * 通用入口的弹窗受取消次数上限、新人期、弹窗间隔限制，其他入口不受限制
 */
class NotiPermGuideManager(
    private val mActivity: Context?,
    private val mFrom: Int,
    private val mListener: NotiPermGuideListener?
) {

    /**
     * The source value picks the title, the body text and the statistic events. It also decides
     * whether the frequency limits in canShowNotificationGuide apply, and only FROM_COMMON is
     * limited.
     */
    companion object {
        const val FROM_COMMON = 1
        const val FROM_FORTUNE = 2
        const val FROM_IMPORTANT_REMINDER = 4
        const val FROM_EVENT_REMINDER = 5
        const val FROM_SETTINGS = 6

        /**
         * Showing happens inside this call, so the listener may already have received
         * onDialogForbidden before the manager is returned. canShowResidentNotification becomes
         * the check flag of canShowNotificationGuide.
         */
        fun create(
            context: Context?,
            @IntRange(
                from = FROM_COMMON.toLong(),
                to = FROM_EVENT_REMINDER.toLong()
            ) from: Int,
            canShowResidentNotification: Boolean,
            listener: NotiPermGuideListener?
        ): NotiPermGuideManager {
            val manager = NotiPermGuideManager(context, from, listener)
            manager.showNotiPermGuideDialog(canShowResidentNotification)
            return manager
        }
    }

    /** 引导弹窗第一层级的弹窗 */
    private var mStepOneDialog: Dialog? = null

    /** 引导弹窗第一层级是否点击过 | 去开启 */
    private var mStepOneOpenClicked = false

    /** 引导弹窗第二层级的弹窗 */
    private var mStepTwoDialog: Dialog? = null

    /** 引导弹窗第二层级是否点击过 | 去开启 */
    private var mStepTwoOpenClicked = false

    /** 引导弹窗是否已经结束 */
    private var mNotiPermGuideFinished = false

    /** 创建时是否已经打开通知渠道权限 */
    private val isNotificationChannelPermissionGranted =
        ResidentNotificationHelper.areNotificationsEnabled2()

    /** 创建时是否已经打开通知权限 */
    private val mIsNotificationPermissionGranted =
        ResidentNotificationHelper.isChannelEnabled()

    /**
     * onDialogForbidden fires whenever a dialog could not be shown. onCancelClicked fires from
     * either step's cancel button. onNotiPermGuideFinished fires only from dismissAll, which runs
     * only when onResume finds notifications fully enabled.
     */
    interface NotiPermGuideListener {

        /** 引导弹窗点击了「取消」 */
        fun onCancelClicked()

        /** 不允许显示弹窗 */
        fun onDialogForbidden()

        /** 引导弹窗已经结束 */
        fun onNotiPermGuideFinished()
    }

    /**
     * No-op adapter, so callers override only the callbacks they need.
     */
    open class SimpleNotiPermGuideListener : NotiPermGuideListener {
        override fun onCancelClicked() {}

        override fun onDialogForbidden() {}

        override fun onNotiPermGuideFinished() {}
    }

    /**
     * @return true 需要显示引导弹窗，false 不需要显示引导弹窗
     */
    private fun canShowNotificationGuide(check: Boolean): Boolean {
        // When check is true and the resident notification can already be shown, the guide is
        // skipped for every source.
        if (check && ResidentNotificationHelper.canShowResidentNotification()) {
            return false
        }
        // Only FROM_COMMON goes on to the persisted limits below, which are checked in order:
        // cancel cap, newcomer period, show interval.
        if (mFrom != FROM_COMMON) {
            // 来自其他入口的弹窗不需要检查【时间间隔】和【新人期】
            return true
        }
        // 取消次数达到上限
        if (SwitchPreferences.notiPermGuideCancelTimes >= SwitchPreferences.cancelTimesForbidShow) {
            return false
        }
        // 新人期间
        val firstEntryHomeTime = NewUserStore.getFirstEntryHomeTime()
        val daysNotShowAfterActivate = SwitchPreferences.daysNotShowAfterActivate
        // Example: if the first home entry was 2 days ago and daysNotShowAfterActivate is 7, then
        // 2 < 7 and the guide is suppressed.
        if (CalendarUtils.daysBetweenMillis(firstEntryHomeTime, System.currentTimeMillis()) < daysNotShowAfterActivate) {
            return false
        }
        // 在时间间隔内
        val notiPermGuideShowTime = SwitchPreferences.notiPermGuideShowTimeStamp
        val notiPermGuideShowInterval = SwitchPreferences.notiPermGuideShowInterval
        // Example: if the last show was 1 day ago and the interval is 3, the guide is suppressed.
        // The timestamp is written only for FROM_COMMON in showNotiPermGuideDialog.
        if (CalendarUtils.daysBetweenMillis(notiPermGuideShowTime, System.currentTimeMillis()) < notiPermGuideShowInterval) {
            return false
        }
        return true
    }

    private fun createDialog(context: Context, contentView: View): Dialog {
        return NotiPermGuideDialog(context, contentView)
    }

    /**
     * The finished flag is set and the listener is notified before any dismissal, so the callback
     * still runs even if a dismiss throws. All exceptions are swallowed.
     */
    private fun dismissAll() {
        try {
            mNotiPermGuideFinished = true
            mListener?.onNotiPermGuideFinished()
            mStepOneDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            mStepTwoDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * No isShowing check is made here; the try block absorbs failures, such as dismissing after
     * the activity has gone.
     */
    private fun dismissStepTwoDialog() {
        try {
            mStepTwoDialog?.dismiss()
        } catch (ignore: Throwable) {
        }
    }

    private fun dismissStepOneDialog() {
        try {
            mStepOneDialog?.dismiss()
        } catch (ignore: Throwable) {
        }
    }

    /**
     * FROM_EVENT_REMINDER and FROM_IMPORTANT_REMINDER share one event. Any other value gives a
     * blank string, which onResume does not report.
     */
    private fun getOpenSuccessEvent(): String? {
        return when (mFrom) {
            FROM_COMMON -> {
                "开启推送通知弹窗（通用）-开启推送成功"
            }
            FROM_FORTUNE -> {
                "运势页-开启推送成功"
            }
            FROM_EVENT_REMINDER,
            FROM_IMPORTANT_REMINDER -> {
                "记事提醒-开启推送成功"
            }
            FROM_SETTINGS -> {
                "设置页-开启推送成功"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The fortune source gets a subscription toast; every other source gets the generic opened
     * toast.
     */
    private fun getOpenSuccessToast(): Int {
        return if (mFrom == FROM_FORTUNE) {
            R.string.noti_perm_guide_subscribe_fortune_success
        } else {
            R.string.noti_perm_guide_opened_toast
        }
    }

    /**
     * 显示通知权限引导弹窗
     * @param check 为true时，若可显示常驻通知则不显示引导弹窗
     */
    private fun showNotiPermGuideDialog(check: Boolean) {
        // Each of the three guards marks the guide finished and reports onDialogForbidden, so a
        // later onResume returns at once.
        mActivity ?: let {
            // ActivityContext为空，不允许创建弹窗
            mNotiPermGuideFinished = true
            mListener?.onDialogForbidden()
            return
        }
        if (!ActivityUtils.isActivityAlive(mActivity as? Activity)) {
            // Activity不可用，不允许创建弹窗
            mNotiPermGuideFinished = true
            mListener?.onDialogForbidden()
            return
        }
        // Past this check, FROM_COMMON saves its show time before show() runs, so a show that
        // throws still starts the interval.
        if (!canShowNotificationGuide(check)) {
            // 不符合引导弹窗的展示时机，不允许创建弹窗
            mNotiPermGuideFinished = true
            mListener?.onDialogForbidden()
            return
        }

        // 正式处理引导弹窗的展示逻辑
        if (mFrom == FROM_COMMON) {
            // 仅通用弹窗记录展示时间
            SwitchPreferences.saveNotiPermGuideShowTime()
        }

        // 1、使用布局来支持差异化区分弹窗样式
        val stepOneView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_noti_perm_guide, null)

        // 2、解析控件
        val tvTitle: TextView = stepOneView.findViewById(R.id.tv_noti_perm_guide_title)
        val tvContent: TextView = stepOneView.findViewById(R.id.tv_noti_perm_guide_content)
        val flImageContainer: View = stepOneView.findViewById(R.id.fl_noti_pms_guide)
        val ivImage: ImageView = stepOneView.findViewById(R.id.iv_noti_perm_guide)
        val btnCancel: TextView = stepOneView.findViewById(R.id.tv_noti_perm_guide_cancel)
        val btnConfirm: TextView = stepOneView.findViewById(R.id.tv_noti_perm_guide_confirm)
        val flDividerVertical: View = stepOneView.findViewById(R.id.view_noti_perm_guide_action_divider)

        // 3、差异化控件样式
        if (ResidentNotificationHelper.canShowResidentNotification() && mFrom == FROM_EVENT_REMINDER) {
            // 常驻通知显示，且来自【提示弹窗】→ 展示单按钮，且不展示图片
            btnConfirm.visibility = View.GONE
            flDividerVertical.visibility = View.GONE
            flImageContainer.visibility = View.GONE
            // In single-button mode this button reads as an acknowledgement but keeps the cancel
            // handler. Tapping it still ends the guide, calls onCancelClicked and, for
            // FROM_COMMON, counts as a cancel.
            btnCancel.setText(R.string.noti_perm_guide_know)
        } else {
            // 其他情况 → 正常展示
            btnConfirm.visibility = View.VISIBLE
            flDividerVertical.visibility = View.VISIBLE
            flImageContainer.visibility = View.VISIBLE
            btnCancel.setText(R.string.noti_perm_guide_cancel)
            // 加载第一层级图片
            val imageUrl = mActivity.getString(R.string.notification_pms_guide_img_path_step_one)
            // The step-one image is loaded only in the two-button branch; its source comes from a
            // string resource.
            ImageLoader2.loadImage(mActivity, imageUrl, ivImage, null)
        }

        // 4、差异化文本内容
        // 标题
        val title = when (mFrom) {
            // Only the two reminder sources have their own titles; fortune and common share the
            // default title.
            FROM_EVENT_REMINDER -> {
                R.string.noti_perm_guide_title_event_add
            }
            FROM_IMPORTANT_REMINDER -> {
                R.string.noti_perm_guide_title_event_list
            }
            else -> {
                R.string.noti_perm_guide_title
            }
        }
        // 文案
        val content = when (mFrom) {
            // Both reminder texts take the app name as a format argument.
            FROM_EVENT_REMINDER -> {
                mActivity.getString(R.string.edit_event_main_tips, "太白万年历")
            }
            FROM_IMPORTANT_REMINDER -> {
                mActivity.getString(R.string.notification_open_tips, "太白万年历")
            }
            FROM_FORTUNE -> {
                mActivity.getString(R.string.noti_perm_guide_content_fortune)
            }
            else -> {
                mActivity.getString(R.string.noti_perm_guide_content_main)
            }
        }
        tvTitle.setText(title)
        tvContent.setText(content)

        // 5、设置交互逻辑
        // 取消
        btnCancel.setOnClickListener(DebouncedClickListener {
            // Cancel ends the guide. For FROM_COMMON it also raises the counter that
            // canShowNotificationGuide compares with cancelTimesForbidShow, so each cancel moves
            // closer to permanent suppression.
            mNotiPermGuideFinished = true
            mListener?.onCancelClicked()
            dismissStepOneDialog()
            // 通用弹窗，记录取消事件
            if (mFrom == FROM_COMMON) {
                StatisticHelper.reportEvent("开启推送通知弹窗（通用）-取消-点击")
                // 记录取消次数
                SwitchPreferences.incrementNotiPermGuideCancelTimes()
            }
        })
        // 去开启
        btnConfirm.setOnClickListener(DebouncedClickListener {
            // This flag drives the next onResume, and the guide is not marked finished.
            // FROM_COMMON keeps step one on screen while settings is open; other sources close it
            // at once.
            mStepOneOpenClicked = true
            ResidentNotificationHelper.openNotificationSettings(mActivity)
            if (mFrom != FROM_COMMON) {
                dismissStepOneDialog()
            }
            val clickEvent = when (mFrom) {
                FROM_EVENT_REMINDER -> {
                    "记事提醒-提示弹窗-去开启-点击"
                }
                FROM_IMPORTANT_REMINDER -> {
                    "记事提醒-重要提示弹窗-去开启-点击"
                }
                FROM_FORTUNE -> {
                    "开启推送通知弹窗（运势）-去开启-点击"
                }
                else -> {
                    "开启推送通知弹窗（通用）-去开启-点击"
                }
            }
            StatisticHelper.reportEvent(clickEvent)
        })

        // 6、创建弹窗
        mStepOneDialog = createDialog(mActivity, stepOneView)
        try {
            // Any exception from show is caught below and treated as a forbidden dialog.
            mStepOneDialog?.show()
            // 曝光打点
            val showEvent = when (mFrom) {
                FROM_EVENT_REMINDER -> {
                    "记事提醒-提示弹窗-曝光"
                }
                FROM_IMPORTANT_REMINDER -> {
                    "记事提醒-重要提示弹窗-曝光"
                }
                FROM_FORTUNE -> {
                    // 运势入口不打曝光点
                    ""
                }
                else -> {
                    "开启推送通知弹窗（通用）-曝光"
                }
            }
            // The blank check leaves out the fortune source, which has no exposure event.
            if (showEvent.isNotBlank()) {
                StatisticHelper.reportEvent(showEvent)
            }
        } catch (ignore: Throwable) {
            // The guide still ends here, but for FROM_COMMON the show time saved earlier stays
            // recorded.
            mNotiPermGuideFinished = true
            mListener?.onDialogForbidden()
        }
    }

    /**
     * Lets the host set the step-one flag directly, so the next onResume acts as if go-open had,
     * or had not, been tapped.
     */
    fun setStepOneClicked(stepOneClicked: Boolean) {
        mStepOneOpenClicked = stepOneClicked
    }

    /**
     * Called only from onResume. It repeats the context guards but skips canShowNotificationGuide
     * and saves no show time.
     */
    private fun showStepTwoDialog() {
        mActivity ?: let {
            mNotiPermGuideFinished = true
            mListener?.onDialogForbidden()
            return
        }
        if (!ActivityUtils.isActivityAlive(mActivity as? Activity)) {
            mNotiPermGuideFinished = true
            mListener?.onDialogForbidden()
            return
        }
        val stepTwoView =
            LayoutInflater.from(mActivity).inflate(R.layout.dialog_noti_perm_guide_step_two, null)
        val ivImage = stepTwoView.findViewById(R.id.iv_noti_perm_guide) as ImageView
        val btnCancel = stepTwoView.findViewById(R.id.tv_noti_perm_guide_cancel) as TextView
        val btnConfirm = stepTwoView.findViewById(R.id.tv_noti_perm_guide_confirm) as TextView

        // 加载第二层级图片
        val imageUrl = mActivity.getString(R.string.notification_pms_guide_img_path_step_two)
        ImageLoader2.loadImage(mActivity, imageUrl, ivImage, null)

        // 取消
        btnCancel.setOnClickListener(DebouncedClickListener {
            mNotiPermGuideFinished = true
            mListener?.onCancelClicked()
            dismissStepTwoDialog()
        })
        // 去开启
        btnConfirm.setOnClickListener(DebouncedClickListener {
            // Mirrors step one's go-open: FROM_COMMON keeps this dialog open while in settings,
            // and onResume later ends the guide because this flag is set.
            mStepTwoOpenClicked = true
            ResidentNotificationHelper.openNotificationSettings(mActivity)
            if (mFrom != FROM_COMMON) {
                dismissStepTwoDialog()
            }
            StatisticHelper.reportEvent("开启推送弹窗-第二层级-去开启-点击")
        })

        // 创建弹窗
        mStepTwoDialog = createDialog(mActivity, stepTwoView)
        // Step one is closed only after step two is built. If step two's show throws, neither
        // dialog stays visible and the guide is reported as forbidden.
        dismissStepOneDialog()
        try {
            mStepTwoDialog?.show()
            StatisticHelper.reportEvent("开启推送弹窗-第二层级-曝光")
        } catch (ignore: Throwable) {
            mNotiPermGuideFinished = true
            mListener?.onDialogForbidden()
        }
    }

    /**
     * The host must call this on every resume while the guide is active. Both permission checks
     * are read live here, not from the construction snapshots.
     */
    fun onResume() {
        if (mNotiPermGuideFinished) {
            return
        }
        if (ResidentNotificationHelper.areNotificationsEnabled2() && ResidentNotificationHelper.isChannelEnabled()) {
            // 用户手动打开推送 → 视为已完成弹窗，关闭所有弹窗
            dismissAll()
            // The toast and success event appear only if a go-open button was used; if
            // notifications were enabled some other way, the guide closes silently.
            if (mStepOneOpenClicked || mStepTwoOpenClicked) {
                ToastUtils.showResource(getOpenSuccessToast())
                val openSuccessEvent = getOpenSuccessEvent()
                if (openSuccessEvent != null && openSuccessEvent.isNotBlank()) {
                    StatisticHelper.reportEvent(openSuccessEvent)
                }
            }
            return
        }
        // 第一层级去开启后，通知已打开但渠道仍关闭 → 显示第二层级弹窗
        if (mStepOneOpenClicked && !isNotificationChannelPermissionGranted &&
            ResidentNotificationHelper.areNotificationsEnabled2() && !ResidentNotificationHelper.isChannelEnabled()
        ) {
            // Example: at creation areNotificationsEnabled2() was false. The user taps go-open and
            // turns it on, but the channel is still off, so step two asks for the channel.
            showStepTwoDialog()
        }
        // 第二层级去开启后返回，引导结束
        if (mStepTwoOpenClicked) {
            // Returning from step two's settings ends the guide whatever the result, so step two
            // is shown at most once per guide.
            mNotiPermGuideFinished = true
        }

        // Both flags are cleared so that a later resume without a new tap does not show step two
        // again or show the toast.
        mStepOneOpenClicked = false
        mStepTwoOpenClicked = false
    }
}
