/*
 * Plays one raw audio resource on a loop for as long as the service is started. onCreate prepares
 * a looping player, each start command starts it if it is idle, and onDestroy stops and releases
 * it. Binding is not supported. Errors in these steps are swallowed.
 */
package com.hs.calendar.wish;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hs.calendar.R;

public class BackgroundMusicService extends Service {
    MediaPlayer player;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared, so every later
            // use checks player for null.
            player = MediaPlayer.create(this, R.raw.wish_background_music);
            if (player != null) {
                player.setLooping(true);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The isPlaying check means repeated start commands leave the current playback running
            // instead of restarting it.
            if (player != null && !player.isPlaying()) {
                player.start();
            }
        } catch (Throwable e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
