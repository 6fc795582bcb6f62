/*
 * Builds the header card of the mine tab: the init block inflates the layout, binds each child
 * view once and gives every clickable view a LimitClickWrapper holding this view as its
 * OnLimitClickListener, so onClick is the single dispatch point. refreshView uses the login state
 * to choose between the logged-in and logged-out blocks. For a logged-in user it fills the phone,
 * VIP label, level badges and avatar from growth info. The host calls refreshView again when data
 * changes, and sets the message icon and count through the three message setters.
 */
package com.hs.calendar.home.mine.view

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
import com.hs.calendar.R
import com.hs.calendar.activity.MessageCenterActivity
import com.hs.calendar.activity.SettingsActivity
import com.hs.calendar.activity.UserInformationActivity
import com.hs.calendar.bean.UserInformation
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.http.entity.user.UserGrowthInfo
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.user.growth.UserGrowthManager
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.prefs.MineTabPrefs
import com.rj.base.BaseApplication
import com.rj.util.log.StatisticReporter
import kotlin.jvm.JvmOverloads

/**
* 我的Tab头部view
*/
class MineHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OnLimitClickListener {

    /**
     * These two blocks are mutually exclusive; every branch of refreshView shows exactly one and
     * hides the other.
     */
    private val loginLayout: RelativeLayout
    private val logoutLayout: LinearLayout

    /**
     * Only ever gets a VIP or normal frame drawable, or is hidden; the user's picture itself goes
     * into personHead.
     */
    private val userAvatar: ImageView
    private val levelNameText: TextView
    private val vipLabel: ImageView
    private val phoneText: TextView
    private val levelText: TextView

    private val messagesIcon: ImageView
    private val messagesText: TextView

    private val loginTips: TextView
    private val loginButton: TextView
    private val personHead: ImageView

