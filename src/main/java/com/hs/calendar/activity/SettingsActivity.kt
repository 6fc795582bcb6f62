/*
 * Builds the calendar's settings screen. It reads stored preferences into fields and binds them to
 * switches and a week-start tab selector. Each user change is written back through
 * CalendarSettings and reported as an analytics event. onCreate must run initVariables, then
 * initViews, then bindEvents, because the views need the loaded values and tab labels, and the
 * listeners need the lateinit views. onResume refreshes the notification-permission label and,
 * after a debug environment switch, sets ApiList overrides for the chosen test environment. Logout
 * goes through a confirmation dialog and then closes the screen.
 */
package com.hs.calendar.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.data.CalendarSettings
import com.hs.calendar.feedback.FeedbackHelper
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.notification.NotiPermGuideManager
import com.hs.calendar.notification.NotificationHelper
import com.hs.calendar.statistics.Analytics
import com.hs.calendar.statistics.AnalyzeEventName
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.bellerio.view.CommonDialog
import com.hs.calendar.view.SwitchButton
import com.hs.calendar.view.TabSelectorView
import com.galdetix.env.EnvSwitcher
import com.rj.util.AppInfo
import com.rj.util.log.StatisticReporter

class SettingsActivity : CalendarBaseActivity() {

    /**
     * Created only when the notification-permission guide row is clicked, so onResume forwards to
     * it only after that tap; until then it stays null.
     */
    private var mNotiPermGuideManager : NotiPermGuideManager ?= null
    private var mTvNotiPermAction: TextView? = null
    private var mLlNotiPerm: LinearLayout? = null

    /**
     * Set when the debug title-bar tap sequence opens the environment screen, and cleared by the
     * next onResume so the host overrides are applied once per visit.
     */
    private var hasOpenEnvSettings: Boolean = false
    private lateinit var mFestivalSwitchButton: SwitchButton
    private lateinit var mFortuneSwitchButton: SwitchButton
    private lateinit var mWeekStartTabSelector: TabSelectorView
    private lateinit var mRecommendSwitchBtn: SwitchButton
    private lateinit var mRecommendSwitchDesc: TextView

    private lateinit var mFortuneDetailView: TextView
    private lateinit var mFestivalDetailView: TextView
    private lateinit var mWeekStartDetailView: TextView

    /**
     * 开关变量
     */
    private var mFortuneEnable: Boolean = true
    /**
     * Cached copies of the stored switch states; each change handler updates its field before
     * writing to CalendarSettings and choosing the detail text.
     */
    private var mFestivalEnable: Boolean = true
    private var mRecommendEnable: Boolean = true
    /**
     * 1 stands for a Sunday week start and 2 for Monday; this screen only ever writes these two
     * values, and any other stored value is shown as Sunday with tab 0 selected.
     */
    private var mWeekStartValue: Int = 1
    /**
     * Index 0 holds the Sunday label and index 1 the Monday label, so tab positions line up with
     * the checks in onWeekStartSelected and initViews.
     */
    private val mTabArray = ArrayList<String>()

    /**
     * 界面视图变量
     */
    private lateinit var mLogoutLayoutView: LinearLayout

    /**
     * Dereferences lateinit views, so calling it before initViews throws
     * UninitializedPropertyAccessException.
     */
    private fun bindEvents() {
        findViewById<View>(R.id.title_back).setOnClickListener { onTitleBackClick(it) }
        findViewById<View>(R.id.settings_feedback_layout).setOnClickListener { onFeedbackClick(it) }
        findViewById<View>(R.id.settings_about_us_layout).setOnClickListener { onAboutUsClick(it) }
        findViewById<View>(R.id.settings_business_card_ayout).setOnClickListener { onBusinessCardClick(it) }
        mFestivalSwitchButton.setOnCheckedChangeListener { button, isChecked ->
            onFestivalSwitchChanged(button, isChecked)
        }
        mWeekStartTabSelector.setOnTabSelectedListener { onWeekStartSelected(it) }
        mFortuneSwitchButton.setOnCheckedChangeListener { button, isChecked ->
            onFortuneSwitchChanged(button, isChecked)
        }
        mRecommendSwitchBtn.setOnCheckedChangeListener { button, isChecked ->
            onRecommendSwitchChanged(button, isChecked)
        }
        findViewById<View>(R.id.settings_logout).setOnClickListener { onLogoutClick(it) }



    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setTransparentStatusBar()
        setClipPaddingView(findViewById(R.id.activity_title_bar))
        initVariables()
        initViews()
        // Listeners are attached only after initViews has restored the initial states, so building
        // the screen does not run the change handlers.
        bindEvents()
    }

