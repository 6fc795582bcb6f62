/*
 * Builds a share-activation popup from an entity. It binds the user icon, name, description and
 * button text into an inflated layout, then wraps that layout in a nested Dialog. The button opens
 * the entity's target right away if the user is logged in; otherwise it opens the target only
 * after a successful login. Clicks and showing are both reported as events built from the entity's
 * event name. The nested Dialog sizes its window to the screen width minus a 60dp margin on each
 * side and forwards its dismissal to the listener set on the outer object.
 */
package com.bellerio.share

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bellerio.R
import com.bellerio.http.entity.ShareActivatedEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.ActivityUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.UrlOpener
import com.rj.util.statistic.StatisticHelper

/**
 * desc : 分享激活弹框
 */
class ShareActivatedDialog(
    private var activity: Activity?,
    private var mEntity: ShareActivatedEntity
) : OnLimitClickListener {

    private var dialog: Dialog? = null

    private var onDismissListener: DialogInterface.OnDismissListener? = null

    /**
     * The view is built only here, so with a null activity the dialog stays null and show and
     * dismiss do nothing. A later setEntity or setActivity does not rebind the view or rebuild the
     * dialog.
     */
    init {
        activity?.let {
            val dialogContentView = LayoutInflater.from(it).inflate(
                R.layout.dialog_share_activated,
                null
            )

            val userIcon = dialogContentView.findViewById<ImageView>(R.id.iv_activated_user_icon)
            val userName = dialogContentView.findViewById<TextView>(R.id.tv_activated_user_name)
            val desc = dialogContentView.findViewById<TextView>(R.id.tv_activated_desc)
            val btn = dialogContentView.findViewById<TextView>(R.id.tv_activated_btn)
            // Both clickable views route to this object's onClick, which tells them apart by view
            // id.
            btn.setOnClickListener(DebouncedClickListener(this))
            val close = dialogContentView.findViewById<View>(R.id.iv_activated_close)
            close.setOnClickListener(DebouncedClickListener(this))

            ImageLoader2.loadImageWithPlaceholder(it,
                mEntity.userIcon,
                userIcon,
                R.drawable.icon_default_head)
            userName.text = mEntity.userName
            desc.text = mEntity.desc
            btn.text = mEntity.buttonText

            // For example, a 1080 px screen where 60dp is 180 px gives a window width of 1080 - 2
            // × 180 = 720 px.
            val w = DensityUtils.getScreenWidth()
            val mh = DensityUtils.dip2px(it, 60f)
            dialog = ActivatedPopupDialog(
                it,
                dialogContentView,
                w,
                mh,
                this
            )
        }
    }

    /**
     * The nested dialog reads this field at dismiss time, so a listener set any time before
     * dismissal is still called.
     */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissListener = listener
    }

    fun getEntity(): ShareActivatedEntity {
        return mEntity
    }

    fun getActivity(): Activity? {
        return activity
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setEntity(entity: ShareActivatedEntity) {
        this.mEntity = entity
    }

    /**
     * The dialog is shown and the exposure is reported only while the activity is valid. An
     * exception from either call ends the method silently.
     */
    fun show() {
        try {
            if (ActivityUtils.isActivityValid(activity)) {
                dialog?.show()
                StatisticHelper.reportEvent(mEntity.event + "-曝光")
            }
        } catch (e: Exception) {
        }
    }

    private fun jumpToTarget() {
        UrlOpener.openJump(activity, mEntity.urlType, mEntity.url, "", mEntity.event)
        // This report is sent right after the jump is requested, whatever the jump's outcome.
        StatisticHelper.reportEvent(mEntity.event + "-开启后-曝光")
    }

    override fun onClick(v: View?) {
        v?.let {
            if (it.id == R.id.tv_activated_btn) {
                if (CalendarUserCenterHelper.isLoggedIn(activity)) {
                    dialog?.dismiss()
                    jumpToTarget()
                } else {
                    CalendarUserCenterHelper.requireLogin(
                        activity,
                        object : CalendarUserCenterHelper.LoginStateCallBack {
                            override fun onLoginState(loginState: Boolean) {
                                // A failed login leaves the dialog open and skips the jump.
                                if (loginState) {
                                    dialog?.dismiss()
                                    jumpToTarget()
                                }
                            }
                        }
                    )
                }
                // The click is reported right away in both branches, before any login result
                // arrives.
                StatisticHelper.reportEvent(mEntity.event + "-点击")
            } else if (it.id == R.id.iv_activated_close) {
                // Closing dismisses the dialog without reporting any event.
                dialog?.dismiss()
            }
        }
    }

    class ActivatedPopupDialog(
        activity: Activity,
        private val dialogContentView: View,
        private val width: Int,
        private val margin: Int,
        private val shareDialog: ShareActivatedDialog
    ) : Dialog(activity, R.style.PopupDialogNormal) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(dialogContentView)
            val window = window
            val lp = window?.attributes
            // The margin is subtracted on both sides of the screen width.
            lp?.width = width - 2 * margin
            // 关闭时转发给外部设置的监听
            setOnDismissListener {
                shareDialog.onDismissListener?.onDismiss(this)
            }
        }
    }
}
