/*
 * Plays one sound resource through a single shared MediaPlayer. play starts it on a background
 * thread, reset stops it and prepares it again for a later start, and release frees it so the next
 * play creates a fresh one.
 */
package com.hs.calendar.weather.view

import android.content.Context
import android.media.MediaPlayer
import com.rj.util.thread.ThreadUtils

object WeatherSoundPlayer {

    private var player: MediaPlayer? = null

    private fun startPlayback(context: Context, resId: Int, loop: Boolean) {
        // An existing player is reused, so resId and context are ignored until release.
        if (player == null) {
            player = MediaPlayer.create(context, resId)
        }

        player?.start()

        if (loop) {
            player?.isLooping = true
        }
    }

    fun reset() {
        try {
            player?.stop()
            player?.prepare()
        } catch (e: Exception) {
            // Ignored: the player may be in a state that does not allow stop or prepare
        }
    }

    fun play(context: Context, resId: Int, loop: Boolean) {
        ThreadUtils.runInBackground {
            startPlayback(context, resId, loop)
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
