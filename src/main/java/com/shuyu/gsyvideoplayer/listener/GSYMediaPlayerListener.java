/*
 * Player event callbacks; onVideoResume has an overload taking a boolean seek flag.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onVideoPause();

    void onVideoResume();

    void onVideoResume(boolean seek);

    void onCompletion();

    void onBackFullscreen();
}
