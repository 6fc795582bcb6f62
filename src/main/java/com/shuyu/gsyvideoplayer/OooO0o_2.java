package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class OooO0o_2 {
    private static final OooO0o_2 INSTANCE = new OooO0o_2();
    private boolean needMute;
    private MediaPlayer currentPlayer;

    public static OooO0o_2 OooOoOO() {
        return INSTANCE;
    }

    public boolean OooOOOo() {
        return needMute;
    }

    public void OooOo00(boolean needMute) {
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
