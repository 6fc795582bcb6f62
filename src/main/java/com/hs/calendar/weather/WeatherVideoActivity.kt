/*
 * Plays a weather video, passed in by URL, in a full-page GSY player. A caller uses the
 * companion's startActivity to put the URL and cover into the Intent. onCreate inflates the layout
 * and then reads those extras, sets up the player options once and starts playback only on Wi-Fi.
 * The base class uses getGSYVideoPlayer and getGSYVideoOptionBuilder to reach the bound player and
 * its settings.
 */
package com.hs.calendar.weather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.hs.calendar.R
import com.hs.calendar.databinding.ActivityWeatherVideoBinding
import com.hs.calendar.utils.NetworkUtils
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class WeatherVideoActivity : GSYBaseActivityDetail<StandardGSYVideoPlayer>() {


    private lateinit var mViewBinding: ActivityWeatherVideoBinding
    private var mCoverUrl: String? = ""
    private var mVideoUrl: String? = ""

    /**
     * Guards initVideoBuilderMode so the player options are applied only once per activity
     * instance.
     */
    private var isInitMediaPlayer: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityWeatherVideoBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root.rootView)

        videoMediaPlay()
    }

    private fun videoMediaPlay() {
        // The extras are read before initVideoBuilderMode, because getGSYVideoOptionBuilder passes
        // mVideoUrl to setUrl. A missing extra yields null here.
        mVideoUrl = intent.getStringExtra(EXTRA_MEDIA_URL)
        mCoverUrl = intent.getStringExtra(EXTRA_MEDIA_COVER)
        if (!isInitMediaPlayer) {
            isInitMediaPlayer = true
            initVideoBuilderMode()
        }
        // Start playing automatically only on a Wi-Fi connection
        if (NetworkUtils.isNetworkAvailable()) {
            if (NetworkUtils.isWifiNetwork()) {
                mViewBinding.videoPlayer.startPlayLogic()
            }
        }

        // The back button finishes the activity only while the player's isSilenced flag is false.
        mViewBinding.videoPlayer.backButton.setOnClickListener {
            if (!mViewBinding.videoPlayer.isSilenced) {
                finish()
            }
        }
    }

    /**
     * A fresh blank ImageView serves as the thumbnail, so the cover URL is not shown.
     */
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder {
        val imageView = ImageView(this)
        return GSYVideoOptionBuilder()
            .setThumbImageView(imageView)
            .setVideoTitle(getString(R.string.recent_weather))
            .setUrl(mVideoUrl)
            // 边播边缓存
            .setCacheWithPlay(true)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setSeekRatio(1.0f)
    }

    override fun getGSYVideoPlayer(): StandardGSYVideoPlayer {
        return mViewBinding.videoPlayer
    }

    override fun getDetailOrientationRotateAuto(): Boolean {
        return false
    }

    override fun clickForFullScreen() {

    }

    companion object {
        const val EXTRA_MEDIA_URL = "media_url"
        const val EXTRA_MEDIA_COVER = "media_cover"
        /**
         * A null context starts nothing. Null URLs are still stored as extras and read back as
         * null.
         */
        fun startActivity(context: Context?, mediaUrl: String?, mediaCover: String?) {
            val intent = Intent(context, WeatherVideoActivity::class.java)
            intent.putExtra(EXTRA_MEDIA_URL, mediaUrl)
            intent.putExtra(EXTRA_MEDIA_COVER, mediaCover)
            context?.startActivity(intent)
        }
    }
}
