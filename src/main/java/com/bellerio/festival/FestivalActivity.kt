/*
 * Hosts the festival screen: it reads the requested tab type from the launching intent and hands
 * it, along with a flag that shows the back button, to a FestivalTabFragment placed in the
 * fragment_tab container.
 */
package com.bellerio.festival

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity

class FestivalActivity : CalendarBaseActivity() {

    private var festivalType: Int = TYPE_OFFICIAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_festival)
        makeStatusBarTransparent()
        // A missing extra or a null intent falls back to TYPE_OFFICIAL, which opens the first tab.
        festivalType = intent?.getIntExtra(EXTRA_FESTIVAL_TYPE, TYPE_OFFICIAL) ?: TYPE_OFFICIAL
        val festivalFragment = FestivalTabFragment()
        val bundle = Bundle().apply {
            putInt(EXTRA_FESTIVAL_TYPE, festivalType)
            putBoolean("show_back", true)
        }
        festivalFragment.arguments = bundle
        // The fragment is only added on a fresh start, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fragment_tab, festivalFragment).commit()
    }

    companion object {
        const val TYPE_OFFICIAL = 0
        const val TYPE_SOLAR_TERMS = 1
        const val TYPE_HOT_FESTIVAL = 2

        const val EXTRA_FESTIVAL_TYPE = "festival_type"

        /**
         * Does nothing when context is null; type should be one of the TYPE_ constants, since it
         * becomes the initial pager position.
         */
        fun start(context: Context?, type: Int) {
            context?.let {
                Intent(it, FestivalActivity::class.java).apply {
                    putExtra(EXTRA_FESTIVAL_TYPE, type)
                    it.startActivity(this)
                }
            }
        }
    }
}
