/*
 * Returns the OAID from OaidProviderUtils when it reports support for the given context, otherwise
 * null; the support result is logged on each call with a non-null context.
 */
package com.alipay.sdk.oaid;

import android.content.Context;

import com.alipay.sdk.openid.IdSupplier;
import com.alipay.sdk.oaid.log.OaidLogger;
import com.alipay.sdk.oaid.provider.OaidProviderUtils;

/**
 * 通过 OaidProviderUtils 获取Oaid id
 */
public class OaidOpenSupplier implements IdSupplier {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        boolean supported = OaidProviderUtils.isSupported(context);
        OaidLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return OaidProviderUtils.getOaid(context);
    }
}
