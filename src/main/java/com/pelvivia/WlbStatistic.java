/*
 * Holds the one app-wide client made by init and builds extra clients through ClientBuilder. Built
 * clients are separate objects that share only the project name handed to WlbProjectInfoUtils.
 */
package com.pelvivia;

import android.app.Application;
import android.content.Context;

public class WlbStatistic {

    private static WlbClient appClient;

    public static synchronized void init(Application application) {
        // Only the first init creates the client; later calls keep it and its channel.
        if (appClient == null) {
            appClient = new WlbClient(application);
            appClient.channel = WlbConfigure.mainChannel;
        }
    }

    public static IWlbClient getAppClient(Context context) {
        // Returns null until init has run; the context is not used.
        return appClient;
    }

    public static ClientBuilder newClientBuilder(Context context) {
        return new ClientBuilder(context);
    }

    public static class ClientBuilder {
        private final WlbClient client;

        ClientBuilder(Context context) {
            client = new WlbClient(context);
        }

        public ClientBuilder projectName(String projectName) {
            client.projectName = projectName;
            return this;
        }

        public ClientBuilder appKey(String appKey) {
            client.appKey = appKey;
            return this;
        }

        public ClientBuilder versionName(String versionName) {
            client.versionName = versionName;
            return this;
        }

        public ClientBuilder versionCode(int versionCode) {
            client.versionCode = versionCode;
            return this;
        }

        public ClientBuilder channel(String channel) {
            client.channel = channel;
            return this;
        }

        public IWlbClient build() {
            // The static name is filled only while it is still null, so the first build with a
            // non-null projectName sets it and later builds leave it unchanged.
            if (com.pelvivia.util.WlbProjectInfoUtils.projectName == null) {
                com.pelvivia.util.WlbProjectInfoUtils.projectName = client.projectName;
            }
            return client;
        }
    }
}
