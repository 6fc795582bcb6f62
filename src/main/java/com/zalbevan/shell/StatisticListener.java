/*
 * Forwards plugin statistics callbacks to a WlbStatistic client that each listener builds once for
 * its channel.
 */
package com.zalbevan.shell;

import com.galdetix.host.library.OnStatisticListener;
import com.galdetix.host.library.PluginManager;
import com.pelvivia.IWlbClient;
import com.pelvivia.WlbStatistic;

public class StatisticListener implements OnStatisticListener {

    private IWlbClient wlbClient;

    public StatisticListener(String channel) {
        // Built from the plugin host's Application with fixed project, key and version values;
        // only the channel differs between instances.
        wlbClient = WlbStatistic.newClientBuilder(PluginManager.getApp())
                .projectName("cloudAds")
                .appKey("YOUR_WLB_APP_KEY")
                .versionName("4.4.9")
                .versionCode(40409)
                .channel(channel)
                .build();
    }

    @Override
    public void onStatistic(String pageName, String type, String position, String ckId) {
        if (wlbClient != null) {
            // Property event keyed by ckId, carrying page name, type and position.
            wlbClient.newPropEvent(ckId).pageName(pageName).type(type).position(position).send();
        }
    }

    @Override
    public void onStatistic(String ckId) {
        if (wlbClient != null) {
            // Plain event with only the ckId, no properties.
            wlbClient.onEvent(ckId);
        }
    }
}
