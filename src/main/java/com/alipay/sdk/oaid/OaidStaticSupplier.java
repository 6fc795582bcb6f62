/*
 * Returns the OAID from the static OaidUtils helpers: a null context or a false support check
 * yields null, otherwise the lookup runs with the context after support is logged.
 */
package com.alipay.sdk.oaid;

import android.content.Context;

import com.alipay.sdk.openid.IdSupplier;
import com.alipay.sdk.module.utils.OaidUtils;
import com.alipay.sdk.oaid.log.OaidLogger;

/**
 * 通过静态工具类获取 Oaid id
 */
public class OaidStaticSupplier implements IdSupplier {
    /**
     * 获取Oaid Id
     */
    @Override
    public String getOaid(Context context) {
        if(context == null){
            return null;
        }
        boolean supported = OaidUtils.isSupported();
        OaidLogger.log("getOAID", "isSupported", supported);
        if(!supported){
            return null;
        }
        return OaidUtils.getOaid(context);
    }
}
