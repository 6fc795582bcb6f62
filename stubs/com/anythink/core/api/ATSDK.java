// Stand-in for the TopOn (AnyThink) SDK's com.anythink.core.api.ATSDK (initialises nothing).
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    public static void setLocalStrategyAssetPath(Context context, String path) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setChannel(String channel) {
    }
}
