/*
 * A static facade that routes every call to the single PlayerSoLoader instance: loadSo starts its
 * loading, isPlayerSoAvailabled reports whether it is initialized, and getPlayerSoLoader exposes
 * it as an ISoLoader.
 */
package com.galdetix.minivideoplayer.soload;

import com.galdetix.minivideoplayer.soload.loader.PlayerSoLoader;

import tv.danmaku.ijk.media.player.ISoLoader;

public class SoLoadManager {

    public static final String TYPE_PLAYER = "player";

    
    public static ISoLoader getPlayerSoLoader() {
        return PlayerSoLoader.getInstance();
    }

    /**
     * 播放器so是否准备完毕
     */
    public static boolean isPlayerSoAvailabled() {
        return PlayerSoLoader.getInstance().isInitialized();
    }

    public static void loadSo() {
        PlayerSoLoader.getInstance().initializeLoad();
    }

}
