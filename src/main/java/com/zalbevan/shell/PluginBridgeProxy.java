/*
 * Provides a lazily created singleton that forwards deep-link dispatch and activity-start
 * interception to the plugin's business bridge, once the plugin client can supply that bridge.
 */
package com.zalbevan.shell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalbevan.protocol.IBizPluginBridge;
import com.galdetix.host.library.PluginClient;

public class PluginBridgeProxy implements IBizPluginBridge {

    private static volatile PluginBridgeProxy instance;

    private PluginBridgeProxy() {
    }

    private static IBizPluginBridge bridge;

    // Obtains the plugin's bridge once the plugin client is available.
    private static void refreshBridge() {
        if (bridge == null) {
            PluginClient client = PluginClientProvider.getPluginClient();
            if (client != null) {
                bridge = client.obtainPluginBridge(IBizPluginBridge.KEY, IBizPluginBridge.class);
            }
        }
    }

    public static PluginBridgeProxy getInstance() {
        // Double-checked creation under the class lock; the volatile field makes the constructed
        // instance visible to other threads.
        if (instance == null) {
            synchronized (PluginBridgeProxy.class) {
                if (instance == null) {
                    instance = new PluginBridgeProxy();
                }
            }
        }
        // Runs on every call, outside the lock, so the bridge is fetched as soon as a plugin
        // client appears and kept once found.
        refreshBridge();
        return instance;
    }


    @Override
    public boolean dispatchDeepLink(Activity activity, Uri uri) {
        // Without a bridge, the link is reported as not handled by returning false.
        if (bridge != null) return bridge.dispatchDeepLink(activity, uri);
        return false;
    }

    @Override
    public void interceptStartActivity(Intent intent) {
        if (bridge != null) {
            bridge.interceptStartActivity(intent);
        }
    }
}
