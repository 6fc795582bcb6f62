/*
 * Gives callers a thin entry point for native express ads: the static setter passes feed styling
 * to NativeExpressCompat.configNativeExpress, and loadNativeExpressAd hands the request config and
 * listener to NativeExpressCompat.loadNativeExpress. The class keeps no state of its own.
 */
package com.we.protocal.express;

import com.galdetix.ads.cloudadcompat.flow.NativeExpressCompat;
import com.we.interfaces.NativeExpressListener;

@Deprecated
public class NativeExpressAd {
    public static final String CLASS_NAME = "Y29tLm1vYmlsZTIzNDUuYWRzLmxvYWRlci5idXNpbmVzcy5leHByZXNzYWQucHJvdG9jb2wuRXhwcmVzc0FkQ29udHJvbGxlcg==";
    public static final String METHOD_NAME = "Y3JlYXRlRXhwcmVzc0Fk";
    public static final String METHOD_NAME_SET_UI_CONFIG = "c2V0RmVlZEV4cHJlc3NBZENvbmZpZw==";

    public NativeExpressAd() {
    }

    @Deprecated
    public static void setFeedExpressAdConfig(FeedExpressAdConfig feedExpressAdConfig) {
        NativeExpressCompat.configNativeExpress(feedExpressAdConfig);
    }

    @Deprecated
    public void loadNativeExpressAd(NativeExpressAdConfig config, NativeExpressListener listener) {
        NativeExpressCompat.loadNativeExpress(config, listener);
    }
}
