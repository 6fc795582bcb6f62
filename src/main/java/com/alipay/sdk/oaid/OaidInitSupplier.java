/*
 * Returns the OAID from DeviceInfo, initialising DeviceInfo once on the first call with a non-null
 * context and returning null whenever DeviceInfo reports that it is not initialised.
 */
package com.alipay.sdk.oaid;

import android.content.Context;

import com.alipay.sdk.openid.IdSupplier;
import com.alipay.sdk.core.device.DeviceInfo;
import com.alipay.sdk.oaid.log.OaidLogger;

/**
 * 获取Oaid id，首次调用时先初始化
 */
public class OaidInitSupplier implements IdSupplier {

    /**
     * 是否初始化
     */
    public boolean initialized = false;

    /**
     * 获取Oaid Id
     */
    @Override
    public String getOaid(Context context) {
        if(context == null) {
            return null;
        }
        //首次调用时主动初始化
        if (!initialized) {
            DeviceInfo.init(context);
            initialized  = true;
        }
        // Unlike the init flag, this check is not cached and is repeated on every call.
        boolean supported = DeviceInfo.isInitialized();
        OaidLogger.log("getOAID", "isSupported", supported);
        if(!supported){
            return null;
        }
        return DeviceInfo.getOuid(context);
    }
}
