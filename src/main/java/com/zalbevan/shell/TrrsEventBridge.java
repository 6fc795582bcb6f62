/*
 * Forwards common events to the ITrrsEventManager bridge obtained from the plugin client. An event
 * is dropped without notice when the client or the bridge is unavailable.
 */
package com.zalbevan.shell;

import com.zalbevan.protocol.ITrrsEventManager;
import com.galdetix.host.library.PluginClient;

import java.util.HashMap;

public class TrrsEventBridge implements ITrrsEventManager {

    @Override
    public void postCommonTrrsEvent(HashMap<String, Object> map) {
        PluginClient client = PluginClientProvider.getPluginClient();
        if (client != null) {
            // The bridge is looked up again on each post rather than cached.
            ITrrsEventManager eventManager = client.obtainPluginBridge(ITrrsEventManager.KEY, ITrrsEventManager.class);
            if (eventManager != null) {
                eventManager.postCommonTrrsEvent(map);
            }
        }
    }
}
