/*
 * Static holder for the registered PluginClient and the current login's pass id and tourist flag.
 * register stores the client, setPluginFolder replaces the login info with a new LoginInfo and
 * clearCache sets it back to null, so getLoginInfo returns null until setPluginFolder runs and
 * again after clearCache.
 */
package com.zalbevan.shell;

import com.galdetix.host.library.PluginClient;

public class PluginClientProvider {
    private static PluginClient pluginClient;
    private static LoginInfo loginInfo;

    public static void register(PluginClient client) {
        pluginClient = client;
    }

    public static PluginClient getPluginClient() {
        return pluginClient;
    }

    public static boolean isPluginFirstLoad() {
        // False when no client has been registered yet, instead of failing on null.
        return pluginClient != null && pluginClient.isFirstInstall();
    }

    public static void setPluginFolder(String passId, boolean tourist) {
        loginInfo = new LoginInfo(passId, tourist);
    }

    public static void clearCache() {
        loginInfo = null;
    }

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static class LoginInfo {
        private final String passId;
        private final boolean tourist;

        LoginInfo(String passId, boolean tourist) {
            this.passId = passId;
            this.tourist = tourist;
        }

        public String getPassId() {
            return passId;
        }

        public boolean isTourist() {
            return tourist;
        }
    }
}
