/*
 * Hosts one tab fragment, chosen by an integer tab indicator in the launch intent. The companion
 * start methods either forward to HomeActivity, when MainTabManager says the tab lives there, or
 * build a Bundle with the indicator, an optional title and the source, then launch this activity
 * through CalendarUtils. onCreate reads that Bundle back. A non-blank title shows the title bar.
 * Indicator 2, 6 or 10 picks the advertise, bless or weather fragment, which receives show_back
 * and source_from arguments.
 */
package com.hs.calendar.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.bellerio.home.HomeActivity
import com.hs.calendar.home.policy.MainTabManager
import com.hs.calendar.home.bless.view.NewBlessTabFragment
import com.hs.calendar.home.ui.fragment.AdvertiseTabFragment
import com.hs.calendar.home.ui.fragment.BaseTabFragment
import com.hs.calendar.home.weather.view.WeatherTabFragment
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener

/**
 * 壳页面
 */
class TabShellActivity : CalendarBaseActivity() {

    companion object {
        const val EXTRA_TITLE_NAME = "title_name"
        const val EXTRA_TAB_INDICATE = "tab_indicate"

        /**
         * A null context returns without launching. When the advertise tab is enabled, the page
         * opens in HomeActivity at position 2. Otherwise this shell opens with indicator 2 and the
         * localized news title.
         */
        fun startNewsTab(context: Context?, enterFromNoviceGuide: Boolean, sourceFrom: String?) {
            if (null == context) {
                return
            }

            if (MainTabManager.isAdvertiseTabEnabled()) {
                HomeActivity.startWithPos(context, 2, "", 0, enterFromNoviceGuide, sourceFrom)
            } else {
                val bundle = Bundle()
                bundle.putString(EXTRA_TITLE_NAME, context.getString(R.string.news_title))
                bundle.putInt(EXTRA_TAB_INDICATE, 2)
                // 是否来自新手引导
                bundle.putBoolean("novice", enterFromNoviceGuide)
                bundle.putString("sourceFrom",sourceFrom)
                CalendarUtils.startActivity(context, TabShellActivity::class.java, bundle)
            }
        }

        /**
         * Opens the shell with indicator 10 and no title, so onCreate hides the title bar and adds
         * the weather fragment.
         */
        fun start(context: Context?) {
            if (null == context) {
                return
            }
            val bundle = Bundle()
            bundle.putInt(EXTRA_TAB_INDICATE, 10)
            CalendarUtils.startActivity(context, TabShellActivity::class.java, bundle)
        }

        /**
         * When isTabSwitch() is true, HomeActivity opens at index 6 with position. Otherwise the
         * shell gets indicator 6 and position under pos, with no title.
         */
        fun startBlessTab(context: Context?, position: Int, sourceFrom: String?) {
            if (null == context) {
                return
            }
            if (MainTabManager.isTabSwitch()) {
                HomeActivity.startWithPos(context,6,"",position,false,sourceFrom)
            } else {
                val bundle = Bundle()
                bundle.putInt(EXTRA_TAB_INDICATE, 6)
                bundle.putInt("pos", position)
                bundle.putString("sourceFrom",sourceFrom)
                CalendarUtils.startActivity(context, TabShellActivity::class.java, bundle)
            }
        }
    }

    private lateinit var mTitleBar: View;
    private lateinit var mTitleTxtView: TextView


    private fun onBackClick(v: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_shell)
        setTransparentStatusBar()

        mTitleBar = findViewById(R.id.activity_title_bar)
        mTitleTxtView = findViewById(R.id.title_text_view)
        // Back taps pass through LimitClickWrapper before onBackClick calls onBackPressed.
        findViewById<ImageView>(R.id.title_back).setOnClickListener(LimitClickWrapper(OnLimitClickListener { v -> onBackClick(v) }))
        val title = intent.getStringExtra(EXTRA_TITLE_NAME)
        // Null or blank titles, as sent by start and startBlessTab, hide the bar. Only a visible
        // bar gets setClipPaddingView.
        if (title.isNullOrBlank()) {
            mTitleBar.visibility = View.GONE
        } else {
            mTitleTxtView.text = title
            mTitleBar.visibility = View.VISIBLE
            setClipPaddingView(mTitleBar)
        }

        val activityParam = Bundle()
        activityParam.putBoolean("show_back", true)
        activityParam.putString("source_from", intent.getStringExtra("sourceFrom"));
        // A missing indicator defaults to 0, which matches no branch. The fragment stays null and
        // nothing is added.
        val type = intent.getIntExtra(EXTRA_TAB_INDICATE, 0)
        var fragment: BaseTabFragment? = null

        when (type) {
            2 -> {
                // This flag goes into the same bundle that later becomes the fragment's arguments.
                activityParam.putBoolean(AdvertiseTabFragment.TAB_STYLE_ARG, false);
                fragment = AdvertiseTabFragment()
            }

            6 -> fragment = NewBlessTabFragment()

            10 -> fragment = WeatherTabFragment.newInstance()
        }
        // Arguments are set before the transaction adds the fragment. loadSourceFrom(intent) runs
        // only when a fragment was created.
        fragment?.apply {
            arguments = activityParam
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_tab, this)
                .commit()
            loadSourceFrom(intent)
        }
    }
}
