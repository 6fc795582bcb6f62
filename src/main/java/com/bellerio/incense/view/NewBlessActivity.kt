/*
 * Hosts the incense and blessing screen: it inflates its view binding, makes the status bar
 * transparent and places a NewBlessTabFragment in the container. The static starter passes the tab
 * index and source position in a Bundle to CalendarUtils.startActivity.
 */
package com.bellerio.incense.view

import android.content.Context
import android.os.Bundle
import com.bellerio.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.databinding.ActivityNewBlessBinding
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.home.bless.view.NewBlessTabFragment

/**
 * 上香参拜Activity
 */
class NewBlessActivity : CalendarBaseActivity() {

    private var viewBinding: ActivityNewBlessBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityNewBlessBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        setTransparentStatusBar()
        // Reusing a fragment that is already in the container, for example one restored after
        // recreation, avoids adding a second copy on top of it.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? NewBlessTabFragment
            ?: NewBlessTabFragment()
        if (!fragment.isAdded) supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        // This runs on every creation, including when the fragment was reused, so the fragment
        // always gets the current intent.
        fragment.loadSourceFrom(intent)
    }

    companion object {

        /**
         * 启动Activity
         *
         * @param context [Context]
         * @param pos [Int] tab前标
         * @param sourceFrom [String] 来源位置
         */
        fun startActivity(context: Context?, pos: Int, sourceFrom: String?) {
            val data = Bundle().apply {
                putInt("pos", pos)
                putString("sourceFrom", sourceFrom)
            }
            CalendarUtils.startActivity(context, NewBlessActivity::class.java, data)
        }
    }
}