    override fun onResume() {
        super.onResume()
        mNotiPermGuideManager?.onResume()
        // Rechecked on every resume because the user may come back from the system notification
        // settings having changed the permission.
        if (NotificationHelper.canShowNotification()) {
            mTvNotiPermAction?.setText(R.string.noti_perm_guide_opened)
        } else {
            mTvNotiPermAction?.setText(R.string.noti_perm_guide_setting)
        }

        // 是否打开了环境切换
        if (this.hasOpenEnvSettings) {
            // Reset first so that a later resume without a new environment visit leaves the
            // overrides untouched.
            this.hasOpenEnvSettings = false

            // Mjb
            val mEnvName = EnvSwitcher.getProjectEnv("calendar2345")
            // Default host; the names st1 through st9 each select their own prefixed test host,
            // while null or any other name keeps this default. For example, st3 yields the
            // st3-prefixed host.
            var mjbHost = "http://www.service-host.example/mjb/v1/index"
            if (mEnvName != null) {
                when (mEnvName) {
                    "st1" -> mjbHost = "http://st1-www.service-host.example/mjb/v1/index"
                    "st2" -> mjbHost = "http://st2-www.service-host.example/mjb/v1/index"
                    "st3" -> mjbHost = "http://st3-www.service-host.example/mjb/v1/index"
                    "st4" -> mjbHost = "http://st4-www.service-host.example/mjb/v1/index"
                    "st5" -> mjbHost = "http://st5-www.service-host.example/mjb/v1/index"
                    "st6" -> mjbHost = "http://st6-www.service-host.example/mjb/v1/index"
                    "st7" -> mjbHost = "http://st7-www.service-host.example/mjb/v1/index"
                    "st8" -> mjbHost = "http://st8-www.service-host.example/mjb/v1/index"
                    "st9" -> mjbHost = "http://st9-www.service-host.example/mjb/v1/index"
                }
            }
            // Both overrides are reassigned on every return from the environment screen, so
            // picking a name outside st1 to st9 restores the defaults.
            ApiList.overrideHost = mjbHost
            // The same environment name picks the base address for overridePath, using the same
            // st1 to st9 mapping without the path suffix.
            var weatherPath = "http://www.service-host.example"
            if (mEnvName != null) {
                when (mEnvName) {
                    "st1" -> weatherPath = "http://st1-www.service-host.example"
                    "st2" -> weatherPath = "http://st2-www.service-host.example"
                    "st3" -> weatherPath = "http://st3-www.service-host.example"
                    "st4" -> weatherPath = "http://st4-www.service-host.example"
                    "st5" -> weatherPath = "http://st5-www.service-host.example"
                    "st6" -> weatherPath = "http://st6-www.service-host.example"
                    "st7" -> weatherPath = "http://st7-www.service-host.example"
                    "st8" -> weatherPath = "http://st8-www.service-host.example"
                    "st9" -> weatherPath = "http://st9-www.service-host.example"
                }
            }
            ApiList.overridePath = weatherPath
        }
    }

    // --------------------------------------------------------------------

    private fun onTitleBackClick(view: View) {
        finish()
    }

    private fun onFeedbackClick(view: View) {
        FeedbackHelper.showFeedback(this, "", "")
    }

    private fun onAboutUsClick(view: View) {
        AboutUsActivity.AboutUsNavigator.start(this)
    }