    private val editInfo: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_minetab_user_info, this)
        // Full width with wrapped height; a parent that adds this view with its own params
        // replaces these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.drawable.card_head_bg)
        loginLayout = findViewById(R.id.ll_minetab_header_login)
        logoutLayout = findViewById(R.id.ll_minetab_header_logout)

        userAvatar = findViewById(R.id.iv_user_avatar)
        levelNameText = findViewById(R.id.tv_header_login_levelname)
        vipLabel = findViewById(R.id.iv_minetab_user_vip_label)

        phoneText = findViewById(R.id.tv_minetab_header_login_phone)
        levelText = findViewById(R.id.tv_minetab_header_login_level)

        // The settings icon below gets a listener but no field, because nothing else touches it
        // after init.
        messagesIcon = findViewById<ImageView>(R.id.iv_minetab_header_messages).also {
            it.setOnClickListener(LimitClickWrapper(this))

        }
        messagesText = findViewById(R.id.tv_minetab_header_messages)
        findViewById<ImageView>(R.id.iv_minetab_header_settings).also {
            it.setOnClickListener(LimitClickWrapper(this))
        }
        loginTips = findViewById(R.id.tv_login_tips)
        loginButton = findViewById(R.id.btn_minetab_header_logout_login)
        personHead = findViewById(R.id.iv_person_head)
        // Inside apply, plain this is the TextView, so the listener must be qualified as
        // this@MineHeaderView.
        editInfo = findViewById<TextView>(R.id.tv_edit_info).apply {setOnClickListener(LimitClickWrapper(this@MineHeaderView))
        }
        loginButton.setOnClickListener(LimitClickWrapper(this))
        findViewById<FrameLayout>(R.id.fl_header_login_avatar).setOnClickListener(LimitClickWrapper(this))
        levelText.setOnClickListener(LimitClickWrapper(this))
        phoneText.setOnClickListener(LimitClickWrapper(this))
        // Must stay last in init, because refreshView reads every field assigned above; passing
        // null makes the logged-in path fall back to UserGrowthManager.buildGrowthInfo().
        refreshView(null)
    }

    private fun refreshGrowthInfo(growthInfo: UserGrowthInfo) {
        // A null or blank phone, for example "", shows the user_phone_none string; any other value
        // is shown through CalendarUtils.maskPhone.
        phoneText.text = CalendarUserCenterHelper.getPhone(context)?.takeIf { it.isNotBlank() }
            ?.let { CalendarUtils.maskPhone(it) } ?: BaseApplication.getInstance().getString(R.string.user_phone_none)
        // Driven by UserInfoManager.isVip(), not by userInfo.isVipUser, which chooses the avatar;
        // the two checks are read separately.
        vipLabel.visibility = if (UserInfoManager.isVip()) View.VISIBLE else View.GONE
        MineTabFragment.setLevelNameBadge(levelNameText, growthInfo.curLevelName)
        MineTabFragment.setLevelBadge(levelText, growthInfo.curLevel)
    }

    /**
     * A non-null growthInfo is used as given. With null, the logged-in path builds one. The
     * logged-out path ignores the argument.
     */
    fun refreshView(growthInfo: UserGrowthInfo?) {
        if (CalendarUserCenterHelper.isLoggedIn(context)) {
            val userInfo: UserInformation? = UserInfoManager.getUserInfo(context)
            val info = growthInfo ?: UserGrowthManager.buildGrowthInfo()
            loginLayout.visibility = View.VISIBLE
            logoutLayout.visibility = View.GONE
            refreshGrowthInfo(info)
            // Badges are shown here first; the branch for disabled growth levels hides them again,
            // so this order must be kept.
            levelNameText.visibility = View.VISIBLE
            levelText.visibility = View.VISIBLE
            // A null userInfo fails this test and falls to the non-VIP branches, which use a local
            // drawable instead of a URL.
            if (userInfo?.isVipUser == true) {
                ImageLoadUtils.loadImageWithPlaceholderAndError(
                    context,
                    userInfo.pictureUrl,
                    personHead,
                    R.drawable.mine_user_avatar_default,
                    R.drawable.mine_user_avatar_default
                )

                userAvatar.setImageResource(R.drawable.bg_avatar_user_vip)
                userAvatar.visibility = View.VISIBLE
            } else {
                // With growth levels disabled, the header shows no frame and no badges, and uses
                // the avatar drawable without a background.
                if (!MineTabPrefs.isGrowthLevelEnabled()) {
                    if (userInfo != null) {
                        ImageLoadUtils.loadImageWithPlaceholderAndError(
                            context,
                            userInfo.pictureUrl,
                            personHead,
                            R.drawable.mine_user_avatar_without_bg,
                            R.drawable.mine_user_avatar_without_bg
                        )
                    } else {
                        personHead.setImageResource(R.drawable.mine_user_avatar_without_bg)
                    }
                    userAvatar.visibility = View.GONE
                    levelNameText.visibility = View.GONE
                    levelText.visibility = View.GONE
                } else {
                    // Growth levels enabled: the default avatar with the normal frame, with the
                    // badges left visible from above.
                    if (userInfo != null) {
                        ImageLoadUtils.loadImageWithPlaceholderAndError(
                            context,
                            userInfo.pictureUrl,
                            personHead,
                            R.drawable.mine_user_avatar_default,
                            R.drawable.mine_user_avatar_default
                        )
                    } else {
                        personHead.setImageResource(R.drawable.mine_user_avatar_default)
                    }
                    userAvatar.setImageResource(R.drawable.bg_avatar_user_normal)
                    userAvatar.visibility = View.VISIBLE
                }
            }
        } else {
            // Only the blocks are switched; views in the logged-in block keep their last content
            // while hidden.
            loginLayout.visibility = View.GONE
            logoutLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, and applies it to the icon only; the count text has
     * its own setter below.
     */
    fun setMessageIconVisibility(visibility: Int) {
        messagesIcon.visibility = visibility
    }

    fun setMessageTextViewVisibility(visibility: Int) {
        messagesText.visibility = visibility
    }

    /**
     * A null num clears the text.
     */
    fun setMessageNum(num: String?) {
        messagesText.text = num
    }

    override fun onClick(view: View) {
        when (view.id) {
            // All four views lead to the same fill-info screen and report the same event.
            R.id.tv_edit_info, R.id.tv_minetab_header_login_phone, R.id.fl_header_login_avatar, R.id.tv_minetab_header_login_level -> {
                UserInformationActivity.openFillInfo(context)
                StatisticReporter.reportEvent("我的-用户头像-顶部")
            }

            R.id.iv_minetab_header_settings -> {
                SettingsActivity.launch(context)
            }

            R.id.iv_minetab_header_messages -> {
                context.startActivity(Intent(context, MessageCenterActivity::class.java))
                StatisticReporter.reportEvent("我的Tab-消息中心-点击")
            }

            R.id.btn_minetab_header_logout_login -> {
                // If the context is not an Activity, the cast yields null and requireLogin
                // receives null.
                CalendarUserCenterHelper.requireLogin(context as? Activity, null)
                StatisticReporter.reportEvent("我的-手机号登录-点击")
            }
        }
    }
}
