package com.galdetix.alive.activate;

import com.galdetix.alive.util.AliveUtil;

/**
 * The keep-alive library's activation manager: it notes that the alive type ran.
 */
public class ActivateManager {

    private static final ActivateManager INSTANCE = new ActivateManager();

    public static ActivateManager getInstance() {
        return INSTANCE;
    }

    public void activate(String aliveType) {
        AliveUtil.logInfo("Alive", "activate:" + aliveType);
    }
}
