/*
 * Shows the almanac page on its own: start packs a date string into the launch extras, and
 * onCreate reads it back and hands it, with a fixed page_down value, to a HuangLiTabFragment added
 * to fl_container. The back arrow and the hardware back key both go through onBackPressedSupport.
 */
package com.hs.calendar.activity

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.bellerio.home.huangli.view.HuangLiTabFragment

/**
 * 黄历单独的activity  启动的是 HuangLiTabFragment
 */
class HuangLiActivity : CalendarBaseActivity() {

    companion object {
        /**
         * Does nothing when date is null, so the activity is only launched when a date is given.
         */
        fun start(context: Context?, date: String?) {
            if (date == null) return
            val bundle = Bundle()
            bundle.putString("single_page_date_string", date)
            CalendarUtils.startActivity(context, HuangLiActivity::class.java, bundle)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huangli)
        setTransparentStatusBar()
        setClipPaddingView(findViewById(R.id.title_bar))
        findViewById<View>(R.id.iv_back).setOnClickListener(LimitClickWrapper { onBackPressedSupport() })
        var date: String? = null
        val intent = intent
        if (null != intent) {
            val extras = intent.extras
            if (null != extras) {
                // If extras exist but lack the key, this returns an empty string rather than null,
                // so the fragment still receives the key.
                date = extras.getString("single_page_date_string", "")
            }
        }
        val fragment = HuangLiTabFragment()
        val bundle = Bundle()
        bundle.putInt("page_down", 5)
        if (null != date) {
            bundle.putString("single_page_date_string", date)
        }
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, fragment)
                .commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key so it is handled by onBackPressedSupport instead of the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedSupport()
            return true
        }
        return super@HuangLiActivity.onKeyDown(keyCode, event)
    }
}
