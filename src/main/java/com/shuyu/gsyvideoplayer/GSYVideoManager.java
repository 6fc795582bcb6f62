/*
 * Lazily created singleton, synchronized on first use, that keeps a mute flag and a current
 * MediaPlayer apart from the inherited one. Setting either reapplies volume: muted gives
 * setVolume(0, 0), unmuted (1, 1). A flag set while no player is current is applied once
 * setCurrentPlayer supplies one.
 */
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager extends GSYVideoBaseManager {
    private static GSYVideoManager videoManager;
    private boolean needMute;
    private MediaPlayer currentPlayer;

    private GSYVideoManager() {
        init();
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    public void setCurrentPlayer(MediaPlayer player) {
        currentPlayer = player;
        applyMute();
    }

    private void applyMute() {
        if (currentPlayer != null) {
            float volume = needMute ? 0f : 1f;
            currentPlayer.setVolume(volume, volume);
        }
    }
}
