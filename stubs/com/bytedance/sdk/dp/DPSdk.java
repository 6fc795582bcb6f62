// Stand-in for the bytedance content SDK's com.bytedance.sdk.dp.DPSdk: init reports failure and the factory gives no content.
package com.bytedance.sdk.dp;

import android.content.Context;

public class DPSdk {
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory();

    public static void init(Context context, String settingFile, DPSdkConfig config) {
        if (config.initListener != null) {
            config.initListener.onInitComplete(false);
        }
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
