/*
 * Returns the OAID from OaidReflectUtils after a support check that takes no context; a null
 * context or an unsupported result gives null, and support is logged first.
 */
package com.alipay.sdk.oaid;

import android.content.Context;

import com.alipay.sdk.openid.IdSupplier;
import com.alipay.sdk.oaid.log.OaidLogger;
import com.alipay.sdk.util.rc4.OaidReflectUtils;

/**
 * 获取Oaid id
 */
public class OaidServiceSupplier implements IdSupplier {

    /**
     * 获取Oaid Id
     */
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        boolean supported = OaidReflectUtils.isSupported();
        OaidLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return OaidReflectUtils.getOaid(context);
    }
}
