/*
 * Builds the header of the account tab. It inflates its own layout and shows either a logged-in
 * block or a logged-out block. refreshView reads the login state from CalendarUserCenterHelper and
 * the user record from UserInfoStore. When logged in, it fills the phone, level name, level number
 * and remaining merit through refreshGrowthInfo, then picks the avatar images and which level
 * widgets to show from VIP status and the MineTabPrefs privilege switch. Every tappable child
 * routes to the one onClick, which dispatches by view id. The host drives the message badge
 * through the three setters at the end.
 */
package com.bellerio.home.mine.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bellerio.R
import com.bellerio.activity.SettingsActivity
import com.bellerio.activity.UserInformationActivity
import com.bellerio.data.UserInfoStore
import com.bellerio.home.mine.presenter.MinePresenter
import com.bellerio.http.entity.user.UserGrowthInfo
import com.bellerio.messagecenter.view.MessageCenterActivity
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.user.upgrade.UserGrowthManager
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.bellerio.utils.OnLimitClickListener
import com.bellerio.utils.UrlOpener
import com.bellerio.utils.preferences.MineTabPrefs
import com.rj.base.BaseApplication
import com.rj.util.EventStatistics

/**
 * 我的tab头部：未登录时有手机号登录按钮；
 * 已登录时展示用户信息，显示用户等级。
 */
class MineHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    OnLimitClickListener {

    /** 登录/登出父布局 **/
    private val mRlLogin: RelativeLayout
    /**
     * Toggled as a pair with mRlLogin: every refreshView call makes exactly one of the two
     * visible.
     */
    private val mLlLogout: LinearLayout

    /** 用户信息相关 **/
    private val mIvUserAvatar: ImageView
    private val mTvUserLevelName: TextView
    /**
     * An ImageView despite its prefix; it is shown only while UserInfoStore.isVipLabelEnabled()
     * returns true at the last growth refresh.
     */
    private val mTvUserLabel: ImageView
    private val mTvUserPhone: TextView
    /**
     * Holds the level number and the next-level text. It opens the level page when tapped, and is
     * hidden for non-VIP users while the privilege switch is off.
     */
    private val mUserLevelLayout: View
    private val mTvUserLevel: TextView
    private val mTvUserNextLevel: TextView

    private val mMessagesView: View
    private val mUnreadMsgView: TextView
    private val mTvLoginTips: TextView
    private val mBtnLogin: TextView //登录相关
    /**
     * Receives the picture loaded from user.pictureUrl. mIvUserAvatar only ever gets a fixed
     * drawable.
     */
    private val ivPerson: ImageView //  头像

    init {
        // Passing this as the root attaches the inflated children to this FrameLayout, which is
        // why the findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.view_minetab_user_info, this)
        // Fills the parent's width and wraps its height. A parent that adds this view with its own
        // params replaces these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.drawable.card_head_bg)

        mRlLogin = findViewById(R.id.ll_minetab_header_login)
        mLlLogout = findViewById(R.id.ll_minetab_header_logout)

        mIvUserAvatar = findViewById(R.id.iv_user_avatar)
        mTvUserLevelName = findViewById(R.id.tv_header_login_levelname)
        mTvUserLabel = findViewById(R.id.iv_minetab_user_vip_label)
        mTvUserPhone = findViewById(R.id.tv_minetab_header_login_phone)
        mUserLevelLayout = findViewById(R.id.ll_minetab_user_level)
        // Each clickable child gets its own DebouncedClickListener wrapping this view, so all taps
        // end in onClick, which tells them apart by view id.
        mUserLevelLayout.setOnClickListener(DebouncedClickListener(this))
        mTvUserLevel = findViewById(R.id.tv_minetab_user_level)
        mTvUserNextLevel = findViewById(R.id.tv_minetab_user_next_level)

        mMessagesView = findViewById(R.id.rl_minetab_header_messages)
        mMessagesView.setOnClickListener(DebouncedClickListener(this))
        mUnreadMsgView = findViewById(R.id.tv_minetab_header_messages)
        findViewById<ImageView>(R.id.iv_minetab_header_settings).setOnClickListener(
            DebouncedClickListener(this)
        )

        mTvLoginTips = findViewById(R.id.tv_login_tips)
        mBtnLogin = findViewById(R.id.btn_minetab_header_logout_login)
        ivPerson = findViewById(R.id.iv_person_head)
        mBtnLogin.setOnClickListener(DebouncedClickListener(this))
        // The avatar frame and the phone text map to the same onClick branch, so both open the
        // user information screen.
        findViewById<FrameLayout>(R.id.fl_header_login_avatar).setOnClickListener(
            DebouncedClickListener(
                this
            )
        )
        mTvUserPhone.setOnClickListener(DebouncedClickListener(this))

        // Sets an initial state at construction. With null, a logged-in user gets growth data
        // built by UserGrowthManager.
        refreshView(null)
    }

