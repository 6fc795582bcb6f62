/*
 * Hosts FortuneTabFragment on its own screen with a transparent status bar. The companion's open
 * and start put the sub-tab, source and page_down values into the launch intent, and onCreate
 * copies them into the fragment's arguments. The fragment also gets a fixed
 * fetch_fortune_data_source of 1. After the transaction is committed, the whole intent is handed
 * to the fragment through loadSourceFrom.
 */
package com.bellerio.activity

import android.content.Context
import android.os.Bundle
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.home.ui.fragment.fortune.FortuneTabFragment
import com.hs.calendar.utils.CalendarUtils

class FortuneActivity : CalendarBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fortune)
        setTransparentStatusBar()

        val fragment = FortuneTabFragment().also {
            it.arguments = Bundle().also {
                it.putInt("fetch_fortune_data_source", 1)
                // If the launcher set no page_down, as start does not, the fragment gets 1.
                it.putInt("page_down", intent.getIntExtra("page_down", 1))
                it.putString("fortuneSubTab", intent.getStringExtra("fortuneSubTab"))
                // The intent key "sourceFrom" is passed on under the argument key "source_from".
                it.putString("source_from", intent.getStringExtra("sourceFrom"))
            }
        }
        this.supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_tab_fortune, fragment)
            .commit()
        // commit() only schedules the transaction, so this call reaches the fragment object before
        // it is attached.
        fragment.loadSourceFrom(intent)
    }

    companion object FortuneNavigator {
        /**
         * Unlike start, this also puts pageDown into the intent, and onCreate forwards it in place
         * of the default of 1.
         */
        fun open(context: Context?, fortuneSubTab: String?, sourceFrom: String?, pageDown: Int, force: Boolean,
                 fromTaskList: Boolean) {
            CalendarUtils.startActivity(context, FortuneActivity::class.java,
                Bundle().also {
                    it.putString("fortuneSubTab", fortuneSubTab)
                    it.putString("sourceFrom", sourceFrom)
                    it.putInt("page_down", pageDown)
                })
        }

        /**
         * A null sourceFrom is stored as null, so getStringExtra returns null and the fragment's
         * source_from is null too.
         */
        fun start(context: Context?, fortuneSubTab: String?, sourceFrom: String? = null) {
            CalendarUtils.startActivity(context, FortuneActivity::class.java,
                Bundle().also {
                    it.putString("fortuneSubTab", fortuneSubTab)
                    it.putString("sourceFrom", sourceFrom)
                })
        }
    }
}
