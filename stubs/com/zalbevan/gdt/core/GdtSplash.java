// Stand-in for the GDT (com.qq.e) splash loader: no GDT SDK is present, so every load reports no fill.
package com.zalbevan.gdt.core;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

public class GdtSplash {
    public GdtSplash(ICloudLoadParam param) {
    }

    public void load(ICloudLoadParam param, ICloudLoadManager.CloudSplashLoadListener listener) {
        if (listener != null) {
            listener.onError(CloudError.obtain(5004, "no fill"));
        }
    }
}
