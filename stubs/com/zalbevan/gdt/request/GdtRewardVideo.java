// Stand-in for the GDT (com.qq.e) reward video loader: no GDT SDK is present, so every load reports no fill.
package com.zalbevan.gdt.request;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

public class GdtRewardVideo {
    public void load(ICloudLoadParam param, ICloudLoadManager.CloudRewardVideoListener listener) {
        if (listener != null) {
            listener.onError(CloudError.obtain(5004, "no fill"));
        }
    }
}
