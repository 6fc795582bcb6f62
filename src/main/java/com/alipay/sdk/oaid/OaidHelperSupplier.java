/*
 * Gets the OAID through an OaidClient that is created and initialised on the first call with a
 * non-null context. The init result is stored in supported and reused on later calls, which ask
 * the client for an ID only when it reports one available.
 */
package com.alipay.sdk.oaid;

import android.content.Context;

import com.alipay.sdk.m.config2.OaidClient;
import com.alipay.sdk.openid.IdSupplier;
import com.alipay.sdk.oaid.log.OaidLogger;

/**
 * 获取Oaid id
 */
public class OaidHelperSupplier implements IdSupplier {
    /**
     * 设备是否支持oaid
     */
    public boolean supported = false;

    /**
     * 是否初始化
     */
    public boolean initialized = false;

    /**
     * 初始化返回该值表示支持调用
     */
    public static final int RESULT_SUPPORTED = 1;

    public OaidClient idHelper;

    /**
     * 获取Oaid Id
     */
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            idHelper = new OaidClient();
            // Any init result other than RESULT_SUPPORTED (1) leaves supported false, so later
            // calls return null without retrying init.
            supported = idHelper.init(context, null) == RESULT_SUPPORTED;
            initialized = true;
        }
        OaidLogger.log("getOAID", "isSupported", supported);
        String oaid;
        if(supported && idHelper.isOaidAvailable()){
            oaid =  idHelper.getOaid();
        }else{
            oaid = null;
        }
        return oaid;
    }
}