    private fun onBusinessCardClick(view: View) {
        UserInformationActivity.openFillInfo(this)
        Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_SETTING_BUSINESS_CARD)
    }

    /**
     * Persists the festival switch, refreshes its detail line and records an open or close event;
     * the fortune and recommend handlers follow the same pattern.
     */
    private fun onFestivalSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        mFestivalEnable = isChecked
        CalendarSettings.setFestivalEnabled(this, isChecked)
        mFestivalDetailView.setText(if (mFestivalEnable) R.string.setting_enable else R.string.setting_festival_disable_tips)

        if (isChecked) {
            Analytics.onEvent(AnalyzeEventName.ANALYZE_FESTIVAL_NOTIFI_OPEN)
        } else {
            Analytics.onEvent(AnalyzeEventName.ANALYZE_FESTIVAL_NOTIFI_CLOSE)
        }

    }
    
    /**
     * Position 1 is the Monday tab and maps to stored value 2; every other position maps to 1. For
     * example, tapping Monday saves 2 and fills the tips text with 周一, and the broadcast then
     * tells the main view to redraw.
     */
    private fun onWeekStartSelected(position: Int) {
        if (position == 1) {
            StatisticReporter.reportEvent("设置_周首日_周一")
            mWeekStartValue = 2
        } else {
            StatisticReporter.reportEvent("设置_周首日_周日")
            mWeekStartValue = 1
        }
        CalendarSettings.setWeekStart(this, mWeekStartValue)
        mWeekStartDetailView.text = getString(R.string.setting_week_start_tips, if (mWeekStartValue == 2) "周一" else "周日")
        
        // 发送广播通知主页更新日历
        sendBroadcast(Intent("action_refresh_main_view_calendar2345"))
    }

    private fun onFortuneSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        mFortuneEnable = isChecked
        CalendarSettings.setFortuneEnabled(this, isChecked)
        mFortuneDetailView.setText( if (mFortuneEnable) R.string.setting_enable else R.string.setting_fortune_disable_tips)

        if (isChecked) {
            Analytics.onEvent(AnalyzeEventName.ANALYZE_FORTUNE_NOTIFI_OPEN)
        } else {
            Analytics.onEvent(AnalyzeEventName.ANALYZE_FORTUNE_NOTIFI_CLOSE)
        }
    }

    private fun onRecommendSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        mRecommendEnable = isChecked
        CalendarSettings.setRecommendEnabled(this, isChecked)
        mRecommendSwitchDesc.setText(if (mRecommendEnable) R.string.setting_enable else R.string.setting_recommend_disable_tips)
        if (isChecked) {
            Analytics.onEvent(AnalyzeEventName.ANALYZE_RECOMMEND_NOTIFI_OPEN)
        } else {
            Analytics.onEvent(AnalyzeEventName.ANALYZE_RECOMMEND_NOTIFI_CLOSE)
        }
    }

    // --------------------------------------------------------------------

    private fun initVariables() {
        // 读取设置
        mFestivalEnable = CalendarSettings.isFestivalEnabled(this)
        mFortuneEnable = CalendarSettings.isFortuneEnabled(this)
        mRecommendEnable = CalendarSettings.isRecommendEnabled(this)
        mWeekStartValue = CalendarSettings.getWeekStart(this)
        
        // Added in the index order that the selector positions depend on; each activity instance
        // starts with an empty list, so labels are not duplicated.
        mTabArray.add(getString(R.string.setting_week_start_sunday))
        mTabArray.add(getString(R.string.setting_week_start_monday))
    }

    /**
     * Finds the views and fills them from the loaded values before any listener is attached.
     */
    private fun initViews() {
        // 调试模式下，在标题栏上点击10次，打开环境切换页面
        if (AppInfo.isDebugEnabled()) {
            // The counter is captured by the click closure, so it persists across taps; on the
            // tenth tap it resets to zero, so taps 10, 20 and so on each open the environment
            // screen.
            var titleClickCount = 0
            val titleBar = findViewById<View>(R.id.activity_title_bar)
            titleBar.setOnClickListener {
                if (++titleClickCount == 10) {
                    titleClickCount = 0
                    EnvSwitcher.openEnvSettings()
                    hasOpenEnvSettings = true
                }
            }
        }

        mTvNotiPermAction = findViewById(R.id.tv_open_noti_perm_action)
        mLlNotiPerm =  findViewById(R.id.ll_noti_perm_guide)
        mLlNotiPerm?.setOnClickListener(LimitClickWrapper(View.OnClickListener { v -> onNotiPermGuideClick(v) }))
        mFestivalDetailView = findViewById<View>(R.id.settings_festival_detail_view) as TextView
        mFestivalSwitchButton = findViewById<View>(R.id.settings_festival_switch_button) as SwitchButton
        mFortuneDetailView = findViewById<View>(R.id.settings_fortune_detail_view) as TextView
        mFortuneSwitchButton = findViewById<View>(R.id.settings_fortune_switch_button) as SwitchButton
        mWeekStartDetailView = findViewById<View>(R.id.settings_week_start_detail_view) as TextView
        mWeekStartTabSelector = findViewById<View>(R.id.settings_week_start_tab_selector) as TabSelectorView
        mWeekStartDetailView.text = getString(R.string.setting_week_start_tips, if (mWeekStartValue == 2) "周一" else "周日")
        mWeekStartTabSelector.setTabArray(mTabArray)
        // Selects the tab matching the stored value: 2 selects Monday at position 1, and anything
        // else selects Sunday at position 0.
        if (mWeekStartValue == 2) {
            mWeekStartTabSelector.setCurrentPosition(1)
        } else {
            mWeekStartTabSelector.setCurrentPosition(0)
        }

        mLogoutLayoutView = findViewById<View>(R.id.settings_logout_layout) as LinearLayout

        // Restores each saved state with the NoEvent setter, and the change listeners are only
        // attached later in bindEvents.
        mFestivalSwitchButton.setCheckedImmediatelyNoEvent(mFestivalEnable)
        mFestivalDetailView.setText(if (mFestivalEnable) R.string.setting_enable else R.string.setting_festival_disable_tips)
        mFortuneSwitchButton.setCheckedImmediatelyNoEvent(mFortuneEnable)
        mFortuneDetailView.setText(if (mFortuneEnable) R.string.setting_enable else R.string.setting_fortune_disable_tips)
        // This switch and its description are looked up after the others but still before
        // bindEvents registers a listener on the switch.
        mRecommendSwitchBtn = findViewById(R.id.settings_recommend_switch_button)
        mRecommendSwitchBtn.setCheckedImmediatelyNoEvent(mRecommendEnable)
        mRecommendSwitchDesc = findViewById(R.id.tv_recommend_switch_desc)
        mRecommendSwitchDesc.text = if (mRecommendEnable) getString(R.string.setting_enable) else getString(R.string.setting_recommend_disable_tips)


        // The logout row is shown only for a logged-in user, and this is checked once when the
        // screen is built.
        mLogoutLayoutView.visibility=if(CalendarUserCenterHelper.isLoggedIn(this))  View.VISIBLE else  View.GONE
    }
    private fun onNotiPermGuideClick(view: View?) {
        NotificationHelper.openNotificationSettings(this)
        StatisticReporter.reportEvent("设置页-开启推送通知-去开启-点击")
        // A new guide manager replaces any earlier one on each click, with the first step marked
        // clicked so the next onResume passes control back to it.
        mNotiPermGuideManager = NotiPermGuideManager(this, 6, null)
        mNotiPermGuideManager?.setStepOneClicked(true)
    }
    // --------------------------------------------------------------------

    private fun onLogoutClick(view: View) {
        StatisticReporter.reportEvent("设置_退出登录_点击")
        showLogoutDialog()
    }

    private fun showLogoutDialog() {
        val dialog = CommonDialog(this)
        dialog.setContent(getString(R.string.dialog_logout_msg))
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        dialog.setConfirmText(getString(R.string.dialog_logout_confirm))
        // Only a confirm listener is set, so the user is logged out only through
        // onLogoutConfirmed.
        dialog.setOnConfirmListener { onLogoutConfirmed(it) }
        dialog.show()
    }

    /**
     * Logs out, hides the logout row and closes the screen.
     */
    private fun onLogoutConfirmed(dialog: CommonDialog) {
        CalendarUserCenterHelper.logout(this)
        mLogoutLayoutView.visibility = View.GONE
        finish()
    }

    // --------------------------------------------------------------------

    companion object {
        /**
         * Starts this screen through CalendarUtils; the context is passed on as given, including
         * null.
         */
        fun launch(context: Context?) {
            CalendarUtils.startActivity(context, SettingsActivity::class.java)
        }
    }
}
