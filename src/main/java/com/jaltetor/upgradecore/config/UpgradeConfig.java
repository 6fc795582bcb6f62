/*
 * Final fields are filled from UpgradeConfigBuilder: each setter stores its value on the builder,
 * and build copies the references across. UpgradeManager sends the appkey with each check and
 * matches resumed screens' fully qualified class names against the blacklist.
 */
package com.jaltetor.upgradecore.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key at the update server, and the screens over which no update prompt pops up.
 */
public class UpgradeConfig {
    private final String appkey;
    private final List<String> popBlackList;
    private final int theme;

    private UpgradeConfig(UpgradeConfigBuilder builder) {
        appkey = builder.appkey;
        popBlackList = builder.popBlackList;
        theme = builder.theme;
    }

    public String getAppkey() {
        return appkey;
    }

    public List<String> getPopBlackList() {
        return popBlackList;
    }

    public static class UpgradeConfigBuilder {
        private String appkey;
        /**
         * This defaults to an empty list, so getPopBlackList returns a list unless
         * setPopBlackList(null) is called; the list passed in is kept, not copied.
         */
        private List<String> popBlackList = new ArrayList<>();
        private int theme;

        public UpgradeConfigBuilder setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public UpgradeConfigBuilder setPopBlackList(List<String> popBlackList) {
            this.popBlackList = popBlackList;
            return this;
        }

        public UpgradeConfigBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }
}
