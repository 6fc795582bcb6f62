/*
 * Serves the host-side services that a business layer requests through IBizHostBridge. It builds a
 * container view, hands back the config given to the constructor and the shared AdManagerProvider
 * factory, and reports the plugin login state as a JSON string. Load-listener and setting bridges
 * are new objects on every call. The statistics bridge is created once and then reused.
 */
package com.zalbevan.shell;

import android.content.Context;
import android.view.ViewGroup;

import com.zalbevan.common.annotation.NotProguard;
import com.zalbevan.common.util.SdkUtil;
import com.zalbevan.protocol.IBizHostBridge;
import com.zalbevan.protocol.ICloudSdkConfig;
import com.zalbevan.protocol.core.ICloudLoadManagerFactory;
import com.zalbevan.protocol.sdk.listener.ILoadListenerBridge;
import com.zalbevan.protocol.sdk.setting.ISettingBridge;
import com.zalbevan.protocol.statistic.IBizWlb;
import com.zalbevan.shell.log.CloudLog;
import com.zalbevan.shell.wlb.WlbStatisticBridge;

import org.json.JSONObject;

@NotProguard
public class ShellHostBridge implements IBizHostBridge {

    /**
     * Declared as the interface type but set from the CloudConfig passed in. getSdkConfig returns
     * this same instance.
     */
    private final ICloudSdkConfig config;
    private IBizWlb mBizWlb;

    public ShellHostBridge(CloudConfig config) {
        this.config = config;
    }

    @Override
    public ViewGroup createGdtContainer(Context context) {
        return SdkUtil.createGdtContainer(context);
    }

    @Override
    public ILoadListenerBridge getLoadListenerBridge() {
        // Returns a new instance on every call, so callers do not share listener state.
        return new ShellLoadListenerBridge();
    }

    @Override
    public ICloudLoadManagerFactory getLoadManagerFactory() {
        return AdManagerProvider.getInstance();
    }

    @Override
    public String getLoginCache() {
        // Stays empty when there is no login info or when building the JSON throws.
        String result = "";
        PluginClientProvider.LoginInfo data = PluginClientProvider.getLoginInfo();
        if (data != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("passId", data.getPassId());
                // Produces, for example, {"passId":"abc","isTourist":false}.
                json.put("isTourist", data.isTourist());
                result = json.toString();
            } catch (Exception e) {
                CloudLog.logThrowable(e);
            }
        }
        return result;
    }

    @Override
    public ICloudSdkConfig getSdkConfig() {
        return config;
    }

    @Override
    public ISettingBridge getSettingBridge() {
        return new SettingBridgeImpl();
    }

    @Override
    public IBizWlb getWlb() {
        // Built on the first call and returned by every later call on this bridge.
        if (mBizWlb==null){
            mBizWlb= new WlbStatisticBridge();
        }
        return mBizWlb;
    }

}
