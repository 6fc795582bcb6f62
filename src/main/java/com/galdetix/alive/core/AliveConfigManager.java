/*
 * A process-wide singleton. Until AliveManager.init stores a config, needStatistics returns false.
 */
package com.galdetix.alive.core;

import com.galdetix.alive.bean.AliveConfig;

/**
 * The keep-alive configuration that AliveManager.init built from the app's builder.
 */
public class AliveConfigManager {

    private static final AliveConfigManager INSTANCE = new AliveConfigManager();

    private AliveConfig config;

    public static AliveConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(AliveConfig config) {
        this.config = config;
    }

    public boolean needStatistics() {
        return config != null && config.isNeedStatistics();
    }
}
