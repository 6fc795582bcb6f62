/*
 * Shows the calendar's settings screen and keeps each switch and caption in step with the values
 * stored in CalendarSettings. onCreate registers with EventBus, then runs three steps in order:
 * initVariables loads the stored values and the two week-start labels, initViews fills the views
 * from them, and bindEvents attaches the listeners last. Because the listeners come last, the
 * initial state is applied before any handler can run. Each handler writes the new value to its
 * field, persists it and reports a statistics event. onResume refreshes the
 * notification-permission row, and login-state events show or hide the logout row.
 */
package com.bellerio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.data.CalendarSettings
import com.hs.calendar.event2.LoginStatusChangedEvent
import com.bellerio.feedback.FeedbackHelper
import com.bellerio.http.api.ApiList
import com.bellerio.notification.NotiPermGuideManager
import com.bellerio.notification.ResidentNotificationHelper
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.utils.ActivityUtils
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.UrlOpener
import com.bellerio.utils.preferences.AppSwitchStore
import com.bellerio.view.CommonDialog
import com.bellerio.view.SwitchButton
import com.bellerio.view.TabSelectorView
import com.galdetix.env.EnvSwitcher
import com.rj.util.EventStatistics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivity : CalendarBaseActivity() {

    private var hasOpenEnvSettings = false
    private var mFestivalEnable = true //是否打开节日节气通知
    private var mFortuneEnable = true //是否打开专属运势通知
    private var mRecommendEnable = true //是否打开个性化推荐
    /**
     * Stored week-start code: 1 means Sunday and 2 means Monday; any value other than 2 is shown
     * as Sunday.
     */
    private var mWeekStartValue = 1

    /** 消息管理：前往开启（打开系统设置） */
    private var mTvNotiPermAction: TextView? = null

    /** 整块布局：点击可打开系统设置 */
    private var mLlNotiPerm: LinearLayout? = null
    /**
     * Created only when the notification row is clicked, so it stays null until then and onResume
     * skips it.
     */
    private var mNotiPermGuideManager: NotiPermGuideManager? = null

    private lateinit var mFestivalDetailView: TextView
    private lateinit var mFestivalSwitchButton: SwitchButton

    private lateinit var mFortuneDetailView: TextView
    private lateinit var mFortuneSwitchButton: SwitchButton

    private lateinit var mWeekStartDetailView: TextView
    private lateinit var mWeekStartTabSelector: TabSelectorView

    private lateinit var mRecommendSwitchBtn: SwitchButton
    private lateinit var mRecommendSwitchDesc: TextView

    private lateinit var mLogoutLayoutView: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        makeStatusBarTransparent()
        setClipPaddingView(findViewById(R.id.activity_title_bar))
        // Paired with the unregister in onDestroy; initViews must run before bindEvents because
        // the listeners use the lateinit views it assigns.
        EventBus.getDefault().register(this)
        initVariables()
        initViews()
        bindEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops the bus from delivering login events to, or holding on to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Lets the guide manager react to the return from the system notification settings that
        // the row click opened.
        if (mNotiPermGuideManager != null) {
            mNotiPermGuideManager!!.onResume()
        }

        // Checked again on every resume, so the caption changes to the opened text once the
        // permission is granted outside the app.
        if (ResidentNotificationHelper.canShowResidentNotification()) {
            mTvNotiPermAction?.setText(R.string.noti_perm_guide_opened)
        } else {
            mTvNotiPermAction?.setText(R.string.noti_perm_guide_setting)
        }

        // Point the API at the environment picked in the env settings
        if (hasOpenEnvSettings) {
            hasOpenEnvSettings = false
            val env: String? = EnvSwitcher.getProjectEnv("calendar2345")
            var hosts = "http://www.appserver.example/api/v2/index"
            var paths = "http://www.appserver.example"
            when (env) {
                "st1" -> {
                    hosts = "http://st1-www.appserver.example/api/v2/index"
                    paths = "http://st1-www.appserver.example"
                }
                "st2" -> {
                    hosts = "http://st2-www.appserver.example/api/v2/index"
                    paths = "http://st2-www.appserver.example"
                }
                "st3" -> {
                    hosts = "http://st3-www.appserver.example/api/v2/index"
                    paths = "http://st3-www.appserver.example"
                }
                "st4" -> {
                    hosts = "http://st4-www.appserver.example/api/v2/index"
                    paths = "http://st4-www.appserver.example"
                }
                "st5" -> {
                    hosts = "http://st5-www.appserver.example/api/v2/index"
                    paths = "http://st5-www.appserver.example"
                }
                "st6" -> {
                    hosts = "http://st6-www.appserver.example/api/v2/index"
                    paths = "http://st6-www.appserver.example"
                }
                "st7" -> {
                    hosts = "http://st7-www.appserver.example/api/v2/index"
                    paths = "http://st7-www.appserver.example"
                }
                "st8" -> {
                    hosts = "http://st8-www.appserver.example/api/v2/index"
                    paths = "http://st8-www.appserver.example"
                }
                "st9" -> {
                    hosts = "http://st9-www.appserver.example/api/v2/index"
                    paths = "http://st9-www.appserver.example"
                }
                else -> {
                }
            }
            ApiList.setHostOverride(hosts)
            ApiList.setPathOverride(paths)
        }
    }

    /**
     * Must run before initViews, which shows these values; mTabArray gets Sunday at index 0 and
     * Monday at index 1, matching the tab positions used for the week start.
     */
    private fun initVariables() {
        mFestivalEnable = CalendarSettings.getFestivalEnabled(this)
        mFortuneEnable = CalendarSettings.getFortuneEnabled(this)
        mRecommendEnable = CalendarSettings.getRecommendEnabled(this)
        mWeekStartValue = CalendarSettings.getWeekStart(this)
        mTabArray.add(getString(R.string.setting_week_start_sunday))
        mTabArray.add(getString(R.string.setting_week_start_monday))
    }

    private fun initViews() {
        mTvNotiPermAction = findViewById<TextView?>(R.id.tv_open_noti_perm_action)
        mLlNotiPerm = findViewById<LinearLayout?>(R.id.ll_noti_perm_guide)
        // Opens the system settings, then creates a fresh guide manager with step one marked
        // clicked; the next onResume hands control to it.
        mLlNotiPerm?.setOnClickListener(DebouncedClickListener {
            ResidentNotificationHelper.openNotificationSettings(this@SettingsActivity)
            EventStatistics.StatisticHelper.reportEvent("设置页-开启推送通知-去开启-点击")
            mNotiPermGuideManager =
                NotiPermGuideManager(this@SettingsActivity, 6, null)
            mNotiPermGuideManager?.setStepOneClicked(true)
        })

        mFestivalDetailView = findViewById<TextView>(R.id.settings_festival_detail_view)
        mFestivalSwitchButton = findViewById<SwitchButton>(R.id.settings_festival_switch_button)

        mFortuneDetailView = findViewById<TextView>(R.id.settings_fortune_detail_view)
        mFortuneSwitchButton = findViewById<SwitchButton>(R.id.settings_fortune_switch_button)

        mWeekStartDetailView = findViewById<TextView>(R.id.settings_week_start_detail_view)
        mWeekStartTabSelector = findViewById<TabSelectorView>(R.id.settings_week_start_tab_selector)

        // Example: a stored value of 2 fills the tips with 周一 and selects tab 1; a value of 1, or
        // any other value, gives 周日 and tab 0.
        var weekStartTips = R.string.setting_week_start_tips
        mWeekStartDetailView.setText(
            getString(
                weekStartTips,
                if (mWeekStartValue == 2) "周一" else "周日"
            )
        )
        mWeekStartTabSelector.setTabArray(mTabArray)
        if (mWeekStartValue == 2) {
            mWeekStartTabSelector.setCurrentPosition(1)
        } else {
            mWeekStartTabSelector.setCurrentPosition(0)
        }
        mLogoutLayoutView = findViewById<LinearLayout>(R.id.settings_logout_layout)

        // Switch states are set without firing events, and bindEvents attaches the listeners only
        // afterwards, so opening the screen neither persists values nor reports statistics.
        mFestivalSwitchButton.setCheckedImmediatelyNoEvent(mFestivalEnable)
        var dayInfoNotifyTips = R.string.setting_festival_disable_tips
        mFestivalDetailView.setText(if (mFestivalEnable) R.string.setting_enable else dayInfoNotifyTips)

        mFortuneSwitchButton.setCheckedImmediatelyNoEvent(mFortuneEnable)
        var fortuneNotifyTips = R.string.setting_fortune_disable_tips
        mFortuneDetailView.setText(if (mFortuneEnable) R.string.setting_enable else fortuneNotifyTips)

        mRecommendSwitchBtn = findViewById<SwitchButton>(R.id.settings_recommend_switch_button)
        mRecommendSwitchBtn.setCheckedImmediatelyNoEvent(mRecommendEnable)
        mRecommendSwitchDesc = findViewById<TextView>(R.id.tv_recommend_switch_desc)
        mRecommendSwitchDesc.text =
            if (mRecommendEnable) getString(R.string.setting_enable) else getString(R.string.setting_recommend_disable_tips)

        // The logout row is visible only for a logged-in user; onLoginStatusChanged repeats this
        // check when the state changes later.
        mLogoutLayoutView.visibility = if (CalendarUserCenterHelper.isLoggedIn(this)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val clAppWidgetItem = findViewById<RelativeLayout>(R.id.rl_app_widget)
        val spaceAppWidgetItem = findViewById<Space>(R.id.s_app_widget)

        // The widget guide entry and its spacer are hidden together when no guide URL is
        // configured, and the click listener is attached only when they are shown.
        val visibility =
            if (TextUtils.isEmpty(AppSwitchStore.getAddAppWidgetGuidePageUrl())) View.GONE else View.VISIBLE
        clAppWidgetItem.visibility = visibility
        spaceAppWidgetItem.visibility = visibility
        if (visibility == View.VISIBLE) {
            clAppWidgetItem.setOnClickListener(DebouncedClickListener {
                // The configured value is appended to ApiList.HOST, so it is used as a path
                // relative to that host.
                UrlOpener.openUrl(
                    this@SettingsActivity,
                    ApiList.HOST.plus(AppSwitchStore.getAddAppWidgetGuidePageUrl()),
                    ""
                )
            })
        }
    }

    /**
     * Declared after its first use, but as a property initializer it is created at construction,
     * before onCreate calls initVariables.
     */
    private var mTabArray: ArrayList<String> = ArrayList()

    private fun bindEvents() {

        findViewById<View>(R.id.title_back).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.settings_feedback_layout).setOnClickListener { view: View? ->
            var customServiceUrl = AppSwitchStore.getCustomServiceUrl()
            // A configured customer-service URL takes precedence; when it is empty, feedback falls
            // back to FeedbackHelper with empty arguments.
            if (!TextUtils.isEmpty(customServiceUrl)) {
                UrlOpener.openUrl(this@SettingsActivity, customServiceUrl, null)
            } else {
                FeedbackHelper.submitFeedback(this@SettingsActivity, "", "")
            }
        }

        findViewById<View>(R.id.settings_about_us_layout).setOnClickListener { view: View? ->
            AboutUsActivity.start(this@SettingsActivity)
        }

        findViewById<View>(R.id.settings_business_card_ayout).setOnClickListener { view: View? ->
            UserInformationActivity.launch(this@SettingsActivity)
            EventStatistics.StatisticHelper.reportEvent("设置_我的名片")
        }

        // Each switch handler follows the same order: update the field, persist it through
        // CalendarSettings, refresh the caption from the field, then report an on or off
        // statistics event.
        mFestivalSwitchButton.setOnCheckedChangeListener { view: CompoundButton?, checked: Boolean ->
            mFestivalEnable = checked
            CalendarSettings.setFestivalEnabled(this@SettingsActivity, checked)
            mFestivalDetailView.setText(if (mFestivalEnable) R.string.setting_enable else R.string.setting_festival_disable_tips)
            if (checked) {
                EventStatistics.StatisticHelper.reportEvent("设置_节日节气通知_开")
            } else {
                EventStatistics.StatisticHelper.reportEvent("设置_节日节气通知_关")
            }
        }

        // Position 1 maps to code 2 (Monday) and any other position to 1 (Sunday), the inverse of
        // the mapping initViews uses to pick the starting tab.
        mWeekStartTabSelector.setOnTabSelectedListener { position: Int ->
            if (position == 1) {
                EventStatistics.StatisticHelper.reportEvent("设置_周首日_周一")
                mWeekStartValue = 2
            } else {
                EventStatistics.StatisticHelper.reportEvent("设置_周首日_周日")
                mWeekStartValue = 1
            }
            // The value is persisted before the caption and the broadcast, so receivers that
            // reload settings read the new first day.
            CalendarSettings.setWeekStart(this@SettingsActivity, mWeekStartValue)
            mWeekStartDetailView.setText(
                getString(
                    R.string.setting_week_start_tips,
                    if (mWeekStartValue == 2) "周一" else "周日"
                )
            )
            // The broadcast asks receivers of this action to redraw the main calendar with the new
            // first day of the week.
            val intent = Intent("action_refresh_main_view_calendar2345")
            sendBroadcast(intent)
        }

        mFortuneSwitchButton.setOnCheckedChangeListener { view: CompoundButton?, checked: Boolean ->
            mFortuneEnable = checked
            CalendarSettings.setFortuneEnabled(this@SettingsActivity, checked)
            mFortuneDetailView.setText(if (mFortuneEnable) R.string.setting_enable else R.string.setting_fortune_disable_tips)
            if (checked) {
                EventStatistics.StatisticHelper.reportEvent("设置_专属运势通知_开")
            } else {
                EventStatistics.StatisticHelper.reportEvent("设置_专属运势通知_关")
            }
        }

        mRecommendSwitchBtn.setOnCheckedChangeListener { view: CompoundButton?, checked: Boolean ->
            mRecommendEnable = checked
            CalendarSettings.setRecommendEnabled(this@SettingsActivity, checked)
            mRecommendSwitchDesc.setText(if (mRecommendEnable) R.string.setting_enable else R.string.setting_recommend_disable_tips)
            if (checked) {
                EventStatistics.StatisticHelper.reportEvent("设置_个性化推荐通知_开")
            } else {
                EventStatistics.StatisticHelper.reportEvent("设置_个性化推荐通知_关")
            }
        }

        // The click only reports the event and opens the confirmation dialog; logout itself
        // happens in the dialog's confirm listener.
        findViewById<View>(R.id.settings_logout).setOnClickListener { view: View? ->
            EventStatistics.StatisticHelper.reportEvent("设置_退出登录_点击")
            showLogoutDialog()
        }
    }

    /**
     * Logout happens only on confirm, where the account is closed, the row hidden and the screen
     * finished; dismissing the dialog leaves everything unchanged.
     */
    private fun showLogoutDialog() {
        val logoutDialog = CommonDialog(this)
        logoutDialog.setContent(getString(R.string.dialog_logout_msg))
        logoutDialog.setContentGravity(1)
        logoutDialog.setConfirmText(getString(R.string.dialog_logout_confirm))
        logoutDialog.setOnConfirmListener {
            CalendarUserCenterHelper.handleAccountClosed(this)
            mLogoutLayoutView.visibility = View.GONE
            finish()
        }
        logoutDialog.show()
    }

    /**
     * Delivered on the main thread; the isActive check returns early when the activity is no
     * longer usable, because the handler touches the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: LoginStatusChangedEvent) {
        if (!ActivityUtils.isActive(this)) {
            return
        }
        mLogoutLayoutView.visibility = if (CalendarUserCenterHelper.isLoggedIn(this)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    companion object {
        /**
         * Entry point for other screens; the nullable context is passed as given to
         * CalendarUtils.startActivity.
         */
        fun start(context: Context?) {
            CalendarUtils.startActivity(context, SettingsActivity::class.java)
        }
    }
}
