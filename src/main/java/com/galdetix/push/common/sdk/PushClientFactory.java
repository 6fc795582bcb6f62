package com.galdetix.push.common.sdk;

import com.galdetix.push.common.interfaces.IPushApi;

/**
 * Creates the client of each push module that is part of the app, or null for a module that is not.
 */
class PushClientFactory {

    private static IPushApi create(String className) {
        try {
            return (IPushApi) Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    static IPushApi getGetuiClient() {
        return create("com.galdetix.push.thirdgetui.client.GTPushClient");
    }

    static IPushApi getJPushClient() {
        return null;
    }

    static IPushApi getOppoClient() {
        return null;
    }
}
