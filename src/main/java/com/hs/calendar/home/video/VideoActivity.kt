/*
 * Shows the video tab full screen by placing a single VideoTabFragment into the fragment_video
 * container.
 */
package com.hs.calendar.home.video

import android.os.Bundle
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.databinding.ActivityVideoBinding

class VideoActivity : CalendarBaseActivity() {

    private lateinit var mViewBinding: ActivityVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root.rootView)

        // The fragment is added only on a fresh start, so that recreating the activity does not
        // stack a second copy on the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_video, VideoTabFragment.createInstance()).commit()
        }
    }
}
