/*
 * Hosts the blessing screen. start() packs the tab position and source into a bundle for
 * launchActivity. onCreate inflates the binding, attaches a NewBlessTabFragment to the container
 * and passes it the intent. It then may show a BlessOptimizeDialog, guarded by a deadline and a
 * shown flag.
 */
package com.hs.calendar.incense.view

import core.calendar.base.util.launchActivity
import core.calendar.base.util.manager.BlessDialogManager
import core.common.util.TimeHelper
import android.os.Bundle
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.databinding.ActivityNewBlessBinding
import android.content.Context

/**
 * 祈福页面
 */
class NewBlessActivity : CalendarBaseActivity() {

    private var mViewBinding: ActivityNewBlessBinding? = null
    companion object {

        /**
         * 跳转到当前页面
         */
        fun start(context: Context?, tab: Int, sourceFrom: String?) {
            val bundle = Bundle()
            bundle.putInt("pos", tab)
            bundle.putString("sourceFrom", sourceFrom)
            launchActivity(context, NewBlessActivity::class.java, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityNewBlessBinding.inflate(layoutInflater)
        setContentView(mViewBinding?.root)

        initStatusBar()
        // After recreation the fragment manager has already restored the fragment into the
        // container, so it is reused instead of being added twice; handleIntent runs in both
        // cases.
        val existing = supportFragmentManager.findFragmentById(R.id.fragment_container) as? NewBlessTabFragment
        val fragment = existing ?: NewBlessTabFragment()
        if (existing == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        }
        fragment.handleIntent(intent)

        val today = TimeHelper.getCurrentTime()
        val targetDay = TimeHelper.getDeadline()
        val hasShown = BlessDialogManager.isOptimizeDialogShown()

        // The dialog appears only while the current time is before the deadline and the flag is
        // unset.
        if (today >= targetDay || hasShown) {
            return
        }

        val blessOptimizeDialog = BlessOptimizeDialog(this)
        // Touching outside the dialog does not dismiss it.
        blessOptimizeDialog.setCancelOnTouchOutside(false)
        blessOptimizeDialog.showDialog()
        // The flag is set right after showDialog, before the user responds, so later creations
        // skip the dialog while the flag stays set.
        BlessDialogManager.setOptimizeDialogShown()
    }
}
