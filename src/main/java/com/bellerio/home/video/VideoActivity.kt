/*
 * Shows one VideoTabFragment, passing it a tab position taken from the launching intent. The
 * companion's start() builds that intent and stores the position under the same private key that
 * onCreate reads back.
 */
package com.bellerio.home.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.databinding.ActivityVideoBinding

/**
 * 视频界面
 */
class VideoActivity : CalendarBaseActivity() {

    private lateinit var mViewBinding: ActivityVideoBinding

    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root.rootView)
        makeStatusBarTransparent()
        intent?.let {
            // A missing extra falls back to position 0.
            position = it.getIntExtra(extraPosKey, 0)
        }

        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_video, VideoTabFragment.newInstance(position))
                .commit()
        }
    }

    companion object {
        private const val extraPosKey = "extra_pos_key"
        fun start(
            context: Context,
            position: Int,
        ) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra(extraPosKey, position)
            context.startActivity(intent)
        }
    }
}