    /**
     * 显示 成长值
     */
    private fun refreshGrowthInfo(userGrowthInfoCache: UserGrowthInfo) {
        val loginPhone = CalendarUserCenterHelper.getLoginPhone(context)
        // A null or blank phone shows the placeholder string. The placeholder is also used when
        // maskPhoneNumber returns null for a non-blank phone.
        val showPhone: String = if (loginPhone.isNullOrBlank()) {
            BaseApplication.ctx().getString(R.string.user_phone_none)
        } else {
            CalendarUtils.maskPhoneNumber(loginPhone)
                ?: BaseApplication.ctx().getString(R.string.user_phone_none)
        }
        mTvUserPhone.setText(showPhone)
        mTvUserLabel.visibility =
            if (UserInfoStore.isVipLabelEnabled()) View.VISIBLE else View.GONE
        refreshUserLevelName(mTvUserLevelName, userGrowthInfoCache.curLevelName)
        mTvUserLevel.text = userGrowthInfoCache.curLevel.toString()
        // needMerit is formatted into the remain_merit string, next to the bare curLevel number.
        mTvUserNextLevel.text = context.getString(
            R.string.remain_merit,
            userGrowthInfoCache.needMerit.toString()
        )
    }

    private fun refreshUserLevelName(view: TextView?, levelName: String?) {
        if (view == null) {
            return
        }
        // Keeps only names of 4 or 5 characters. For example, a 3-character name or null falls
        // back to the unknown_identity string.
        val showTitle: String = (when {
            levelName == null -> null
            levelName.length in 4..5 -> levelName
            else -> null
        } ?: BaseApplication.ctx().getString(R.string.unknown_identity))

        // The background is chosen by the final text length. For any other length, whatever
        // background the view already had stays in place.
        when (showTitle.length) {
            4 -> view.setBackgroundResource(R.drawable.user_levelname_bg_len4)
            5 -> view.setBackgroundResource(R.drawable.user_levelname_bg_len5)
        }
        view.text = showTitle
    }

