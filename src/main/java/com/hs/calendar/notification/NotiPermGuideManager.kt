/*
 * Walks the user through turning on notifications with up to two modal dialogs that share one
 * Context, one listener and one entry-point code. create builds the manager and immediately tries
 * the step-one dialog; for the general entry this is subject to frequency limits, and if it cannot
 * show, the listener gets onDialogForbidden. A confirm button opens the notification settings and
 * records the click in a flag. The host must then forward its onResume, which re-reads the
 * permission state to close the guide with a success toast, or to show the step-two dialog when
 * only the channel is still off. mNotiPermGuideFinished is the shared stop flag: once it is set,
 * later onResume calls do nothing.
 */
package com.hs.calendar.notification

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntRange
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hs.calendar.R
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.isActivityValid
import com.hs.calendar.utils.prefs.NewUserPrefs
import com.hs.calendar.utils.prefs.SwitchPrefs
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter

/**
 * mActivity is typed as Context but is cast to Activity before any dialog is built. mFrom is one
 * of the FROM_* codes in the companion, and it picks the texts, the event keys and whether
 * frequency limits apply.
 */
class NotiPermGuideManager(
    private var mActivity: Context?,
    private var mFrom: Int,
    private var mListener: NotiPermGuideListener?
) {

    /**
     * Kept so that the click handlers, showStepTwoDialog and dismissAll can close the step-one
     * dialog later.
     */
    private var mStepOneDialog: Dialog? = null
    /**
     * Set by the step-one confirm button or by setStepOneClicked. onResume reads it, and resets it
     * whenever the permission is still not fully on.
     */
    private var mStepOneOpenClicked: Boolean = false

    private var mStepTwoDialog: Dialog? = null
    private var mStepTwoOpenClicked: Boolean = false

    /**
     * Set on cancel, on every forbidden or failed-show path, in dismissAll, and when onResume sees
     * a step-two attempt that still failed. After that the guide ignores onResume.
     */
    private var mNotiPermGuideFinished = false

    /**
     * Taken once at construction, so step two is offered only if the channel was already off
     * before this guide started.
     */
    private var isNotificationChannelPermissionGranted = false
    private var mIsNotificationPermissionGranted = false

    init {
        isNotificationChannelPermissionGranted = NotificationHelper.isChannelEnabled()
        mIsNotificationPermissionGranted = NotificationHelper.isNotificationEnabled()
    }


    /**
     * Returns whether the step-one dialog may appear. With check true, it always refuses when
     * notifications can already be shown. Non-general entries skip every limit that follows. The
     * general entry must pass three limits in order: the cancel-count cap, a minimum number of
     * days since the first home entry, and a minimum number of days since the stored SwitchPrefs
     * timestamp. For example, with an interval of 3 and a first entry 2 days ago, diffDays is 2,
     * and 2 < 3 returns false.
     */
    private fun canShowNotificationGuide(check: Boolean): Boolean {

        //需要检查且已可显示通知时，不再显示弹窗
        if (check && NotificationHelper.canShowNotification()) {
            return false
        }

        //非通用入口直接显示弹窗，通用入口需满足以下频控条件
        if (mFrom != FROM_GENERAL) {
            return true
        }

        //弹窗最大显示次数限制
        if (SwitchPrefs.getNotiPermCancelTimes() >= SwitchPrefs.getNotiPermCancelTimesForbidShow()) {
            return false
        }

        //首次进入首页时间 与 当前时间  差值小于x天时不显示
        val firstEntryTime = NewUserPrefs.getFirstEntryHomeTime()
        val intervalDays = SwitchPrefs.getNotiPermDaysNotShowAfterActivate()
        val diffDays = CalendarUtils.diffDays(firstEntryTime, System.currentTimeMillis())
        if (diffDays < intervalDays) {
            return false
        }

        //上次点击  取消跳转设置页按钮  与 当前时间  差值小于x天时不显示
        val lastDismissTime = SwitchPrefs.getNotiPermShowTimeStamp()
        val dismissIntervalDays = SwitchPrefs.getNotiPermShowInterval()
        val diffDismissDays = CalendarUtils.diffDays(lastDismissTime, System.currentTimeMillis())
        if (diffDismissDays < dismissIntervalDays) {
            return false
        }
        return true
    }


    /**
     * The check flag comes straight from create. A plain non-Activity Context turns into null
     * through the as? cast before it reaches isActivityValid. Every path that does not end in a
     * dialog being shown calls onDialogForbidden.
     */
    private fun showNotiPermGuideDialog(check: Boolean) {
        mActivity.apply {
            if (this != null && isActivityValid(this as? Activity) && canShowNotificationGuide(check)) {
                if (mFrom == FROM_GENERAL) {
                    //累加提示次数
                    SwitchPrefs.markNotiPermShown()
                }

                //加载弹窗视图布局
                val contentView =
                    LayoutInflater.from(this).inflate(R.layout.dialog_noti_perm_guide, null)

                //弹窗标题
                val tvNotiPermGuideTitle =
                    contentView.findViewById<TextView>(R.id.tv_noti_perm_guide_title)
                //弹窗内容
                val tvNotiPermGuideContent =
                    contentView.findViewById<TextView>(R.id.tv_noti_perm_guide_content)
                //弹窗引导动图
                val ivNotiPermGuide = contentView.findViewById<ImageView>(R.id.iv_noti_perm_guide)
                //动图边框
                val gifBorder =
                    contentView.findViewById<View>(R.id.view_noti_perm_guide_gif_border)
                //取消按钮
                val tvNotiPermGuideCancel =
                    contentView.findViewById<TextView>(R.id.tv_noti_perm_guide_cancel)
                //确认按钮
                val tvNotiPermGuideConfirm =
                    contentView.findViewById<TextView>(R.id.tv_noti_perm_guide_confirm)

                //取消按钮与确认按钮之间分割线
                val divider = contentView.findViewById<View>(R.id.view_noti_perm_guide_action_divider)

               if(NotificationHelper.canShowNotification() && mFrom == FROM_EVENT_REMINDER){
                   tvNotiPermGuideConfirm.visibility = View.GONE
                   divider.visibility = View.GONE
                   ivNotiPermGuide.visibility=View.GONE
                   tvNotiPermGuideCancel.setText(R.string.noti_perm_guide_know)
                }else{
                   // Both branches set the visibility and the cancel text of the same four views,
                   // so the result does not depend on the layout's defaults.
                   tvNotiPermGuideConfirm.visibility = View.VISIBLE
                   divider.visibility = View.VISIBLE
                   ivNotiPermGuide.visibility = View.VISIBLE
                   tvNotiPermGuideCancel.setText(R.string.noti_perm_guide_cancel)
                   ImageLoadUtils.loadGif(
                       this,
                       "file:///android_asset/notification_permission_guide_step_one.gif",
                       ivNotiPermGuide,
                       //动图加载完成后按动图尺寸调整边框大小
                       object : RequestListener<GifDrawable> {
                           override fun onLoadFailed(
                               e: GlideException?,
                               model: Any?,
                               target: Target<GifDrawable>?,
                               isFirstResource: Boolean
                           ): Boolean {
                               return false
                           }

                           override fun onResourceReady(
                               resource: GifDrawable?,
                               model: Any?,
                               target: Target<GifDrawable>?,
                               dataSource: DataSource?,
                               isFirstResource: Boolean
                           ): Boolean {
                               // Returning false here and below lets Glide go on with its normal
                               // handling, so the listener only resizes the border and never takes
                               // over displaying the gif.
                               if (resource == null) {
                                   return false
                               }

                               // If the border has no layout params yet, new ones are made, but
                               // the width and height are overwritten right away either way. For
                               // example, if dp(2f) returns 6, a 300x200 gif gives a 306x206
                               // border.
                               val layoutParams = gifBorder.layoutParams ?: ViewGroup.LayoutParams(
                                   resource.intrinsicWidth,
                                   resource.intrinsicHeight
                               )
                               layoutParams.width = resource.intrinsicWidth + DisplayUtils.dp(2f)
                               layoutParams.height = resource.intrinsicHeight + DisplayUtils.dp(2f)
                               gifBorder.layoutParams = layoutParams

                               return false
                           }
                       }
                   )
                }


                //根据入口场景选择标题
                val dynamicContent = when (mFrom) {
                    // Only the two event entries get their own titles. Every other code,
                    // FROM_SETTINGS included, falls back to the generic title.
                    FROM_EVENT_REMINDER -> R.string.noti_perm_guide_title_event_add
                    FROM_EVENT_IMPORTANT -> R.string.noti_perm_guide_title_event_list
                    else -> R.string.noti_perm_guide_title
                }
                //动态标题根据入口场景使用不同的字符串资源
                tvNotiPermGuideTitle.setText(dynamicContent)

                //动态内容根据入口场景使用不同的字符串资源
                val content = when (mFrom) {
                    // The general and settings entries share the main text, and unknown codes fall
                    // back to it too.
                    FROM_GENERAL -> R.string.noti_perm_guide_content_main
                    FROM_SETTINGS -> R.string.noti_perm_guide_content_main
                    FROM_EVENT_IMPORTANT -> R.string.notification_open_tips
                    FROM_EVENT_REMINDER -> R.string.edit_event_main_tips
                    FROM_FORTUNE -> R.string.noti_perm_guide_content_fortune
                    else -> R.string.noti_perm_guide_content_main
                }
                //动态内容根据入口场景使用不同的字符串资源
                tvNotiPermGuideContent.setText(content)

                //设置取消按钮点击事件响应监听
                tvNotiPermGuideCancel.setOnClickListener(LimitClickWrapper {
                    // 更新弹窗取消状态标记位为true
                    mNotiPermGuideFinished = true
                    //取消按钮点击回调
                    mListener?.onCancelClicked()
                    //关闭弹窗
                    dismissStepOneDialog()
                    //上报埋点
                    if (mFrom == FROM_GENERAL) {
                        StatisticReporter.reportEvent("开启推送通知弹窗（通用）-取消-点击")
                        //记录弹窗取消跳转设置页面的时间
                        SwitchPrefs.incrementNotiPermCancelTimes()
                    }
                })

                //设置确定按钮点击事件监听
                tvNotiPermGuideConfirm.setOnClickListener(LimitClickWrapper {
                    //更新去开启按钮点击状态
                    mStepOneOpenClicked = true
                    //跳转应用设置开启通知权限
                    NotificationHelper.openNotificationSettings(mActivity)

                    // For the general entry, the step-one dialog stays open while the settings
                    // page is up. It is closed later, by dismissAll in onResume or when
                    // showStepTwoDialog replaces it.
                    if (mFrom != FROM_GENERAL) {
                        //展开应用设置之后就关闭此弹窗
                        dismissStepOneDialog()

                    }
                    //无论哪里点击都上报埋点
                    val eventKey = when (mFrom) {
                        FROM_GENERAL -> "开启推送通知弹窗（通用）-去开启-点击"
                        FROM_FORTUNE -> "开启推送通知弹窗（运势）-去开启-点击"
                        FROM_EVENT_REMINDER -> "记事提醒-提示弹窗-去开启-点击"
                        FROM_EVENT_IMPORTANT -> "记事提醒-重要提示弹窗-去开启-点击"
                        else -> "开启推送通知弹窗（通用）-去开启-点击"
                    }
                    StatisticReporter.reportEvent(eventKey)
                })

                //创建弹窗
                mStepOneDialog = createDialog(this, contentView)

                //显示弹窗并上报曝光埋点
                try {
                    mStepOneDialog?.show()
                    // FROM_FORTUNE maps to an empty key, so the isNotBlank check skips the
                    // exposure report for that entry only.
                    val eventKey = when (mFrom) {
                        FROM_GENERAL -> "开启推送通知弹窗（通用）-曝光"
                        FROM_FORTUNE -> ""
                        FROM_EVENT_REMINDER -> "记事提醒-提示弹窗-曝光"
                        FROM_EVENT_IMPORTANT -> "记事提醒-重要提示弹窗-曝光"
                        else -> "开启推送通知弹窗（通用）-曝光"
                    }
                    if (eventKey.isNotBlank()) {
                        StatisticReporter.reportEvent(eventKey)
                    }
                } catch (e: Throwable) {
                    // A show that throws is handled exactly like a forbidden dialog: the guide
                    // ends and the listener is told.
                    mNotiPermGuideFinished = true
                    mListener?.onDialogForbidden()
                }
            } else {
                // An invalid context or a failed canShowNotificationGuide ends the guide before
                // any view is inflated.
                mNotiPermGuideFinished = true
                mListener?.onDialogForbidden()
            }

        }
    }

    /**
     * Called only from onResume, after a step-one confirm left the master switch on but the
     * channel off. It applies no frequency limits, and it wires the same cancel/confirm pattern as
     * step one without the per-entry texts.
     */
    private fun showStepTwoDialog() {
        mActivity.apply {
            if (this != null && isActivityValid(this as? Activity)) {
                //加载弹窗视图布局
                val contentView =
                    LayoutInflater.from(this).inflate(R.layout.dialog_noti_perm_guide_step_two, null)

                //弹窗引导动图
                val ivNotiPermGuide = contentView.findViewById<ImageView>(R.id.iv_noti_perm_guide)
                //动图边框
                val gifBorder =
                    contentView.findViewById<View>(R.id.view_noti_perm_guide_gif_border)
                //取消按钮
                val tvNotiPermGuideCancel =
                    contentView.findViewById<TextView>(R.id.tv_noti_perm_guide_cancel)
                //确认按钮
                val tvNotiPermGuideConfirm =
                    contentView.findViewById<TextView>(R.id.tv_noti_perm_guide_confirm)


                //加载弹窗预览动图
                ImageLoadUtils.loadGif(
                    this,
                    "file:///android_asset/notification_permission_guide_step_two.gif",
                    ivNotiPermGuide,
                    //动图加载完成后按动图尺寸调整边框大小
                    object : RequestListener<GifDrawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: GifDrawable?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (resource == null) {
                                return false
                            }

                            val layoutParams = gifBorder.layoutParams ?: ViewGroup.LayoutParams(
                                resource.intrinsicWidth,
                                resource.intrinsicHeight
                            )
                            layoutParams.width = resource.intrinsicWidth + DisplayUtils.dp(2f)
                            layoutParams.height = resource.intrinsicHeight + DisplayUtils.dp(2f)
                            gifBorder.layoutParams = layoutParams

                            return false
                        }
                    }
                )

                //设置取消按钮点击事件响应监听
                tvNotiPermGuideCancel.setOnClickListener(LimitClickWrapper {
                    // 更新弹窗取消状态标记位为true
                    mNotiPermGuideFinished = true
                    //取消按钮点击回调
                    mListener?.onCancelClicked()
                    //关闭弹窗
                    dismissStepTwoDialog()
                })

                //设置确定按钮点击事件监听
                tvNotiPermGuideConfirm.setOnClickListener(LimitClickWrapper {
                    //更新去开启按钮点击状态
                    mStepTwoOpenClicked = true
                    //跳转应用设置开启通知权限
                    NotificationHelper.openNotificationSettings(mActivity)

                    // This mirrors step one: the general entry keeps step two open across the
                    // settings visit, and other entries close it.
                    if (mFrom != FROM_GENERAL) {
                        //展开应用设置之后就关闭此弹窗
                        dismissStepTwoDialog()
                    }

                    //无论哪里点击都上报埋点
                    StatisticReporter.reportEvent("开启推送弹窗-第二层级-去开启-点击")

                })

                //创建弹窗
                mStepTwoDialog = createDialog(this, contentView)

                // Step one is closed only after step two has been built, so the user moves
                // straight from one dialog to the next. This happens even if the later show()
                // throws.
                dismissStepOneDialog()

                //显示弹窗并上报曝光埋点
                try {
                    mStepTwoDialog?.show()
                    StatisticReporter.reportEvent("开启推送弹窗-第二层级-曝光")
                } catch (e: Throwable) {
                    mNotiPermGuideFinished = true
                    mListener?.onDialogForbidden()
                }

            } else {
                mNotiPermGuideFinished = true
                mListener?.onDialogForbidden()
            }

        }
    }


    /**
     * Neither back presses nor taps outside can close the dialog, so only the buttons or this
     * manager dismiss it. The content and the width are applied in onCreate, on the first show().
     * The width is the screen width minus 30dp on each side; for example, with dp(30f) at 90 and a
     * screen of 1080, the width is 900.
     */
    private fun createDialog(context: Context, contentView: View): Dialog {
        return object : Dialog(context, R.style.PopupDialogNormal) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(contentView)
                window?.apply {
                    val attrs: WindowManager.LayoutParams = attributes
                    attrs.width = DisplayUtils.screenWidth() - DisplayUtils.dp(30f) * 2
                    attributes = attrs
                }
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
        }
    }

    /**
     * Lets a caller set or clear the step-one flag from outside, which decides whether onResume
     * shows the success toast or step two.
     */
    fun setStepOneClicked(stepOneClicked: Boolean) {
        mStepOneOpenClicked = stepOneClicked
    }

    /**
     * The host must call this from its own onResume. A single call either finishes the guide,
     * shows step two, or resets the click flags to wait for the next button press.
     */
    fun onResume() {
        if (mNotiPermGuideFinished) {
            return
        }
        //判断弹窗引导用户点击之后的通知权限状态，各条件都满足时通知权限开启成功
        if (NotificationHelper.isNotificationEnabled() && NotificationHelper.isChannelEnabled()) {
            //关闭流程弹框
            dismissAll()
            // The toast and the success event appear only if a confirm button of this guide was
            // pressed. If notifications were turned on some other way, the dialogs just close
            // quietly.
            if (mStepOneOpenClicked || mStepTwoOpenClicked) {
                ToastUtils.showResource(getOpenSuccessToast())
                val eventKey = getOpenSuccessEvent()
                if (eventKey.isNotBlank()) {
                    StatisticReporter.reportEvent(eventKey)
                }
            }
        } else {
            //第一步点击去开启后，通知总开关已开启但通知渠道未开启时，显示第二步弹窗
            if (mStepOneOpenClicked && !isNotificationChannelPermissionGranted && NotificationHelper.isNotificationEnabled() && !NotificationHelper.isChannelEnabled()) {
                showStepTwoDialog()
            }
            // A step-two confirm that still leaves the permission off ends the guide for good, and
            // no third dialog is ever shown.
            if (mStepTwoOpenClicked) {
                mNotiPermGuideFinished = true
            }
            //未能开启通知权限，恢复弹窗引导设置页开启状态为false,等待下一次用户点击按钮之后再进行判断
            mStepOneOpenClicked = false
            mStepTwoOpenClicked = false
        }


    }

    /**
     * Any exception from dismiss is swallowed, so a dialog whose window is already gone does not
     * crash the click handler.
     */
    private fun dismissStepOneDialog() {
        try {
            mStepOneDialog?.dismiss()
        } catch (_: Throwable) {
        }
    }

    private fun dismissStepTwoDialog() {
        try {
            mStepTwoDialog?.dismiss()
        } catch (_: Throwable) {
        }
    }

    /**
     * The guide is marked finished and the listener is notified before any dismiss, and this
     * happens even when no dialog is showing. Each dialog is dismissed only while isShowing is
     * true.
     */
    private fun dismissAll() {
        try {
            mNotiPermGuideFinished = true
            mListener?.onNotiPermGuideFinished()
            if (mStepOneDialog != null && mStepOneDialog?.isShowing == true) {
                mStepOneDialog?.dismiss()
            }
            if (mStepTwoDialog != null && mStepTwoDialog?.isShowing == true) {
                mStepTwoDialog?.dismiss()
            }
        } catch (_: Throwable) {

        }
    }

    private fun getOpenSuccessEvent(): String {
        return when (mFrom) {
            FROM_GENERAL -> "开启推送通知弹窗（通用）-开启推送成功"
            FROM_FORTUNE -> "运势页-开启推送成功"
            FROM_EVENT_REMINDER -> "记事提醒-开启推送成功"
            FROM_EVENT_IMPORTANT -> "记事提醒-开启推送成功"
            FROM_SETTINGS -> "设置页-开启推送成功"
            else -> ""
        }
    }

    /**
     * The fortune entry gets its own subscription toast, and every other code gets the generic
     * opened toast.
     */
    private fun getOpenSuccessToast(): Int {
        return if (mFrom == FROM_FORTUNE) {
            R.string.noti_perm_guide_subscribe_fortune_success
        } else {
            R.string.noti_perm_guide_opened_toast
        }
    }


    /**
     * onCancelClicked comes from either dialog's cancel button. onDialogForbidden comes when a
     * dialog cannot be built or shown. onNotiPermGuideFinished comes only from dismissAll, after
     * permission is confirmed.
     */
    interface NotiPermGuideListener {
        fun onCancelClicked()
        fun onDialogForbidden()
        fun onNotiPermGuideFinished()
    }

    /**
     * Open base class with empty bodies, so a caller can override just the callbacks it needs.
     */
    open class SimpleNotiPermGuideListener : NotiPermGuideListener {
        override fun onCancelClicked() {
            //非强制实现接口方法
        }

        override fun onDialogForbidden() {
            //非强制实现接口方法
        }

        override fun onNotiPermGuideFinished() {
            //非强制实现接口方法
        }
    }

    /**
     * Entry-point codes stored in mFrom. The value 3 is not defined here, so it falls into the
     * else branch of every when.
     */
    companion object {
        /**
         * 来源：通用入口
         */
        const val FROM_GENERAL = 1

        /**
         * 来源：运势页
         */
        const val FROM_FORTUNE = 2


        //记事提醒-重要提示弹窗
        const val FROM_EVENT_IMPORTANT = 4

        //记事提醒-提示弹窗
        const val FROM_EVENT_REMINDER = 5

        //设置页
        const val FROM_SETTINGS = 6


        /**
         * Builds the manager and shows step one at once, passing canShowRetrieved on as the check
         * flag. The returned manager does nothing further unless the caller forwards onResume to
         * it.
         */
        fun create(
            context: Context?,
            @IntRange(from = FROM_GENERAL.toLong(), to = FROM_EVENT_REMINDER.toLong()) from: Int,
            canShowRetrieved: Boolean, listener: NotiPermGuideListener?
        ): NotiPermGuideManager {
            val manager = NotiPermGuideManager(
                context,
                from,
                listener,
            )
            manager.showNotiPermGuideDialog(canShowRetrieved)
            return manager
        }

    }
}
