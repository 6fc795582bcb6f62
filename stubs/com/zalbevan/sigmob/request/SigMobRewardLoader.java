// Stand-in for the sigmob reward video loader: no sigmob SDK is present, so every load reports no fill.
package com.zalbevan.sigmob.request;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

public class SigMobRewardLoader {
    public void load(ICloudLoadParam param, ICloudLoadManager.CloudRewardVideoListener listener) {
        if (listener != null) {
            listener.onError(CloudError.obtain(600900, "no fill"));
        }
    }
}
