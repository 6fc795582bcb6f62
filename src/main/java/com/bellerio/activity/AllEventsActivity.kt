/*
 * Opens the all-events list, either inside the home screen or as its own screen. start chooses the
 * route from MainTabManager; onCreate hosts AllEventsTabFragment in fragment_tab with the
 * show_back flag set, adding it only on a fresh start.
 */
package com.bellerio.activity

import android.content.Context
import android.os.Bundle
import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.fragment.AllEventsTabFragment
import com.bellerio.home.HomeActivity
import com.bellerio.home.tab.MainTabManager
import com.bellerio.utils.CalendarUtils

class AllEventsActivity : CalendarBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // When all-events is one of the main tabs, HomeActivity is opened instead of a
            // separate screen.
            if (MainTabManager.isAllEventsTab()) {
                HomeActivity.start(context, 11);
            } else {
                CalendarUtils.startActivity(context, AllEventsActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_events)
        // On recreation the FragmentManager restores the earlier fragment, so adding another here
        // would stack a duplicate.
        if (savedInstanceState != null) return

        val fragment = AllEventsTabFragment().also {
            it.arguments = Bundle().also {
                it.putBoolean("show_back", true)
            }
        }
        this.supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_tab, fragment)
            .commit()
    }

}
