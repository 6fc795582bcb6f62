/*
 * Base for video managers holding one MediaPlayer and a current and last listener; init clears the
 * player reference, and releaseMediaPlayer releases the player and clears it, so a repeat call
 * does nothing.
 */
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public abstract class GSYVideoBaseManager {
    protected MediaPlayer mediaPlayer;
    protected GSYMediaPlayerListener listener;
    protected GSYMediaPlayerListener lastListener;

    protected void init() {
        mediaPlayer = null;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
