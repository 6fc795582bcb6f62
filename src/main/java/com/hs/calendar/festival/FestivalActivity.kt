/*
 * Opens a full-screen page that hosts a FestivalTabFragment with a back button, opened on the tab
 * given by one of the TYPE constants. start puts the type into the intent. onCreate reads it back,
 * defaulting to the official-holiday tab, and passes it on as fragment arguments. The fragment is
 * added only on a fresh launch, because after recreation the fragment manager restores the one
 * added before.
 */
package com.hs.calendar.festival

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity

/**
 * 所有节日节气
 */
class FestivalActivity : CalendarBaseActivity() {

    companion object {
        // 法定节假日
        const val TYPE_OFFICIAL_HOLIDAY = 0

        // 二十四节气
        const val TYPE_SOLAR_TERMS = 1

        // 热门节日
        const val TYPE_HOT_FESTIVAL = 2
        /**
         * Same key the tab fragment reads as the literal "festival_type".
         */
        const val EXTRA_FESTIVAL_TYPE = "festival_type"

        fun start(context: Context?, festivalType: Int) {
            // A null context is ignored, so callers need not check it.
            context ?: return
            val intent = Intent(context, FestivalActivity::class.java)
            intent.putExtra(EXTRA_FESTIVAL_TYPE, festivalType)
            context.startActivity(intent)
        }
    }

    private var targetType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_festival)
        setTransparentStatusBar()
        targetType = intent?.getIntExtra(EXTRA_FESTIVAL_TYPE, 0) ?: 0

        val fragment: Fragment = FestivalTabFragment()
        fragment.arguments = Bundle().apply {
            putInt(EXTRA_FESTIVAL_TYPE, targetType)
            putBoolean("show_back", true)
        }
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fragment_tab, fragment).commit()
    }
}
