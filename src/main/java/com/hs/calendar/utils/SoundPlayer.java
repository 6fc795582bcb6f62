/*
 * Plays a raw resource once with a new MediaPlayer that releases itself on completion, and
 * silently skips a null player from create or any exception.
 */
package com.hs.calendar.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {

    public static void play(Context context, int rawId) {
        try {
            MediaPlayer player = MediaPlayer.create(context, rawId);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } catch (Exception ignored) {
        }
    }
}
