/*
 * Lock-screen activity that hosts a single news feed fragment in a container built in code. launch
 * starts it from the application context, which is why the intent needs a new task.
 */
package com.hs.calendar.adLock.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.hs.calendar.R
import com.hs.calendar.adLock.NewsFeedFragment
import com.hs.calendar.utils.prefs.AdLockPrefs
import com.rj.base.BaseApplication

/**
 * Lock-screen page: shows the news feed over the lock screen.
 */
class AdLockActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 27 and later use the activity method; older releases fall back to the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        // The container needs a fixed id so the fragment transaction can find it and the fragment
        // can be restored into it.
        val container = FrameLayout(this).apply { id = R.id.ad_lock_container }
        setContentView(container)
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a second feed.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.ad_lock_container, NewsFeedFragment.newInstance(
                    AdLockPrefs.getNewsFeedUrl(), NewsFeedFragment.DEFAULT_PAGE_FROM))
                .commit()
        }
    }

    companion object {
        fun launch() {
            val context = BaseApplication.getContext()
            // NEW_TASK is required when starting from a non-activity context; NO_ANIMATION
            // suppresses the transition.
            context.startActivity(Intent(context, AdLockActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION))
        }
    }
}