    /**
     * Redraws the header for the current login state. A non-null growthInfo takes precedence over
     * one built locally.
     */
    fun refreshView(growthInfo: UserGrowthInfo?) {
        if (CalendarUserCenterHelper.isLoggedIn(context)) {
            val user = UserInfoStore.getUserInformation(context)
            mRlLogin.visibility = View.VISIBLE
            mLlLogout.visibility = View.GONE

            val loginGrowthInfo = growthInfo ?: UserGrowthManager.buildGrowthInfo()
            refreshGrowthInfo(loginGrowthInfo)
            // These are made visible first because the non-VIP, switch-off branch below hides them
            // again; reordering would leave them shown.
            mTvUserLevelName.visibility = View.VISIBLE
            mUserLevelLayout.visibility = View.VISIBLE
            // The user can be null. Comparing to true makes a null user take the non-VIP path.
            if (user?.isVipUser == true) {
                //会员-展示订阅图标
                ImageLoader2.loadImage(
                    context,
                    user.pictureUrl,
                    ivPerson,
                    R.drawable.mine_user_avatar_default,
                    R.drawable.mine_user_avatar_default
                )
                mIvUserAvatar.setImageResource(R.drawable.bg_avatar_user_vip)
                mIvUserAvatar.visibility = View.VISIBLE
            } else {
                // There are three outcomes. A VIP gets the default placeholder and the VIP
                // background. A non-VIP with the switch off gets the no-background placeholder,
                // and the background image and level widgets are hidden. A non-VIP with the switch
                // on gets the default placeholder and the normal background.
                if (!MineTabPrefs.isPrivilegeSwitchOn()) {
                    if (user != null) {
                        ImageLoader2.loadImage(
                            context,
                            user.pictureUrl,
                            ivPerson,
                            R.drawable.mine_user_avatar_without_bg,
                            R.drawable.mine_user_avatar_without_bg
                        )
                    } else {
                        // With no stored user, a static drawable is set without any image load.
                        ivPerson.setImageResource(R.drawable.mine_user_avatar_without_bg)
                    }

                    mIvUserAvatar.visibility = View.GONE
                    mTvUserLevelName.visibility = View.GONE
                    mUserLevelLayout.visibility = View.GONE
                } else {
                    if (user != null) {
                        ImageLoader2.loadImage(
                            context,
                            user.pictureUrl,
                            ivPerson,
                            R.drawable.mine_user_avatar_default,
                            R.drawable.mine_user_avatar_default
                        )
                    } else {
                        ivPerson.setImageResource(R.drawable.mine_user_avatar_default)
                    }

                    mIvUserAvatar.setImageResource(R.drawable.bg_avatar_user_normal)
                    mIvUserAvatar.visibility = View.VISIBLE
                }
            }
        } else {
            // 未登录
            mRlLogin.visibility = View.GONE
            // Only the two containers are switched here; the avatar and level views keep what the
            // last logged-in refresh set.
            mLlLogout.visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View) {
        // Ids not listed here are ignored.
        when (view.id) {
            R.id.ll_minetab_user_level -> {
                // Opens the level page URL supplied by MinePresenter, then records a statistics
                // event.
                UrlOpener.openUrl(
                    context,
                    "",
                    MinePresenter.getUserLevelUrl(),
                    false,
                    "",
                    "",
                    "",
                    false,
                    ""
                )
                EventStatistics.reportEvent("\u6211\u7684-\u5f53\u524d\u7b49\u7ea7")
            }
            R.id.rl_minetab_header_messages -> {
                // Started directly from this view's context.
                context.startActivity(Intent(context, MessageCenterActivity::class.java))

                EventStatistics.reportEvent("\u6211\u7684Tab-\u6d88\u606f\u4e2d\u5fc3-\u70b9\u51fb")
            }
            R.id.iv_minetab_header_settings -> {
                SettingsActivity.launch(context)
            }
            R.id.fl_header_login_avatar, R.id.tv_minetab_header_login_phone -> {
                UserInformationActivity.launch(context)

                EventStatistics.reportEvent("\u6211\u7684-\u7528\u6237\u5934\u50cf-\u9876\u90e8")
            }
            R.id.btn_minetab_header_logout_login -> {
                // If the context is not an Activity, null is passed instead.
                CalendarUserCenterHelper.requireLogin(context as? Activity, null)
                // 点击头部登录按钮
                EventStatistics.reportEvent("\u6211\u7684-\u624b\u673a\u53f7\u767b\u5f55-\u70b9\u51fb")
            }

        }
    }

    /**
     * Takes a View visibility constant and applies it to the whole message entry.
     */
    fun setMessageIconVisibility(visibility: Int) {
        mMessagesView.visibility = visibility
    }

    fun setMessageNum(num: String?) {
        // The text is shown as given; null clears it. The badge visibility is controlled
        // separately through setUnreadMsgNumVisibility.
        mUnreadMsgView.text = num
    }

    fun setUnreadMsgNumVisibility(visibility: Int) {
        mUnreadMsgView.visibility = visibility
    }
}
