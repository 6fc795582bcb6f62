// Stand-in for the sigmob splash loader: no sigmob SDK is present, so every load reports no fill.
package com.zalbevan.sigmob.core;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

public class SigMobSplashLoader {
    public SigMobSplashLoader(ICloudLoadParam param) {
    }

    public void load(ICloudLoadParam param, ICloudLoadManager.CloudSplashLoadListener listener) {
        if (listener != null) {
            listener.onError(CloudError.obtain(600900, "no fill"));
        }
    }
}
