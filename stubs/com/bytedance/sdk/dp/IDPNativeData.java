// Stand-in for the bytedance content SDK's IDPNativeData.
package com.bytedance.sdk.dp;

public interface IDPNativeData {
    interface DPNativeDataListener {
        void onDPError(int code, String msg);
    }
}
